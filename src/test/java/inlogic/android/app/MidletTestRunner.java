package inlogic.android.app;

import java.lang.reflect.Field;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads the javax.microedition classes inside Robolectric's
 * sandbox. Robolectric never loads javax.* there, so those classes would be linked against the
 * plain (not shadowed) Android classes and fail. Use it for every test that reaches the J2ME
 * layer (javax.microedition.*), such as any test of the game's screens.
 */
public class MidletTestRunner extends RobolectricTestRunner {

	public MidletTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new Configuration(super.createClassLoaderConfig(method));
	}

	/** The configuration Robolectric builds, which also takes javax.microedition.* into the sandbox. */
	private static final class Configuration extends InstrumentationConfiguration {

		Configuration(InstrumentationConfiguration c) {
			super(field(c, "classNameTranslations"), field(c, "interceptedMethods"), field(c, "instrumentedPackages"),
					field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"), field(c, "packagesToNotAcquire"),
					field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"),
					(String) field(c, "classesToNotInstrumentRegex"));
		}

		@SuppressWarnings("unchecked")
		private static <T> T field(InstrumentationConfiguration c, String name) {
			try {
				Field f = InstrumentationConfiguration.class.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(c);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
					|| super.shouldAcquire(name);
		}

		/** Differs from Robolectric's own configuration, so that the two never share a sandbox. */
		@Override
		public boolean equals(Object o) {
			return o instanceof Configuration && super.equals(o);
		}

		@Override
		public int hashCode() {
			return super.hashCode() * 31 + 1;
		}
	}
}

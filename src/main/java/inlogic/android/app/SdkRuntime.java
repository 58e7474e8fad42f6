package inlogic.android.app;

/**
 * The Android runtime the SDK runs on.
 */
public final class SdkRuntime {

	private SdkRuntime() {
	}

	public static SdkRuntime current() {
		return new SdkRuntime();
	}
}

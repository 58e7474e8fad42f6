package inlogic.android.app;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out a component behind its interface only: a dynamic proxy that forwards every call to
 * the implementation, so callers cannot reach the implementation's other members.
 */
public final class ProxyFactory {

	private ProxyFactory() {
	}

	public static Object create(final Object impl, Class<?> iface, HostContext context) {
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						try {
							return method.invoke(impl, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}
}

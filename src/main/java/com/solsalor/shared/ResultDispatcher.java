package com.solsalor.shared;

/**
 * <p>
 * Dispatches results to instances of {@link SdkInfoListener}.
 * </p>
 */
public class ResultDispatcher implements Callback {
    /**
     * the service registry
     */
    private   final ServiceRegistry registry;

    /**
     * <p>Creates a new instance of {@link ResultDispatcher}.</p>
     * 
     * @param r the service registry
     */
    public ResultDispatcher(ServiceRegistry r) {
        // The environment is not read here. Each dispatch asks the registry for it.
        this.registry = r;
    }

    @Override
    public void accept(final Object result) {
        // Null and any other type fail this test and are dropped without error.
        if (result instanceof  SdkInfoListener) {
            final  SdkInfoListener listener = (SdkInfoListener) result;
            listener.accept(registry.getEnvironment());
        }
    }
}

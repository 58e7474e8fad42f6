package com.solsalor.client.spi;

/**
 * The name the billing services use for the service loader: the same look-ups as
 * {@link ServiceLoader}. {@link DefaultServiceLoader} serves both.
 */
public interface ServiceProvider extends ServiceLoader {
}

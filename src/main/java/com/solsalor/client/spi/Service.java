/*
 * Common type of every created service, which exposes only a name.
 */
package com.solsalor.client.spi;

public interface Service {
	public String getName();
}

/*
 * Implemented by classes that the loader creates by reflection to produce one service.
 */
package com.solsalor.client.spi;

public interface ServiceFactory {
	public Service createService();
}

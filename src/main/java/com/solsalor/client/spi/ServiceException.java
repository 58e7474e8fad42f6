/*
 * Checked exception thrown by service lookup and factory creation, with an optional wrapped cause.
 */
package com.solsalor.client.spi;

public class ServiceException extends Exception {

	private static final long serialVersionUID = -5686319436065211243L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
	
}

/*
 * A checked exception for a badly formatted element, created with or without a message.
 */
package com.vmware.o11n.sdk.services.exception;

public class ElementBadFormatException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ElementBadFormatException() {
		
	}
	
	public ElementBadFormatException(String message) {
		super(message);
	}
}

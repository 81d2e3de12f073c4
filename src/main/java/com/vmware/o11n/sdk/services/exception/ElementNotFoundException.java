/*
 * Checked exception whose message names the missing element, built by AbstractService.found as "No
 * " followed by the description.
 */
package com.vmware.o11n.sdk.services.exception;

/**
 * Thrown when no element stands at the given id, name or path; answered with 404.
 */
public class ElementNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ElementNotFoundException(String message) {
		super(message);
	}
}

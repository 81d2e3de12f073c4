/*
 * Checked exception without a message, declared by every service method that begins with the
 * session check.
 */
package com.vmware.o11n.sdk.services.exception;

/**
 * Thrown when a request carries no valid session cookie; answered with 401.
 */
public class SessionExpiredException extends Exception {

	private static final long serialVersionUID = 1L;
}

/*
 * A checked exception declared by Sessions.login, with only the default constructor and no
 * message.
 */
package com.vmware.o11n.sdk.services.exception;

public class LoginException extends Exception {
	
	private static final long serialVersionUID = 1L;
}

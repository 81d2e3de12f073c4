/*
 * Turns every exception that escapes a resource into a plain-text response. A
 * WebApplicationException keeps the response it already carries. The service exceptions get 404,
 * 401 or 400, an IllegalArgumentException also gets 400, and anything else gets 500.
 */
package com.vmware.o11n.sdk.services.provider;

import com.vmware.o11n.sdk.services.exception.ElementBadFormatException;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.LoginException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Answers each exception with its status (a file the server cannot read: 400) and its message as text.
 */
@Provider
public class ExceptionMapping implements ExceptionMapper<Exception> {

	public Response toResponse(Exception e) {
		if (e instanceof WebApplicationException) {
			return ((WebApplicationException) e).getResponse();
		}
		// Example: a LoginException gives 401, and a NullPointerException falls through every test
		// to 500.
		int status = e instanceof ElementNotFoundException ? 404
				: e instanceof SessionExpiredException || e instanceof LoginException ? 401
				: e instanceof ElementBadFormatException || e instanceof IllegalArgumentException ? 400 : 500;
		// An exception whose message is null sends its simple class name instead, so the entity is
		// never null.
		String message = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
		return Response.status(status).type(MediaType.TEXT_PLAIN).entity(message).build();
	}
}

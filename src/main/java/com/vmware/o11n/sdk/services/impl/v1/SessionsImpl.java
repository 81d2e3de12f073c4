/*
 * Logs users in through the server's credential check and keeps each granted session as a random
 * UUID string in one concurrent set. The other services call check with the request cookie, so a
 * session stays usable from login until logout removes its id.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Session;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.LoginException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Sessions;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Cookie;

import vco.VcoServer;

/**
 * Logs users in against the server and keeps their sessions.
 */
public class SessionsImpl implements Sessions {

	private final VcoServer server;

	/**
	 * Concurrent key set, because requests on different threads add, test and remove ids at the
	 * same time. Nothing in this class expires an id; only logout removes it.
	 */
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	public SessionsImpl(VcoServer server) {
		this.server = server;
	}

	public Session login(String username, String password) throws LoginException {
		if (!server.login(username, password)) {
			throw new LoginException();
		}
		String id = UUID.randomUUID().toString();
		sessions.add(id);
		return new Session(id);
	}

	public Session loginBySession(String id) throws ElementNotFoundException {
		// An unknown id raises ElementNotFoundException rather than a login error, which the
		// exception mapping answers with 404.
		if (!sessions.contains(id)) {
			throw new ElementNotFoundException("No session " + id);
		}
		return new Session(id);
	}

	public boolean validate(String id) throws ElementNotFoundException {
		return sessions.contains(id);
	}

	public void logout(String id) throws ElementNotFoundException {
		if (!sessions.remove(id)) {
			throw new ElementNotFoundException("No session " + id);
		}
	}

	/**
	 * The session check of every other service: the cookie, could be null, must hold a valid session's id.
	 */
	public void check(Cookie cookie) throws SessionExpiredException {
		if (cookie == null || !sessions.contains(cookie.getValue())) {
			throw new SessionExpiredException();
		}
	}
}

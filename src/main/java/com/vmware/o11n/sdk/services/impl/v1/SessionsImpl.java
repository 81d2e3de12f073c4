package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Session;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.LoginException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Sessions;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Cookie;

import vco.VcoServer;

/**
 * Logs users in against the server and keeps their sessions by id.
 */
public class SessionsImpl implements Sessions {

	private final VcoServer server;

	private final Map<String, String> users = new ConcurrentHashMap<String, String>();

	public SessionsImpl(VcoServer server) {
		this.server = server;
	}

	@Override
	public Session login(String username, String password) throws LoginException {
		if (!server.login(username, password)) {
			throw new LoginException();
		}
		String id = UUID.randomUUID().toString();
		users.put(id, username);
		return new Session(id);
	}

	@Override
	public Session loginBySession(String id) throws ElementNotFoundException {
		if (!users.containsKey(id)) {
			throw new ElementNotFoundException("No session " + id);
		}
		return new Session(id);
	}

	@Override
	public boolean validate(String id) throws ElementNotFoundException {
		return users.containsKey(id);
	}

	@Override
	public void logout(String id) throws ElementNotFoundException {
		if (users.remove(id) == null) {
			throw new ElementNotFoundException("No session " + id);
		}
	}

	/**
	 * The session check of every other service.
	 * @param cookie - the request's session cookie, could be null.
	 * @throws SessionExpiredException - unless the cookie holds the id of a valid session
	 */
	public void check(Cookie cookie) throws SessionExpiredException {
		if (cookie == null || !users.containsKey(cookie.getValue())) {
			throw new SessionExpiredException();
		}
	}
}

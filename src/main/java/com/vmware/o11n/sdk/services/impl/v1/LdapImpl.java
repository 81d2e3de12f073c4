/*
 * Lists the children of an LDAP container held by the server, filtered by name, after checking the
 * session.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Ldap;

import vco.VcoServer;

/**
 * Lists the entries of the server's LDAP tree under a container.
 */
public class LdapImpl extends AbstractService implements Ldap {

	public LdapImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection getLdapElementsByPath(String path, Filter filter)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Called only to get a 404 when the container itself is missing; its node is not used, so
		// an existing container with no children gives an empty list.
		node("ldap", path);
		return collect(server.children("ldap", path), n -> Filter.accepts(filter, n.name()), AbstractService::toObject);
	}
}

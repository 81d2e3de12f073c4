/*
 * Looks up one plug-in inventory node by path and, when asked, attaches its filtered children.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Plugins;

import vco.VcoServer;

/**
 * Finds the objects of the server's plug-in inventory by path.
 */
public class PluginsImpl extends AbstractService implements Plugins {

	public PluginsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	/**
	 * With children, the object holds those of its children that pass the filter and whose name
	 * holds the query text.
	 */
	public InventoryObject getPluginElementByPath(String path, String query, Filter filter, boolean children)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// A missing node gives 404 before any children are read.
		InventoryObject object = toObject(node("plugin", path));
		if (children) {
			// A null query skips the text test; with query "db" and no filter, a child named
			// "db-01" is kept and "web-01" is dropped.
			object.setChildren(collect(server.children("plugin", path),
					n -> Filter.accepts(filter, n.name()) && (query == null || n.name().contains(query)), AbstractService::toObject));
		}
		return object;
	}
}

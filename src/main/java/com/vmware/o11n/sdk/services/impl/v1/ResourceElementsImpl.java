/*
 * Serves resources from the server's resources map, whose keys are folder and name joined by a
 * slash and whose values are the content bytes. Listing and deleting by folder go through under,
 * which treats the path as either one key or a folder prefix, and names for filtering are the text
 * after the last slash. Every method checks the session before touching the map.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.ResourceElements;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import vco.VcoServer;

/**
 * Keeps the server's resource elements, files of any kind, by folder and name.
 */
public class ResourceElementsImpl extends AbstractService implements ResourceElements {

	public ResourceElementsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection getResourceElementsByPath(String path, Filter filter)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return collect(under(path), key -> Filter.accepts(filter, nameOf(key)), ResourceElementsImpl::toObject);
	}

	public InputStream getResourceElementContent(String path) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return new ByteArrayInputStream(resource(path));
	}

	public void addResourceElement(String path, String name, InputStream attachment) throws SessionExpiredException {
		checkSession();
		// Writes whatever is at the key, replacing an existing resource without error.
		server.resources.put(path + "/" + name, read(attachment));
	}

	public void updateResourceElement(String path, String name, InputStream attachment)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Checked first, so updating a resource that does not exist gives 404 instead of creating
		// it.
		resource(path + "/" + name);
		server.resources.put(path + "/" + name, read(attachment));
	}

	public void deleteResourceElement(String path, Filter filter) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// An exact key removes that one resource and ignores the filter; otherwise the filtered
		// resources under the folder go, and a folder with nothing under it gives 404.
		if (server.resources.remove(path) == null) {
			under(path).stream().filter(key -> Filter.accepts(filter, nameOf(key))).forEach(server.resources::remove);
		}
	}

	private byte[] resource(String path) throws ElementNotFoundException {
		return found(server.resources.get(path), "resource " + path);
	}

	/** The resource at the path, or those under it. */
	private List<String> under(String path) throws ElementNotFoundException {
		// The slash keeps siblings apart: path "lib/a" matches "lib/a" and "lib/a/x.png" but not
		// "lib/ab.png"; the list is built before deleteResourceElement removes from the map.
		List<String> keys = server.resources.keySet().stream().filter(key -> key.equals(path) || key.startsWith(path + "/"))
				.collect(Collectors.toList());
		return found(keys.isEmpty() ? null : keys, "resource " + path);
	}

	private static String nameOf(String key) {
		// Example: "lib/icons/a.png" gives "a.png"; a key without a slash is its own name, since
		// lastIndexOf gives -1.
		return key.substring(key.lastIndexOf('/') + 1);
	}

	static InventoryObject toObject(String key) {
		return new InventoryObject(key, nameOf(key), "resource");
	}
}

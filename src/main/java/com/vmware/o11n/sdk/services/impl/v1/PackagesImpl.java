/*
 * Serves packages from the server's packages map, where each name maps to a set of element keys
 * written as type, colon and id. Every method checks the session and then resolves the package
 * through elements, so an unknown name gives 404 before anything changes. Item lists are read by
 * splitting those keys, and item changes validate every key before touching the set, so a request
 * either fails whole or succeeds whole. Package answers carry only the name, as both id and name.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Packages;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import vco.VcoServer;

/**
 * Keeps the server's packages: a name and its elements (workflows, actions, resource elements).
 */
public class PackagesImpl extends AbstractService implements Packages {

	public PackagesImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection listPackages(Filter filter) throws SessionExpiredException {
		checkSession();
		return collect(server.packages.keySet(), name -> Filter.accepts(filter, name), PackagesImpl::toObject);
	}

	public InventoryObject getPackageByName(String name) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Only confirms that the package exists; the answer is built from the name alone.
		elements(name);
		return toObject(name);
	}

	public InputStream getPackageContentByName(String name, String allowedMask) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		elements(name);
		return new ByteArrayInputStream(server.exportPackage(name, allowedMask));
	}

	public InventoryObjectCollection getPackageItemsByName(String name) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return collect(elements(name), e -> true, e -> {
			// Splits at the first colon: "resource:lib/a.png" gives kind "resource" and id
			// "lib/a.png", and the name shown is the text after the last slash, "a.png"; a
			// workflow known to the server shows its own name instead.
			String kind = e.substring(0, e.indexOf(':'));
			String id = e.substring(kind.length() + 1);
			String itemName = kind.equals("workflow") && server.workflows.containsKey(id) ? server.workflows.get(id).name : id;
			return new InventoryObject(id, itemName.substring(itemName.lastIndexOf('/') + 1), kind);
		});
	}

	public InventoryObject addPackageContent(InputStream requestAttachments) throws SessionExpiredException {
		checkSession();
		// The package name returned by importPackage becomes the answer's id and name.
		return toObject(server.importPackage(read(requestAttachments), false));
	}

	public InventoryObject updatePackageContent(InputStream requestAttachments) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// With true, a null name from importPackage becomes a 404 with the message "No such
		// package".
		return toObject(found(server.importPackage(read(requestAttachments), true), "such package"));
	}

	/** Each item names an element by its type (workflow, action or resource) and id. */
	public InventoryObject updatePackageItemsByName(String name, InventoryObjectCollection items)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		Set<String> elements = elements(name);
		Map<String, Map<String, ?>> kinds = Map.of("workflow", server.workflows, "action", server.actions, "resource", server.resources);
		for (InventoryObject item : items.getObjects()) {
			// A type other than workflow, action or resource finds an empty map, so it fails like
			// a missing id.
			if (!kinds.getOrDefault(item.getType(), Map.of()).containsKey(item.getId())) {
				throw new ElementNotFoundException("No " + item.getType() + " " + item.getId());
			}
		}
		// Keys are added to the set returned for the package and nothing is put back into the
		// packages map, so this relies on that set being the one the map holds; keys already
		// present are not doubled.
		elements.addAll(keys(items));
		return toObject(name);
	}

	public void deletePackageByName(String name) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// The two-argument remove drops the entry only while the name still maps to an equal set.
		server.packages.remove(name, elements(name));
	}

	public InventoryObject removePackageItemsByName(String name, InventoryObjectCollection packageElements)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		Set<String> elements = elements(name);
		List<String> keys = keys(packageElements);
		// Checked before removing, so a request naming one absent item leaves the package
		// unchanged.
		if (!elements.containsAll(keys)) {
			throw new ElementNotFoundException("Not all of " + keys + " are in package " + name);
		}
		elements.removeAll(keys);
		return toObject(name);
	}

	private Set<String> elements(String name) throws ElementNotFoundException {
		return found(server.packages.get(name), "package " + name);
	}

	private static List<String> keys(InventoryObjectCollection items) {
		// Example: an item of type "action" and id "a1" gives the key "action:a1".
		return items.getObjects().stream().map(item -> item.getType() + ":" + item.getId()).collect(Collectors.toList());
	}

	private static InventoryObject toObject(String name) {
		return new InventoryObject(name, name, "package");
	}
}

/*
 * Checks read-only browsing of the server's built-in plugin and directory inventory: object
 * lookup, children returned on request with a filter or query, 404 for unknown names, and 401
 * without the session cookie.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InventoryTest extends RestTestBase {

	@Test
	public void pluginObjectsAndTheirChildren() throws Exception {
		has("/plugins/VC", "<ValuePair Name=\"version\"><SimpleValue Value=\"6.0\"/>");
		String paris = get("/plugins/VC/Datacenter-Paris").body();
		// Without children=true the object comes back with no children element.
		assertTrue(paris.contains("name=\"Datacenter-Paris\" type=\"VC:Datacenter\"") && !paris.contains("<children>"));
		String children = get("/plugins/VC/Datacenter-Paris?children=true&filter=01").body();
		// filter=01 keeps only the children matching 01. query=esx keeps both esx hosts and drops
		// the storage entry.
		assertTrue(children.contains("esx-01") && children.contains("storage-01") && !children.contains("esx-02"));
		children = get("/plugins/VC/Datacenter-Paris?children=true&query=esx").body();
		assertTrue(children.contains("esx-02") && !children.contains("storage-01"));
		assertEquals(404, get("/plugins/VC/unknown").statusCode());
		// A null cookie leaves out the session header, so the request is unauthenticated.
		assertEquals(401, request("GET", "/plugins/VC", null, null, "*/*", null).statusCode());
	}

	@Test
	public void ldapEntriesUnderAContainer() throws Exception {
		has("/ldap/ou=Users", "name=\"cn=alice\" type=\"user\"><attributes><ValuePair Name=\"mail\">");
		has("/ldap/ou=Groups", "cn=operators");
		lacks("/ldap/ou=Groups?filter=admins", "cn=operators");
		assertEquals(404, get("/ldap/ou=Unknown").statusCode());
	}
}

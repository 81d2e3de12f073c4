package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse.BodyHandlers;

import org.junit.Test;

public class InventoryTest extends RestTestBase {

	@Test
	public void pluginObjectsAndTheirChildren() throws Exception {
		assertTrue(get("/plugins/VC").body().contains("<ValuePair Name=\"version\"><SimpleValue Value=\"6.0\"/>"));
		String paris = get("/plugins/VC/Datacenter-Paris").body();
		assertTrue(paris.contains("name=\"Datacenter-Paris\" type=\"VC:Datacenter\"") && !paris.contains("<children>"));
		String children = get("/plugins/VC/Datacenter-Paris?children=true&filter=01").body();
		assertTrue(children.contains("esx-01") && children.contains("storage-01") && !children.contains("esx-02"));
		children = get("/plugins/VC/Datacenter-Paris?children=true&query=esx").body();
		assertTrue(children.contains("esx-02") && !children.contains("storage-01"));
		assertEquals(404, get("/plugins/VC/unknown").statusCode());
		assertEquals(401, send("GET", "/plugins/VC", null, null, "*/*", null, BodyHandlers.ofString()).statusCode());
	}

	@Test
	public void ldapEntriesUnderAContainer() throws Exception {
		assertTrue(get("/ldap/ou=Users").body().contains("name=\"cn=alice\" type=\"user\"><attributes><ValuePair Name=\"mail\">"));
		assertTrue(get("/ldap/ou=Groups").body().contains("cn=operators"));
		assertFalse(get("/ldap/ou=Groups?filter=admins").body().contains("cn=operators"));
		assertEquals(404, get("/ldap/ou=Unknown").statusCode());
	}
}

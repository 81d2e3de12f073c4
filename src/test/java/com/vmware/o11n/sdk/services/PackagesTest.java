/*
 * Runs a package through its whole life cycle. A workflow, an action and a resource are bundled
 * into a package, exported whole and filtered, and deleted along with their members. They are then
 * restored by importing the export, trimmed, and reset by re-importing a bare package. Package
 * creation and updates send a single-entry zip built by zip().
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PackagesTest extends RestTestBase {

	@Test
	public void buildExportDeleteImportAndUpdate() throws Exception {
		String workflow = importWorkflow("pkg", ADD);
		call("POST", "/actions/pkg.math", OCTET, ActionsTest.MULTIPLY);
		call("POST", "/resources/pkg?name=a.txt", OCTET, "text");
		call("POST", "/packages/tools", OCTET, zip("package", "tools"));
		call("PUT", "/packages/tools/items", XML, "<InventoryObjectCollection><InventoryObject id='" + workflow + "' type='workflow'/>"
				+ "<InventoryObject id='pkg.math/multiply' type='action'/><InventoryObject id='pkg/a.txt' type='resource'/></InventoryObjectCollection>");
		has("/packages/tools/item/all", "<InventoryObject id=\"pkg/a.txt\" name=\"a.txt\" type=\"resource\"/>");
		// allowedMask=a limits the export to actions. The unmasked export also holds the workflow
		// and is kept as the file to restore from.
		String actions = get("/packages/tools/content?allowedMask=a").body(), file = get("/packages/tools/content").body();
		assertTrue(actions.contains("action/pkg.math/multiply") && !actions.contains("workflow/") && file.contains("workflow/pkg/add"));
		call("DELETE", "/packages/tools", null, null);
		call("DELETE", "/workflows/id/" + workflow, null, null);
		call("DELETE", "/actions/pkg.math/multiply", null, null);
		assertEquals(404, get("/packages/tools").statusCode());
		// Importing the saved export brings back the deleted workflow and action. Both are
		// checked, by path and by running multiply (6 * 7 = 42).
		call("POST", "/packages/tools", OCTET, file);
		assertEquals(200, get("/workflows/path/pkg/add").statusCode());
		assertTrue(ActionsTest.run("pkg.math/multiply").contains("Value=\"42\""));
		call("DELETE", "/packages/tools/items", XML, "<InventoryObjectCollection><InventoryObject id='pkg/a.txt' type='resource'/></InventoryObjectCollection>");
		lacks("/packages/tools/item/all", "a.txt");
		// A PUT of a zip naming the existing package is expected to leave it without the workflow
		// item. A zip naming an unknown package gives 404.
		call("PUT", "/packages", OCTET, zip("package", "tools"));
		lacks("/packages/tools/item/all", "workflow");
		assertEquals(404, call("PUT", "/packages", OCTET, zip("package", "unknown")).statusCode());
	}

	@Test
	public void listAndFindPackages() throws Exception {
		call("POST", "/packages/listed", OCTET, zip("package", "listed"));
		has("/packages?filter=sted", "id=\"listed\"");
		lacks("/packages?filter=zzz", "id=\"listed\"");
		assertEquals(404, get("/packages/unknown").statusCode());
	}
}

package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse.BodyHandlers;

import org.junit.Test;

public class PackagesTest extends RestTestBase {

	private static int upload(String method, String path, byte[] file) throws Exception {
		return send(method, path, "application/octet-stream", file, "*/*", session, BodyHandlers.ofString()).statusCode();
	}

	private static String export(String mask) throws Exception {
		return new String(send("GET", "/packages/tools/content" + mask, null, null, "*/*", session, BodyHandlers.ofByteArray()).body(), "ISO-8859-1");
	}

	@Test
	public void buildExportDeleteImportAndUpdate() throws Exception {
		String workflow = importWorkflow("pkg", ADD);
		call("POST", "/actions/pkg.math", "application/octet-stream", ActionsTest.MULTIPLY);
		call("POST", "/resources/pkg?name=a.txt", "application/octet-stream", "text");
		upload("POST", "/packages/tools", zip("package", "tools"));
		call("PUT", "/packages/tools/items", "application/xml", "<InventoryObjectCollection><InventoryObject id='" + workflow
				+ "' type='workflow'/><InventoryObject id='pkg.math/multiply' type='action'/><InventoryObject id='pkg/a.txt' type='resource'/></InventoryObjectCollection>");
		assertTrue(get("/packages/tools/item/all").body().contains("<InventoryObject id=\"pkg/a.txt\" name=\"a.txt\" type=\"resource\"/>"));
		assertTrue(export("?allowedMask=a").contains("action/pkg.math/multiply") && !export("?allowedMask=a").contains("workflow/"));
		String file = export("");
		assertTrue(file.contains("workflow/pkg/add"));
		call("DELETE", "/packages/tools", null, null);
		call("DELETE", "/workflows/id/" + workflow, null, null);
		call("DELETE", "/actions/pkg.math/multiply", null, null);
		assertEquals(404, get("/packages/tools").statusCode());
		upload("POST", "/packages/tools", file.getBytes("ISO-8859-1"));
		assertEquals(200, get("/workflows/path/pkg/add").statusCode());
		assertTrue(ActionsTest.run("pkg.math/multiply").contains("Value=\"42\""));
		call("DELETE", "/packages/tools/items", "application/xml", "<InventoryObjectCollection><InventoryObject id='pkg/a.txt' type='resource'/></InventoryObjectCollection>");
		assertFalse(get("/packages/tools/item/all").body().contains("a.txt"));
		assertEquals(200, upload("PUT", "/packages", zip("package", "tools")));
		assertFalse(get("/packages/tools/item/all").body().contains("workflow"));
		assertEquals(404, upload("PUT", "/packages", zip("package", "unknown")));
	}

	@Test
	public void listAndFindPackages() throws Exception {
		upload("POST", "/packages/listed", zip("package", "listed"));
		assertTrue(get("/packages?filter=sted").body().contains("id=\"listed\""));
		assertFalse(get("/packages?filter=zzz").body().contains("id=\"listed\""));
		assertTrue(get("/packages/listed").body().contains("type=\"package\""));
		assertEquals(404, get("/packages/unknown").statusCode());
		assertEquals(404, call("PUT", "/packages/listed/items", "application/xml",
				"<InventoryObjectCollection><InventoryObject id='none' type='action'/></InventoryObjectCollection>").statusCode());
	}
}

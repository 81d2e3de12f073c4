package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse.BodyHandlers;

import org.junit.Test;

public class ResourceElementsTest extends RestTestBase {

	private static byte[] content(String path) throws Exception {
		return send("GET", "/resources/" + path + "/content", null, null, "*/*", session, BodyHandlers.ofByteArray()).body();
	}

	@Test
	public void addBrowseReadUpdateAndDelete() throws Exception {
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, 10, 13};
		send("POST", "/resources/res/img?name=logo.png", "application/octet-stream", picture, "*/*", session, BodyHandlers.ofString());
		call("POST", "/resources/res/web?name=site.css", "application/octet-stream", "body {}");
		assertTrue(get("/resources/res").body().contains("id=\"res/web/site.css\""));
		assertFalse(get("/resources/res?filter=.png").body().contains("site.css"));
		assertArrayEquals(picture, content("res/img/logo.png"));
		call("PUT", "/resources/res/web?name=site.css", "application/octet-stream", "p {}");
		assertEquals("p {}", new String(content("res/web/site.css")));
		assertEquals(404, call("PUT", "/resources/res/web?name=none.css", "application/octet-stream", "").statusCode());
		assertEquals(404, get("/resources/res/none").statusCode());
		call("DELETE", "/resources/res/web/site.css", null, null);
		call("DELETE", "/resources/res?filter=.png", null, null);
		assertEquals(404, get("/resources/res").statusCode());
	}
}

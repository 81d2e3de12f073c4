package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceElementsTest extends RestTestBase {

	@Test
	public void addBrowseReadUpdateAndDelete() throws Exception {
		String picture = "\u0089PNG\r\n\u0000\u00ff";
		call("POST", "/resources/res/img?name=logo.png", OCTET, picture);
		call("POST", "/resources/res/web?name=site.css", OCTET, "body {}");
		has("/resources/res", "id=\"res/web/site.css\"");
		lacks("/resources/res?filter=.png", "site.css");
		assertEquals(picture, get("/resources/res/img/logo.png/content").body());
		call("PUT", "/resources/res/web?name=site.css", OCTET, "p {}");
		assertEquals("p {}", get("/resources/res/web/site.css/content").body());
		assertEquals(404, call("PUT", "/resources/res/web?name=none.css", OCTET, "").statusCode());
		assertEquals(404, get("/resources/res/none").statusCode());
		call("DELETE", "/resources/res/web/site.css", null, null);
		call("DELETE", "/resources/res?filter=.png", null, null);
		assertEquals(404, get("/resources/res").statusCode());
	}
}

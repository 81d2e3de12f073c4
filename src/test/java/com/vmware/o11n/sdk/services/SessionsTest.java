package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

public class SessionsTest extends RestTestBase {

	@Test
	public void loginAnswersASessionAndRefusesAWrongPassword() throws Exception {
		HttpResponse<String> json = send("POST", "/sessions", "application/x-www-form-urlencoded",
				"username=vcoadmin&password=vcoadmin".getBytes(), "application/json", null, HttpResponse.BodyHandlers.ofString());
		assertTrue(json.body(), json.body().matches("\\{\"Session\":\\{\"id\":\"[-0-9a-f]+\"}}"));
		assertEquals(401, call("POST", "/sessions", "application/x-www-form-urlencoded", "username=vcoadmin&password=x").statusCode());
	}

	@Test
	public void lookUpASessionById() throws Exception {
		assertTrue(call("POST", "/sessions/" + session, null, null).body().contains(session));
		assertEquals(404, call("POST", "/sessions/never-issued", null, null).statusCode());
	}

	@Test
	public void validateAndLogOut() throws Exception {
		String id = login("vcoadmin", "vcoadmin");
		assertEquals("true", get("/sessions/" + id).body());
		assertEquals(204, call("DELETE", "/sessions/" + id, null, null).statusCode());
		assertEquals("false", get("/sessions/" + id).body());
	}
}

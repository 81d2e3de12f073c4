/*
 * Exercises the session endpoints through the RestTestBase helpers: logging in by form post,
 * looking up an issued id, checking whether an id is valid, and logging out. Each test checks a
 * successful answer and also the status code of a refused request.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionsTest extends RestTestBase {

	@Test
	public void loginAnswersASessionAndRefusesAWrongPassword() throws Exception {
		String json = request("POST", "/sessions", FORM, "username=vcoadmin&password=vcoadmin", "application/json", null).body();
		// The pattern needs the whole body to be exactly one Session object whose id is made of
		// hex digits and dashes.
		assertTrue(json, json.matches("\\{\"Session\":\\{\"id\":\"[-0-9a-f]+\"}}"));
		assertEquals(401, call("POST", "/sessions", FORM, "username=vcoadmin&password=x").statusCode());
	}

	@Test
	public void lookUpASessionById() throws Exception {
		assertTrue(call("POST", "/sessions/" + session, null, null).body().contains(session));
		assertEquals(404, call("POST", "/sessions/never-issued", null, null).statusCode());
	}

	@Test
	public void validateAndLogOut() throws Exception {
		String id = login();
		assertEquals("true", get("/sessions/" + id).body());
		call("DELETE", "/sessions/" + id, null, null);
		// After DELETE, a GET on the same id still answers, but with "false" rather than 404.
		assertEquals("false", get("/sessions/" + id).body());
		// The logged-out id is passed to request, and it no longer gives access to the workflow
		// list.
		assertEquals(401, request("GET", "/workflows", null, null, "*/*", id).statusCode());
	}
}

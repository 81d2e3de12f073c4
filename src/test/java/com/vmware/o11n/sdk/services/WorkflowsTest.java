package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorkflowsTest extends RestTestBase {

	private static final String GREET = "<workflow name='greet'><step name='Who'><input name='who' type='string'/></step>"
			+ "<output name='greeting' type='string'/><script>greeting = 'Hello ' + who;</script></workflow>";

	@Test
	public void importListFindAndReplace() throws Exception {
		String add = importWorkflow("wf/math", ADD);
		String greet = idOf(send("POST", "/workflows/path/wf/people", "application/zip", zip("greet.xml", GREET), "*/*", session,
				java.net.http.HttpResponse.BodyHandlers.ofString()).body());
		assertTrue(get("/workflows").body().contains(greet));
		assertFalse(get("/workflows?filter=greet").body().contains(add));
		assertTrue(get("/workflows?type=number").body().contains(add));
		assertFalse(get("/workflows?type=number").body().contains(greet));
		assertTrue(get("/workflows/id/" + greet).body().contains("name=\"greet\""));
		assertTrue(get("/workflows/path/wf/math/add").body().contains(add));
		assertEquals(404, get("/workflows/id/unknown").statusCode());
		assertEquals(404, get("/workflows/path/wf/math/unknown").statusCode());
		call("POST", "/workflows/id/" + greet, "application/octet-stream", GREET.replace("Hello", "Hi"));
		assertTrue(get("/workflows/id/" + greet + "/source").body().contains("'Hi '"));
		assertEquals(401, send("GET", "/workflows", null, null, "*/*", null, java.net.http.HttpResponse.BodyHandlers.ofString()).statusCode());
	}

	@Test
	public void aBodyThatHoldsNoWorkflowIsRefused() throws Exception {
		assertEquals(400, call("POST", "/workflows/path/wf/bad", "application/zip", "not a zip").statusCode());
		assertEquals(400, send("POST", "/workflows/path/wf/bad", "application/zip", zip("readme.txt", "no xml"), "*/*", session,
				java.net.http.HttpResponse.BodyHandlers.ofString()).statusCode());
	}

	@Test
	public void deleteByIdAndByPath() throws Exception {
		String first = importWorkflow("wf/del", ADD);
		String second = importWorkflow("wf/del2", ADD);
		assertEquals(204, call("DELETE", "/workflows/id/" + first, null, null).statusCode());
		assertEquals(204, call("DELETE", "/workflows/path/wf/del2/add", null, null).statusCode());
		assertFalse(get("/workflows").body().contains(first));
		assertFalse(get("/workflows").body().contains(second));
	}

	@Test
	public void listAWorkflowsRuns() throws Exception {
		String id = importWorkflow("wf/runs", ADD);
		assertFalse(get("/workflows/id/" + id + "/runs").body().contains("type=\"run\""));
		String run = idOf(call("POST", "/workflowRuns", "application/xml", parameters("StartWorkflowInfo WorkflowID='" + id + "'")).body());
		assertTrue(get("/workflows/id/" + id + "/runs?filter=add").body().contains(run));
		assertFalse(get("/workflows/id/" + id + "/runs?filter=other").body().contains(run));
	}
}

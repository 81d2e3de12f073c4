package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorkflowRunsTest extends RestTestBase {

	private static String workflow;

	@BeforeClass
	public static void importAdd() throws Exception {
		workflow = importWorkflow("runs", ADD);
	}

	private static String start(String... namesAndValues) throws Exception {
		return idOf(call("POST", "/workflowRuns", "application/xml",
				parameters("StartWorkflowInfo WorkflowID='" + workflow + "'", namesAndValues)).body());
	}

	@Test
	public void startRunsTheScriptOnItsInputs() throws Exception {
		String first = start("a", "2", "b", "3", "label", "x");
		String second = start("a", "10", "b", "5", "label", "y");
		String attributes = get("/workflowRuns/" + first + "/attributes").body();
		assertTrue(attributes, attributes.contains("<WorkflowRunAttribute name=\"sum\"><type>output</type><SimpleValue Value=\"5\"/>"));
		assertTrue(attributes.contains("<WorkflowRunAttribute name=\"a\"><type>input</type><SimpleValue Value=\"2\"/>"));
		assertTrue(get("/workflowRuns/" + second + "/attributes").body().contains("Value=\"y: 15\""));
		assertEquals(404, call("POST", "/workflowRuns", "application/xml", "<StartWorkflowInfo WorkflowID='none'/>").statusCode());
	}

	@Test
	public void aFailedRunSaysWhy() throws Exception {
		String run = start("a", "1", "b", "1", "label", "fail");
		assertTrue(get("/workflowRuns/" + run).body().contains("Value=\"failed\""));
		assertTrue(get("/workflowRuns/" + run + "/content").body().contains("told to fail"));
		assertTrue(get("/workflowRuns/" + run + "/events").body().contains("name=\"failed\" type=\"event\""));
	}

	@Test
	public void aWaitingRunIsAnsweredOrCanceled() throws Exception {
		String run = start("a", "4", "b", "4");
		assertTrue(get("/workflowRuns/" + run).body().contains("Value=\"waiting\""));
		call("POST", "/workflowRuns/" + run, "application/xml", parameters("WorkflowRunParameterCollection", "label", "late"));
		assertTrue(get("/workflowRuns/" + run).body().contains("Value=\"completed\""));
		assertTrue(get("/workflowRuns/" + run + "/attributes").body().contains("Value=\"late: 8\""));
		String other = start();
		call("DELETE", "/workflowRuns/" + other + "?Operaiton=cancel", null, null);
		assertTrue(get("/workflowRuns/" + other).body().contains("Value=\"canceled\""));
		call("DELETE", "/workflowRuns/" + other, null, null);
		assertEquals(404, get("/workflowRuns/" + other).statusCode());
	}

	@Test
	public void listAndDeleteRunsByFilter() throws Exception {
		String run = start("a", "1", "b", "2", "label", "z");
		assertTrue(get("/workflowRuns?filter=add").body().contains(run));
		assertFalse(get("/workflowRuns?filter=zzz").body().contains(run));
		call("DELETE", "/workflowRuns?filter=zzz", null, null);
		assertTrue(get("/workflowRuns").body().contains(run));
		call("DELETE", "/workflowRuns?filter=add", null, null);
		assertFalse(get("/workflowRuns").body().contains(run));
	}
}

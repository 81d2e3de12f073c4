/*
 * Starts runs of the ADD workflow with POST /workflowRuns. It then checks their output attributes,
 * state, content and events, how a run waits for a missing input and is answered or canceled, and
 * how runs are deleted by filter. start imports ADD under runs and posts a StartWorkflowInfo whose
 * parameters alternate names and values.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorkflowRunsTest extends RestTestBase {

	private static String start(String... namesAndValues) throws Exception {
		return idOf(call("POST", "/workflowRuns", XML,
				parameters("StartWorkflowInfo WorkflowID='" + importWorkflow("runs", ADD) + "'", namesAndValues)).body());
	}

	@Test
	public void startRunsTheScriptOnItsInputs() throws Exception {
		String first = start("a", "2", "b", "3", "label", "x");
		String attributes = get("/workflowRuns/" + first + "/attributes").body();
		// For a=2 and b=3, the output sum is 5.
		assertTrue(attributes, attributes.contains("<WorkflowRunAttribute name=\"sum\"><type>output</type><SimpleValue Value=\"5\"/>"));
		// The label and the sum are joined into "y: 15" for 10 + 5.
		has("/workflowRuns/" + start("a", "10", "b", "5", "label", "y") + "/attributes", "Value=\"y: 15\"");
		assertEquals(404, call("POST", "/workflowRuns", XML, "<StartWorkflowInfo WorkflowID='none'/>").statusCode());
	}

	@Test
	public void aFailedRunSaysWhy() throws Exception {
		// With the label "fail", the run ends in the failed state. Its content carries the
		// script's message, and its events include a failed entry.
		String run = start("a", "1", "b", "1", "label", "fail");
		has("/workflowRuns/" + run, "Value=\"failed\"");
		has("/workflowRuns/" + run + "/content", "told to fail");
		has("/workflowRuns/" + run + "/events", "name=\"failed\" type=\"event\"");
	}

	@Test
	public void aWaitingRunIsAnsweredOrCanceled() throws Exception {
		// No label is given, so the run stops in the waiting state instead of running.
		String run = start("a", "4", "b", "4");
		has("/workflowRuns/" + run, "Value=\"waiting\"");
		// Posting the missing label resumes the run, which then completes with "late: 8" for 4 +
		// 4.
		call("POST", "/workflowRuns/" + run, XML, parameters("WorkflowRunParameterCollection", "label", "late"));
		has("/workflowRuns/" + run + "/attributes", "Value=\"late: 8\"");
		String other = start();
		// DELETE with a query cancels the run but keeps it, since its state can still be read.
		call("DELETE", "/workflowRuns/" + other + "?Operaiton=cancel", null, null);
		has("/workflowRuns/" + other, "Value=\"canceled\"");
		// A DELETE without the query removes the run, so a later GET answers 404.
		call("DELETE", "/workflowRuns/" + other, null, null);
		assertEquals(404, get("/workflowRuns/" + other).statusCode());
	}

	@Test
	public void listAndDeleteRunsByFilter() throws Exception {
		String run = start("a", "1", "b", "2", "label", "z");
		lacks("/workflowRuns?filter=zzz", run);
		// Filter zzz matches nothing, so the run survives this delete, as the next check shows.
		call("DELETE", "/workflowRuns?filter=zzz", null, null);
		has("/workflowRuns?filter=add", run);
		call("DELETE", "/workflowRuns?filter=add", null, null);
		lacks("/workflowRuns", run);
	}
}

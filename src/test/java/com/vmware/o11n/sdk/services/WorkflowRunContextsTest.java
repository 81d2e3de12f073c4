/*
 * Drives a workflow run context through its presentation steps. Each context comes from start,
 * which imports ADD under contexts and posts its reference as a form. The first test fills each
 * step's inputs with PUT and moves to the next step. It then reads every step and follows the
 * context's runId to the run it started. The second test lists contexts with filters, deletes them
 * one by one and by filter, and checks that an unknown workflow is refused.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorkflowRunContextsTest extends RestTestBase {

	private static String start() throws Exception {
		return idOf(call("POST", "/workflowRunContexts", FORM, "workflowRef=" + importWorkflow("contexts", ADD)).body());
	}

	/**
	 * The step is appended to the context path as given: "" targets the context itself and
	 * "/nextStep" advances. The names and values alternate, as in a, 2, b, 5.
	 */
	private static String put(String context, String step, String... namesAndValues) throws Exception {
		return call("PUT", "/workflowRunContexts/" + context + step, XML, parameters("WorkflowRunParameterCollection", namesAndValues)).body();
	}

	@Test
	public void fillTheStepsThenRun() throws Exception {
		String context = start();
		has("/workflowRunContexts/" + context + "/currentStep", "<displayName>Operands</displayName>");
		// An empty value counts as missing, so the move to the next step is refused with a
		// validation message for b.
		assertTrue(put(context, "/nextStep", "a", "2", "b", "").contains("<message>Input b has no value</message>"));
		// A PUT on the context itself stores b without advancing, and it answers an empty error
		// collection.
		assertTrue(put(context, "", "b", "5").contains("<WorkflowPresentationValidationErrorMessageCollection/>"));
		assertTrue(put(context, "/nextStep").contains("<displayName>Label</displayName><groups/><stepPos>1</stepPos>"));
		put(context, "/nextStep", "label", "n");
		String all = get("/workflowRunContexts/" + context + "/allStep").body();
		// Input a is reported in the Numbers group of the first step, keeping the value 2 given
		// earlier.
		assertTrue(all, all.contains("<group name=\"Numbers\" type=\"group\"><attributes><ValuePair Name=\"a\"><SimpleValue Value=\"2\"/>"));
		// Without DOTALL, .* stops at line breaks, so this extraction leaves only the runId value
		// just when the body is on one line.
		String run = get("/workflowRunContexts/" + context).body().replaceAll(".*\"runId\"><SimpleValue Value=\"([^\"]*)\".*", "$1");
		// Inputs 2 and 5 with label n give the attribute "n: 7".
		has("/workflowRuns/" + run + "/attributes", "Value=\"n: 7\"");
	}

	@Test
	public void listFindAndDeleteContexts() throws Exception {
		String first = start(), second = start();
		has("/workflowRunContexts?filter=add", first);
		lacks("/workflowRunContexts?filter=zzz", first);
		call("DELETE", "/workflowRunContexts/" + first, null, null);
		assertEquals(404, get("/workflowRunContexts/" + first).statusCode());
		// A DELETE with a filter removes every matching context, so second goes as well.
		call("DELETE", "/workflowRunContexts?filter=add", null, null);
		lacks("/workflowRunContexts", second);
		assertEquals(404, call("POST", "/workflowRunContexts", FORM, "workflowRef=none").statusCode());
	}
}

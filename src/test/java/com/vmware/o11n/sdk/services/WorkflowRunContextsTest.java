package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorkflowRunContextsTest extends RestTestBase {

	private static String put(String context, String step, String... namesAndValues) throws Exception {
		return call("PUT", "/workflowRunContexts/" + context + step, "application/xml",
				parameters("WorkflowRunParameterCollection", namesAndValues)).body();
	}

	@Test
	public void fillTheStepsThenRun() throws Exception {
		String context = idOf(call("POST", "/workflowRunContexts", "application/x-www-form-urlencoded",
				"workflowRef=" + importWorkflow("contexts", ADD)).body());
		assertTrue(get("/workflowRunContexts/" + context + "/currentStep").body().contains("<displayName>Operands</displayName>"));
		assertTrue(put(context, "/nextStep", "a", "2", "b", "").contains("<message>Input b has no value</message>"));
		assertTrue(put(context, "", "b", "5").contains("<WorkflowPresentationValidationErrorMessageCollection/>"));
		assertTrue(put(context, "/nextStep").contains("<displayName>Label</displayName><groups/><stepPos>1</stepPos>"));
		assertTrue(put(context, "/nextStep", "label", "n").contains("<validationError/>"));
		String all = get("/workflowRunContexts/" + context + "/allStep").body();
		assertTrue(all, all.contains("<group name=\"Numbers\" type=\"group\"><attributes><ValuePair Name=\"a\"><SimpleValue Value=\"2\"/>"));
		String run = get("/workflowRunContexts/" + context).body().replaceAll(".*\"runId\"><SimpleValue Value=\"([^\"]*)\".*", "$1");
		assertTrue(get("/workflowRuns/" + run + "/attributes").body().contains("Value=\"n: 7\""));
	}

	@Test
	public void listFindAndDeleteContexts() throws Exception {
		String workflow = importWorkflow("contexts", ADD);
		String first = idOf(call("POST", "/workflowRunContexts", "application/x-www-form-urlencoded", "workflowRef=" + workflow).body());
		String second = idOf(call("POST", "/workflowRunContexts", "application/x-www-form-urlencoded", "workflowRef=" + workflow).body());
		assertTrue(get("/workflowRunContexts?filter=add").body().contains(first));
		assertFalse(get("/workflowRunContexts?filter=zzz").body().contains(first));
		call("DELETE", "/workflowRunContexts/" + first, null, null);
		assertEquals(404, get("/workflowRunContexts/" + first).statusCode());
		call("DELETE", "/workflowRunContexts?filter=add", null, null);
		assertFalse(get("/workflowRunContexts").body().contains(second));
		assertEquals(404, call("POST", "/workflowRunContexts", "application/x-www-form-urlencoded", "workflowRef=none").statusCode());
	}
}

/*
 * Covers the workflow catalogue. Workflows are imported either with importWorkflow or as a zip
 * posted to a folder path. They are found by name filter, input type, path and id, and a
 * workflow's source can be replaced. The tests also check that bodies holding no workflow are
 * refused, that workflows can be deleted by id or by path, and that a workflow's runs can be
 * listed.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class WorkflowsTest extends RestTestBase {

	/**
	 * A workflow with only string inputs and outputs. It gives the type and name filters a case
	 * that must differ from ADD.
	 */
	private static final String GREET = "<workflow name='greet'><step name='Who'><input name='who' type='string'/></step>"
			+ "<output name='greeting' type='string'/><script>greeting = 'Hello ' + who;</script></workflow>";

	@Test
	public void importAsZipOrFileThenListAndFind() throws Exception {
		String add = importWorkflow("wf/math", ADD);
		// The zip wraps GREET as greet.xml and is posted under the folder wf/people. The id comes
		// from the answer.
		String greet = idOf(call("POST", "/workflows/path/wf/people", "application/zip", zip("greet.xml", GREET)).body());
		lacks("/workflows?filter=greet", add);
		// type=number matches add but not greet, whose only input is a string.
		has("/workflows?type=number", add);
		lacks("/workflows?type=number", greet);
		// A workflow's path is its folder followed by its name, so ADD imported into wf/math is
		// found at wf/math/add.
		has("/workflows/path/wf/math/add", add);
		assertEquals(404, get("/workflows/id/unknown").statusCode());
		// Posting raw bytes to an id replaces that workflow's source in place, which the source
		// endpoint then shows.
		call("POST", "/workflows/id/" + greet, OCTET, GREET.replace("Hello", "Hi"));
		has("/workflows/id/" + greet + "/source", "'Hi '");
	}

	@Test
	public void aBodyThatHoldsNoWorkflowIsRefused() throws Exception {
		// Both a body that is not a zip and a zip with no workflow file give 400.
		assertEquals(400, call("POST", "/workflows/path/wf/bad", "application/zip", "not a zip").statusCode());
		assertEquals(400, call("POST", "/workflows/path/wf/bad", "application/zip", zip("readme.txt", "no xml")).statusCode());
	}

	@Test
	public void deleteByIdAndByPath() throws Exception {
		String first = importWorkflow("wf/del", ADD);
		String second = importWorkflow("wf/del2", ADD);
		call("DELETE", "/workflows/id/" + first, null, null);
		call("DELETE", "/workflows/path/wf/del2/add", null, null);
		// Neither deleted id may appear anywhere in the full list.
		assertFalse(get("/workflows").body().matches(".*(" + first + "|" + second + ").*"));
	}

	@Test
	public void listAWorkflowsRuns() throws Exception {
		String id = importWorkflow("wf/runs", ADD);
		// The run is started without parameters, yet it still shows in the workflow's runs when
		// the filter is add.
		String run = idOf(call("POST", "/workflowRuns", XML, "<StartWorkflowInfo WorkflowID='" + id + "'/>").body());
		has("/workflows/id/" + id + "/runs?filter=add", run);
		lacks("/workflows/id/" + id + "/runs?filter=other", run);
	}
}

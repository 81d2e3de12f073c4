/*
 * Exercises the action endpoints over HTTP: modules and actions are added from action XML, browsed
 * with filters, exported, replaced, deleted, and run with form or XML parameters. Two modules are
 * set up once per class. Tests that change state use their own module names, because the server
 * and its contents outlive each test.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionsTest extends RestTestBase {

	/**
	 * Shared with PackagesTest. run passes x = 6 and y = 7, so the expected result is 42, or 13
	 * once the script is changed to add.
	 */
	static final String MULTIPLY = "<action name='multiply'><input name='x' type='number'/><input name='y' type='number'/>"
			+ "<script>return x * y;</script></action>";

	@BeforeClass
	public static void addActions() throws Exception {
		call("POST", "/actions/test.math", OCTET, MULTIPLY);
		call("POST", "/actions/test.text", OCTET, "<action name='hello'><script>return 'hi';</script></action>");
	}

	static String run(String action) throws Exception {
		// The parameter XML is sent URL-encoded as the form field named parameters.
		return call("POST", "/actions/run/" + action, FORM,
				"parameters=" + URLEncoder.encode(parameters("WorkflowRunParameterCollection", "x", "6", "y", "7"), "UTF-8")).body();
	}

	@Test
	public void browseModulesAndActions() throws Exception {
		has("/actions", "id=\"test.math\"");
		// A filter that matches only the other module's name leaves test.math out of the listing.
		lacks("/actions?filter=text", "id=\"test.math\"");
		has("/actions/test.math", "id=\"test.math/multiply\"");
		assertEquals(404, get("/actions/test.math/unknown").statusCode());
	}

	@Test
	public void exportAddAndUpdate() throws Exception {
		assertEquals(MULTIPLY, get("/actions/test.math/multiply/content").body());
		call("POST", "/actions/test.other", OCTET, MULTIPLY);
		call("PUT", "/actions/test.other/multiply", OCTET, MULTIPLY.replace("x * y", "x + y"));
		// POST creates the action in a new module and PUT replaces its script. Running it proves
		// the new body is used: 6 + 7 = 13.
		assertTrue(run("test.other/multiply").contains("Value=\"13\""));
	}

	@Test
	public void deleteAnActionOrAModulesByFilter() throws Exception {
		call("POST", "/actions/test.del", OCTET, MULTIPLY);
		call("POST", "/actions/test.del", OCTET, MULTIPLY.replace("multiply", "times"));
		call("DELETE", "/actions/test.del/times", null, null);
		assertEquals(404, get("/actions/test.del/times").statusCode());
		// A filter matching no action leaves the module in place. "ply" matches the remaining
		// multiply, after which the module itself is expected to be gone.
		call("DELETE", "/actions/test.del?filter=zzz", null, null);
		call("DELETE", "/actions/test.del?filter=ply", null, null);
		assertEquals(404, get("/actions/test.del").statusCode());
	}

	@Test
	public void runAnActionAndAScript() throws Exception {
		assertTrue(run("test.math/multiply").contains("<ValuePair Name=\"result\"><SimpleValue Value=\"42\"/>"));
		// Inserts the script element just before the closing root tag by matching the "</S" of
		// "</ScriptAndParameters>". With a = 3 and b = 4 the script returns 12.
		String script = parameters("ScriptAndParameters", "a", "3", "b", "4").replace("</S", "<script>return a * b;</script></S");
		assertTrue(call("POST", "/actions/run", XML, script).body().contains("Value=\"12\""));
		// A thrown script error is expected in the body under an "error" value pair.
		String error = call("POST", "/actions/run", XML, script.replace("return a * b", "throw new Error('bad b')")).body();
		assertTrue(error, error.contains("<ValuePair Name=\"error\"><SimpleValue Value=\"Error: bad b"));
	}
}

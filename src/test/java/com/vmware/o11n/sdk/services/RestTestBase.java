/*
 * Shared harness for the REST tests. The first test class to run starts the back end on a free
 * port and logs in, and every class then reuses the static base URL and session id. Helpers send
 * requests with the session cookie, assert on body text, pull ids out with regular expressions,
 * and build parameter XML and single-entry zips. With one char per byte, binary zip data can
 * travel as a String and reach the server unchanged.
 */
package com.vmware.o11n.sdk.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;

/**
 * Starts the back end once, logs in, and calls it with the session cookie; bodies are ISO-8859-1, a char a byte.
 */
public abstract class RestTestBase {

	protected static final String OCTET = "application/octet-stream", XML = "application/xml", FORM = "application/x-www-form-urlencoded";

	/**
	 * A two-step workflow: a and b are grouped in the first step, and label sits in the second. A
	 * label of 'fail' makes its script throw, while any other label sets the sum and text outputs.
	 */
	protected static final String ADD = "<workflow name='add'><step name='Operands'><group name='Numbers'>"
			+ "<input name='a' type='number'/><input name='b' type='number'/></group></step>"
			+ "<step name='Label'><input name='label' type='string'/></step>"
			+ "<output name='sum' type='number'/><output name='text' type='string'/>"
			+ "<script>if (label == 'fail') throw new Error('told to fail'); sum = a + b; text = label + ': ' + sum;</script></workflow>";

	/**
	 * Static, so every test class in the JVM shares one server and one session. A null base means
	 * the server has not been started yet.
	 */
	protected static String base, session;

	@BeforeClass
	public static void startServer() throws Exception {
		if (base == null) {
			// Port 0 lets the operating system pick a free port, which is read back from the first
			// connector.
			Server server = Main.start(0);
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/o11napi/rest/v1";
			session = login();
		}
	}

	protected static String login() throws Exception {
		// Keeps only the text between <id> and </id> in the login response.
		return call("POST", "/sessions", FORM, "username=vcoadmin&password=vcoadmin").body().replaceAll(".*<id>(.*)</id>.*", "$1");
	}

	protected static HttpResponse<String> get(String path) throws Exception {
		return call("GET", path, null, null);
	}

	protected static void has(String path, String text) throws Exception {
		String body = get(path).body();
		assertTrue(body, body.contains(text));
	}

	protected static void lacks(String path, String text) throws Exception {
		// Gives no failure message, unlike has.
		assertFalse(get(path).body().contains(text));
	}

	protected static HttpResponse<String> call(String method, String path, String type, String body) throws Exception {
		return request(method, path, type, body, "*/*", session);
	}

	protected static HttpResponse<String> request(String method, String path, String type, String body, String accept, String cookie)
			throws Exception {
		// A null body sends no body at all rather than an empty one.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Accept", accept).method(method,
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body, StandardCharsets.ISO_8859_1));
		if (type != null) {
			request.header("Content-Type", type);
		}
		if (cookie != null) {
			// The session id travels in the vco-session-token cookie.
			request.header("Cookie", "vco-session-token=" + cookie);
		}
		// Each request uses a new client. The response is decoded as ISO-8859-1 so that each byte
		// maps to one char.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1));
	}

	protected static String importWorkflow(String folder, String xml) throws Exception {
		return idOf(call("POST", "/workflows/path/" + folder, OCTET, xml).body());
	}

	protected static String idOf(String xml) {
		// The lazy prefix picks the first id attribute. If no id is present, the body comes back
		// unchanged.
		return xml.replaceAll(".*? id=\"([^\"]*)\".*", "$1");
	}

	protected static String parameters(String root, String... namesAndValues) {
		StringBuilder xml = new StringBuilder("<" + root + ">");
		// Consumes names and values in pairs. Example: ("R", "x", "6") gives <R><Parameter
		// Name='x'><SimpleValue Value='6'/></Parameter></R>.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			xml.append("<Parameter Name='" + namesAndValues[i] + "'><SimpleValue Value='" + namesAndValues[i + 1] + "'/></Parameter>");
		}
		// Drops everything after the first space in root, so a root with attributes such as "R
		// a='1'" still closes as </R>.
		return xml + "</" + root.replaceAll(" .*", "") + ">";
	}

	protected static String zip(String entry, String content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(content.getBytes());
		}
		// Read only after the try has closed the stream, so the zip is complete. ISO-8859-1 keeps
		// each byte as one char.
		return bytes.toString(StandardCharsets.ISO_8859_1);
	}
}

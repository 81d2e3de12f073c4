package com.vmware.o11n.sdk.services;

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
 * Starts the back end once on a free port, logs in, and calls it over HTTP with the session cookie.
 */
public abstract class RestTestBase {

	protected static String base;

	protected static String session;

	/** A workflow of two steps: a and b (grouped), then label; sum and text are its outputs. */
	protected static final String ADD = "<workflow name='add'><step name='Operands'><group name='Numbers'>"
			+ "<input name='a' type='number'/><input name='b' type='number'/></group></step>"
			+ "<step name='Label'><input name='label' type='string'/></step>"
			+ "<output name='sum' type='number'/><output name='text' type='string'/>"
			+ "<script>if (label == 'fail') throw new Error('told to fail'); sum = a + b; text = label + ': ' + sum;</script></workflow>";

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	@BeforeClass
	public static void startServer() throws Exception {
		if (base == null) {
			Server server = Main.start(0);
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/o11napi/rest/v1";
			session = login("vcoadmin", "vcoadmin");
		}
	}

	protected static String login(String username, String password) throws Exception {
		String body = call("POST", "/sessions", "application/x-www-form-urlencoded",
				"username=" + username + "&password=" + password).body();
		return body.replaceAll("(?s).*<id>(.*)</id>.*", "$1");
	}

	protected static HttpResponse<String> call(String method, String path, String type, String body) throws Exception {
		return send(method, path, type, body == null ? null : body.getBytes(StandardCharsets.UTF_8), "*/*", session,
				HttpResponse.BodyHandlers.ofString());
	}

	/** Imports a workflow file into a folder and answers its id. */
	protected static String importWorkflow(String folder, String xml) throws Exception {
		return idOf(call("POST", "/workflows/path/" + folder, "application/octet-stream", xml).body());
	}

	protected static byte[] zip(String entry, String content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(content.getBytes());
		}
		return bytes.toByteArray();
	}

	protected static String idOf(String xml) {
		return xml.replaceAll("(?s).*? id=\"([^\"]*)\".*", "$1");
	}

	protected static String parameters(String root, String... namesAndValues) {
		StringBuilder xml = new StringBuilder("<" + root + ">");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			xml.append("<Parameter Name='" + namesAndValues[i] + "'><SimpleValue Value='" + namesAndValues[i + 1] + "'/></Parameter>");
		}
		return xml + "</" + root.replaceAll(" .*", "") + ">";
	}

	protected static HttpResponse<String> get(String path) throws Exception {
		return call("GET", path, null, null);
	}

	protected static <T> HttpResponse<T> send(String method, String path, String type, byte[] body, String accept,
			String cookie, HttpResponse.BodyHandler<T> handler) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Accept", accept)
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
		if (type != null) {
			request.header("Content-Type", type);
		}
		if (cookie != null) {
			request.header("Cookie", "vco-session-token=" + cookie);
		}
		return CLIENT.send(request.build(), handler);
	}
}

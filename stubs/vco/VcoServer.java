/*
 * STAND-IN for the orchestration server (VCO), which cannot be had here; not the real server. In memory,
 * it checks users against vco-users.properties, reads its plug-in inventory and LDAP tree from
 * vco-inventory.txt, and runs scripts in Rhino with their inputs as variables. File formats: README.
 */
package vco;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VcoServer {

	private final Properties users = new Properties();

	/** Workflows and runs by id, actions by module/name, resources' bytes by folder/name. */
	public final Map<String, ScriptFile> workflows = new ConcurrentSkipListMap<>(), actions = new ConcurrentSkipListMap<>();
	public final Map<String, Run> runs = new ConcurrentSkipListMap<>();
	public final Map<String, byte[]> resources = new ConcurrentSkipListMap<>();

	/** Packages' elements by name, each kind:key (workflow:id, action:module/name, resource:folder/name). */
	public final Map<String, Set<String>> packages = new ConcurrentSkipListMap<>();

	/** Plug-in objects and LDAP entries by kind:path. */
	private final Map<String, Node> inventory = new LinkedHashMap<>();

	public VcoServer() throws IOException {
		try (InputStream in = VcoServer.class.getResourceAsStream("/vco-users.properties")) {
			users.load(in);
		}
		try (InputStream in = VcoServer.class.getResourceAsStream("/vco-inventory.txt")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				String[] f = line.trim().split("\\|");
				if (f.length == 4) {
					Node node = new Node(f[1], f[2]);
					for (String pair : f[3].split(";")) {
						node.attributes.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
					}
					inventory.put(f[0] + ":" + f[1], node);
				}
			}
		}
	}

	public boolean login(String username, String password) {
		return password != null && password.equals(users.getProperty(username == null ? "" : username));
	}

	public Node node(String kind, String path) {
		return inventory.get(kind + ":" + path);
	}

	public List<Node> children(String kind, String path) {
		return inventory.entrySet().stream().filter(e -> e.getKey().startsWith(kind + ":")
				&& parentOf(e.getValue().path).equals(path)).map(Map.Entry::getValue).collect(Collectors.toList());
	}

	/** Imports a workflow file into a folder, replacing the one of its name there. */
	public ScriptFile importWorkflow(String folder, byte[] content) {
		ScriptFile parsed = ScriptFile.parse(null, folder, content);
		ScriptFile old = workflowByPath(parsed.path());
		return replaceWorkflow(old == null ? UUID.randomUUID().toString() : old.id, folder, content);
	}

	public ScriptFile replaceWorkflow(String id, String folder, byte[] content) {
		ScriptFile workflow = ScriptFile.parse(id, folder, content);
		workflows.put(id, workflow);
		return workflow;
	}

	public ScriptFile workflowByPath(String path) {
		return workflows.values().stream().filter(w -> w.path().equals(path)).findFirst().orElse(null);
	}

	/** Adds an action file to a module, replacing the one of its name there. */
	public ScriptFile addAction(String module, byte[] content) {
		ScriptFile action = ScriptFile.parse(null, module, content);
		actions.put(action.path(), action);
		return action;
	}

	/** Runs a script as a function body and answers what it returns. */
	public Object runScript(String script, Map<String, String> types, Map<String, Object> values) {
		return eval("(function() {\n" + script + "\n})()", types, values, null);
	}

	public Run startRun(ScriptFile workflow, Map<String, Object> inputs) {
		Run run = new Run(workflow);
		run.inputs.putAll(inputs);
		runs.put(run.id, run);
		// Unlike the orchestration server, which starts a run in the background and answers at
		// once, this stub runs the script in the calling thread, so the returned run is already
		// completed, failed or waiting.
		proceed(run);
		return run;
	}

	/** Gives a waiting run the values it waits for; it goes on when it has all its inputs. */
	public synchronized void answer(Run run, Map<String, Object> values) {
		if ("waiting".equals(run.state)) {
			run.inputs.putAll(values);
			proceed(run);
		}
	}

	public synchronized void cancel(Run run) {
		run.setState("canceled");
	}

	private synchronized void proceed(Run run) {
		// On the orchestration server a run waits at a user interaction element of its schema;
		// this stub waits whenever any declared workflow input has no value yet, and answer
		// resumes it once the missing values arrive.
		if (!run.inputs.keySet().containsAll(run.workflow.inputs.keySet())) {
			run.setState("waiting");
			return;
		}
		run.setState("running");
		run.workflow.outputs.keySet().forEach(name -> run.outputs.put(name, null));
		try {
			// The whole workflow here is the text of its first script element, evaluated once in
			// one fresh Rhino scope, rather than a schema of separate elements run in turn as on
			// the orchestration server.
			eval(run.workflow.script, run.workflow.inputs, run.inputs, run.outputs);
			run.setState("completed");
		} catch (RuntimeException e) {
			run.log.append(e.getMessage()).append('\n');
			run.setState("failed");
		}
	}

	/** Evaluates a script on the values; each key of outputs takes the variable of its name. */
	private Object eval(String source, Map<String, String> types, Map<String, Object> values, Map<String, Object> outputs) {
		Context cx = Context.enter();
		try {
			cx.setLanguageVersion(Context.VERSION_ES6);
			Scriptable scope = cx.initStandardObjects();
			values.forEach((name, value) -> scope.put(name, scope, toScript(cx, scope, value, types.get(name))));
			Object result = cx.evaluateString(scope, source, "script", 1, null);
			if (outputs != null) {
				outputs.replaceAll((name, value) -> fromScript(scope.get(name, scope)));
			}
			return fromScript(result);
		} finally {
			Context.exit();
		}
	}

	private static Object toScript(Context cx, Scriptable scope, Object value, String type) {
		if (value instanceof List) {
			return cx.newArray(scope, ((List<?>) value).stream().map(v -> toScript(cx, scope, v, null)).toArray());
		}
		if (value instanceof Map) {
			Scriptable object = cx.newObject(scope);
			((Map<?, ?>) value).forEach((k, v) -> object.put((String) k, object, toScript(cx, scope, v, null)));
			return object;
		}
		if ("number".equals(type)) {
			return Double.valueOf((String) value);
		}
		return "boolean".equals(type) ? Boolean.valueOf((String) value) : value;
	}

	/** Script values as Java: a string, a list or a map of them, or null. */
	private static Object fromScript(Object value) {
		if (value instanceof NativeArray) {
			return ((NativeArray) value).stream().map(VcoServer::fromScript).collect(Collectors.toList());
		}
		if (value instanceof NativeObject) {
			Map<String, Object> map = new LinkedHashMap<>();
			((NativeObject) value).forEach((k, v) -> map.put(String.valueOf(k), fromScript(v)));
			return map;
		}
		return value == null || value == Scriptable.NOT_FOUND || value instanceof org.mozilla.javascript.Undefined ? null : Context.toString(value);
	}

	/** A zip: "package" holds the name, kind/path each element; a mask keeps the kinds of its letters. */
	public byte[] exportPackage(String name, String mask) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("package"));
			zip.write(name.getBytes(StandardCharsets.UTF_8));
			for (String element : packages.get(name)) {
				String kind = element.substring(0, element.indexOf(':'));
				String key = element.substring(kind.length() + 1);
				ScriptFile file = kind.equals("workflow") ? workflows.get(key) : actions.get(key);
				byte[] content = kind.equals("resource") ? resources.get(key) : file == null ? null : file.content;
				if (content != null && (mask == null || mask.indexOf(kind.charAt(0)) >= 0)) {
					zip.putNextEntry(new ZipEntry(kind + "/" + (file == null ? key : file.path())));
					zip.write(content);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** Imports a package file and its elements; with update, null answers a package not known. */
	public synchronized String importPackage(byte[] data, boolean update) {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				entries.put(entry.getName(), zip.readAllBytes());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		if (!entries.containsKey("package")) {
			throw new IllegalArgumentException("Not a package file");
		}
		String name = new String(entries.remove("package"), StandardCharsets.UTF_8);
		if (update && !packages.containsKey(name)) {
			return null;
		}
		Set<String> elements = new LinkedHashSet<>();
		entries.forEach((entry, content) -> {
			String path = entry.substring(entry.indexOf('/') + 1);
			if (entry.startsWith("workflow/")) {
				elements.add("workflow:" + importWorkflow(parentOf(path), content).id);
			} else if (entry.startsWith("action/")) {
				elements.add("action:" + addAction(parentOf(path), content).path());
			} else if (entry.startsWith("resource/")) {
				resources.put(path, content);
				elements.add("resource:" + path);
			}
		});
		packages.put(name, elements);
		return name;
	}

	public static String parentOf(String path) {
		return path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
	}

	/** A workflow or action file: its name, typed inputs and outputs, presentation steps and script. */
	public static class ScriptFile {
		public final String id, folder;
		public final byte[] content;
		public String name, script;
		public final Map<String, String> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>();
		public final List<Step> steps = new ArrayList<>();

		private ScriptFile(String id, String folder, byte[] content) {
			this.id = id;
			this.folder = folder;
			this.content = content;
		}

		public String path() {
			return folder.isEmpty() ? name : folder + "/" + name;
		}

		static ScriptFile parse(String id, String folder, byte[] content) {
			ScriptFile file = new ScriptFile(id, folder, content);
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(content)).getDocumentElement();
				file.name = root.getAttribute("name");
				NodeList script = root.getElementsByTagName("script");
				file.script = script.getLength() == 0 ? "" : script.item(0).getTextContent();
				file.inputs.putAll(typedNames(root, "input"));
				file.outputs.putAll(typedNames(root, "output"));
				NodeList steps = root.getElementsByTagName("step");
				for (int i = 0; i < steps.getLength(); i++) {
					Element step = (Element) steps.item(i);
					Step parsed = new Step(step.getAttribute("name"), typedNames(step, "input").keySet());
					NodeList groups = step.getElementsByTagName("group");
					for (int j = 0; j < groups.getLength(); j++) {
						Element group = (Element) groups.item(j);
						parsed.groups.put(group.getAttribute("name"), new ArrayList<>(typedNames(group, "input").keySet()));
					}
					file.steps.add(parsed);
				}
			} catch (Exception e) {
				throw new IllegalArgumentException("Not a workflow or action file: " + e.getMessage());
			}
			if (file.name.isEmpty()) {
				throw new IllegalArgumentException("Not a workflow or action file: no name");
			}
			return file;
		}

		private static Map<String, String> typedNames(Element parent, String tag) {
			Map<String, String> names = new LinkedHashMap<>();
			NodeList elements = parent.getElementsByTagName(tag);
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				names.put(element.getAttribute("name"), element.getAttribute("type"));
			}
			return names;
		}
	}

	/** A presentation step: its inputs, and its groups of inputs by group name. */
	public static class Step {
		public final String name;
		public final List<String> inputs;
		public final Map<String, List<String>> groups = new LinkedHashMap<>();

		Step(String name, Set<String> inputs) {
			this.name = name;
			this.inputs = new ArrayList<>(inputs);
		}
	}

	/** A run: its state, values, state changes (state and time) and log. */
	public static class Run {
		public final String id = UUID.randomUUID().toString();
		public final ScriptFile workflow;
		public final Map<String, Object> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>();
		public final List<String[]> events = new ArrayList<>();
		public final StringBuilder log = new StringBuilder();
		public String state;

		Run(ScriptFile workflow) {
			this.workflow = workflow;
		}

		void setState(String state) {
			this.state = state;
			String time = Instant.now().toString();
			events.add(new String[] {state, time});
			log.append(time).append(' ').append(state).append('\n');
		}
	}

	/** A plug-in object or LDAP entry. */
	public static class Node {
		public final String path, type;
		public final Map<String, String> attributes = new LinkedHashMap<>();

		Node(String path, String type) {
			this.path = path;
			this.type = type;
		}

		public String name() {
			return path.substring(path.lastIndexOf('/') + 1);
		}
	}
}

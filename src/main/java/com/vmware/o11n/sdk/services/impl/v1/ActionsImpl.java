/*
 * Serves actions from the server's actions map, keyed by action path, with modules derived from
 * each action's folder rather than stored. Every method checks the session first, then looks up by
 * exact key or by module folder and answers 404 through found when neither matches. Running goes
 * through server.runScript, and result turns the returned value or a runtime failure into an
 * InventoryObject, so a failing script still answers normally with an error attribute.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.ScriptAndParameters;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.WorkflowRunParameterCollection;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Actions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import vco.VcoServer;
import vco.VcoServer.ScriptFile;

/**
 * Keeps the server's actions in modules, and runs actions and ad-hoc scripts.
 */
public class ActionsImpl extends AbstractService implements Actions {

	public ActionsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection getRootModules(Filter filter) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Modules are the distinct folders of all actions, each used as its own id and name; with
		// no actions the answer is empty, not 404.
		return collect(server.actions.values().stream().map(a -> a.folder).distinct().collect(Collectors.toList()),
				module -> Filter.accepts(filter, module), module -> new InventoryObject(module, module, "module"));
	}

	public InventoryObjectCollection getActionOrModuleByPath(String path, Filter filter)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// An exact action key wins; otherwise the path is taken as a module folder, and a module
		// without actions gives 404.
		List<ScriptFile> actions = server.actions.containsKey(path) ? List.of(server.actions.get(path)) : module(path);
		return collect(actions, a -> Filter.accepts(filter, a.name), ActionsImpl::actionObject);
	}

	public InputStream getActionContent(String path) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Wraps the stored content bytes in a fresh stream for each request.
		return new ByteArrayInputStream(action(path).content);
	}

	public InventoryObject addAction(String path, InputStream attachment) throws SessionExpiredException {
		checkSession();
		// The new action's key and name come from what addAction makes of the path and content.
		return actionObject(server.addAction(path, read(attachment)));
	}

	public InventoryObject executeScript(ScriptAndParameters scriptAndParameters) throws SessionExpiredException {
		checkSession();
		// The script runs with an empty map where executeAction passes the action's declared
		// inputs.
		return result(() -> server.runScript(scriptAndParameters.getScript(), Map.of(), toJava(scriptAndParameters.getParameters())));
	}

	public InventoryObject executeAction(String path, WorkflowRunParameterCollection parameters)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		ScriptFile action = action(path);
		// A missing body gives toJava null, which yields an empty value map; the action is looked
		// up before the script is wrapped, so a missing action is a 404, not an error attribute.
		return result(() -> server.runScript(action.script, action.inputs, toJava(parameters == null ? null : parameters.getParameters())));
	}

	public InventoryObject updateAction(String path, InputStream attachment) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// The old entry is removed before the content is added again under the parent of the path,
		// so the action's new key follows whatever addAction derives from the new content.
		server.actions.remove(action(path).path());
		return actionObject(server.addAction(VcoServer.parentOf(path), read(attachment)));
	}

	public void deleteAction(String path, Filter filter) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// An exact action key removes that one action and ignores the filter; otherwise the
		// filtered actions of the module go, and a folder with no actions gives 404.
		if (server.actions.remove(path) == null) {
			module(path).stream().filter(a -> Filter.accepts(filter, a.name)).forEach(a -> server.actions.remove(a.path()));
		}
	}

	private ScriptFile action(String path) throws ElementNotFoundException {
		return found(server.actions.get(path), "action " + path);
	}

	private List<ScriptFile> module(String path) throws ElementNotFoundException {
		// Collected into a list first, so deleteAction can remove from the map without changing it
		// while it is being streamed.
		List<ScriptFile> actions = server.actions.values().stream().filter(a -> a.folder.equals(path)).collect(Collectors.toList());
		return found(actions.isEmpty() ? null : actions, "module " + path);
	}

	private static InventoryObject actionObject(ScriptFile action) {
		return new InventoryObject(action.path(), action.name, "action");
	}

	/** What the script returns as attribute "result", or why it failed as "error". */
	private static InventoryObject result(Supplier<Object> script) {
		InventoryObject result = new InventoryObject(null, "result", "result");
		try {
			// A null return becomes a result attribute with no value; only runtime exceptions are
			// caught, and their message is stored as the error attribute.
			return result.addAttribute("result", toValue(script.get()));
		} catch (RuntimeException e) {
			return result.addAttribute("error", new SimpleValue(e.getMessage()));
		}
	}
}

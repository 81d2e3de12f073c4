/*
 * Exposes the server's workflows map over REST: listing with filters, lookup by id or folder path,
 * export of source, import from a zip or raw bytes, replacement and deletion. Each method checks
 * the session before touching the server. Path lookups are turned into ids by byPath, so the
 * id-based workflow lookup handles both kinds of request. The injected request info lets the plain
 * listing divert to the listing by type.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;
import com.vmware.o11n.sdk.services.exception.ElementBadFormatException;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.Workflows;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import vco.VcoServer;
import vco.VcoServer.ScriptFile;

/**
 * Lists, finds, imports and deletes the server's workflows.
 */
public class WorkflowsImpl extends AbstractService implements Workflows {

	/**
	 * Injected per request by the JAX-RS runtime and read only by getAllWorkflows.
	 */
	@Context
	private UriInfo uriInfo;

	public WorkflowsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	/**
	 * GET / reaches this listing alone; the "type" query parameter leads to the listing for a type.
	 */
	public InventoryObjectCollection getAllWorkflows(Filter filter) throws SessionExpiredException, ElementNotFoundException {
		// Diverts before this method's session check, but getAllWorkflowsForType checks the
		// session itself, so both paths are checked.
		String type = uriInfo.getQueryParameters().getFirst("type");
		if (type != null) {
			return getAllWorkflowsForType(type);
		}
		checkSession();
		return collect(server.workflows.values(), w -> Filter.accepts(filter, w.name), AbstractService::toObject);
	}

	public InventoryObjectCollection getAllWorkflowsForType(String type) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// A workflow matches when any of its inputs is declared with exactly this type. No name
		// filter applies here.
		return collect(server.workflows.values(), w -> w.inputs.containsValue(type), AbstractService::toObject);
	}

	public InventoryObject getWorkflowById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return toObject(workflow(id));
	}

	public InventoryObject getWorkflowContentById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		ScriptFile workflow = workflow(id);
		// The source bytes are decoded as UTF-8 and added as a "source" attribute next to the
		// usual object fields.
		return toObject(workflow).addAttribute("source", new SimpleValue(new String(workflow.content, StandardCharsets.UTF_8)));
	}

	public InventoryObjectCollection getWorkflowRunsById(String id, String relationName, Filter filter)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		String workflowId = workflow(id).id;
		// Keeps the runs whose workflow id equals the resolved one, then applies the name filter.
		return collect(server.runs.values(), r -> r.workflow.id.equals(workflowId) && Filter.accepts(filter, r.workflow.name),
				AbstractService::toObject);
	}

	public InventoryObject getWorkflowByPath(String path) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// byPath returns null for an unknown path, and workflow decides how that null id is
		// reported.
		return toObject(workflow(byPath(path)));
	}

	/**
	 * Imports the workflow file that the zip holds, its first entry that is not a folder.
	 */
	public InventoryObject postWorkflowContentByPath(String path, InputStream content)
			throws SessionExpiredException, ElementNotFoundException, ElementBadFormatException {
		checkSession();
		// try-with-resources closes the zip stream, and with it the request stream, whether the
		// import returns, throws or finds nothing.
		try (ZipInputStream zip = new ZipInputStream(content)) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					// readAllBytes on a ZipInputStream reads only the current entry's uncompressed
					// data. Only the first file entry is imported, and later entries are ignored.
					return toObject(server.importWorkflow(path, zip.readAllBytes()));
				}
			}
		} catch (IOException | IllegalArgumentException e) {
			throw new ElementBadFormatException(e.getMessage());
		}
		// Reached when no file entry is found, for example in an empty zip or one holding only
		// folders.
		throw new ElementBadFormatException("Not a zip holding a workflow file");
	}

	public InventoryObject putWorkflowContentById(String id, InputStream content) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Keeps the existing workflow's folder. Resolving through workflow first makes an unknown
		// id fail before anything is replaced.
		return toObject(server.replaceWorkflow(id, workflow(id).folder, read(content)));
	}

	public InventoryObject putWorkflowContentByPath(String path, InputStream content) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Takes the raw body, not a zip as the POST to the same path does.
		return toObject(server.importWorkflow(path, read(content)));
	}

	public void deleteWorkflowById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Removes by the resolved id, so an unknown id fails instead of silently removing nothing.
		server.workflows.remove(workflow(id).id);
	}

	public void deleteWorkflowByPath(String path) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		server.workflows.remove(workflow(byPath(path)).id);
	}

	private String byPath(String path) {
		ScriptFile workflow = server.workflowByPath(path);
		return workflow == null ? null : workflow.id;
	}
}

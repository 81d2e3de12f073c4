/*
 * Serves the workflow runs held in the server's runs map, turning each into an InventoryObject or
 * an attribute collection. Every method first checks the session. Runs are resolved by id through
 * run, so an unknown id fails before anything changes. Starting and answering hand converted
 * parameter values to the server, which does the run itself. Cancelling and deleting share one
 * method and differ only by the operation argument.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.StartWorkflowInfo;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.WorkflowRunAttributeCollection;
import com.vmware.o11n.sdk.services.data.enums.AttributeType;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.WorkflowRuns;

import javax.ws.rs.core.MultivaluedMap;

import vco.VcoServer;
import vco.VcoServer.Run;

/**
 * Starts the server's workflow runs, and inspects, answers, cancels and deletes them.
 */
public class WorkflowRunsImpl extends AbstractService implements WorkflowRuns {

	public WorkflowRunsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection getAllWorkflowRuns(Filter filter) throws SessionExpiredException {
		checkSession();
		// The filter matches the name of the run's workflow, so all runs of one workflow are kept
		// or dropped together.
		return collect(server.runs.values(), r -> Filter.accepts(filter, r.workflow.name), AbstractService::toObject);
	}

	public InventoryObject startWorkflow(StartWorkflowInfo startWorkflowInfo) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return toObject(server.startRun(workflow(startWorkflowInfo.getWorkflowId()), toJava(startWorkflowInfo.getParameters())));
	}

	public void deleteAllWorkflowRuns(Filter filter) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// removeIf on the values view removes the matching entries from the server's map itself.
		server.runs.values().removeIf(r -> Filter.accepts(filter, r.workflow.name));
	}

	public InventoryObject getWorkflowRunById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		return toObject(run(id));
	}

	public String getWorkflowRunContentById(String workflowRunId) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Returns the string form of the run's log.
		return run(workflowRunId).log.toString();
	}

	public WorkflowRunAttributeCollection getWorkflowRunAttributesById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		Run run = run(id);
		WorkflowRunAttributeCollection attributes = new WorkflowRunAttributeCollection();
		// Inputs follow the workflow's declared input names, so an input that was declared but
		// never given still appears, with whatever the run holds for it. Outputs list only what
		// the run holds.
		run.workflow.inputs.keySet().forEach(name -> attributes.getAttributes().add(attribute(name, run.inputs.get(name), AttributeType.input)));
		run.outputs.forEach((name, value) -> attributes.getAttributes().add(attribute(name, value, AttributeType.output)));
		return attributes;
	}

	public InventoryObjectCollection getWorkflowRunEventById(String id) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Each event is an array whose first element becomes the object's name and whose second
		// becomes its time attribute.
		return collect(run(id).events, e -> true, e -> new InventoryObject(null, e[0], "event").addAttribute("time", new SimpleValue(e[1])));
	}

	public InventoryObject answerWorkflowRunInput(String workflowRunId, MultivaluedMap<String, AbstractValue> parameters)
			throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		Run run = run(workflowRunId);
		// Parameters arrive as name-to-values lists and are converted before the server gets them.
		// The object returned reflects the run's state after the answer.
		server.answer(run, toJava(parameters));
		return toObject(run);
	}

	public void deleteCancelWorkflowRunById(String id, String operation) throws SessionExpiredException, ElementNotFoundException {
		checkSession();
		// Any operation other than "cancel", null included, deletes the run from the server's map.
		if ("cancel".equals(operation)) {
			server.cancel(run(id));
		} else {
			server.runs.remove(run(id).id);
		}
	}

	private Run run(String id) throws ElementNotFoundException {
		return found(server.runs.get(id), "workflow run " + id);
	}
}

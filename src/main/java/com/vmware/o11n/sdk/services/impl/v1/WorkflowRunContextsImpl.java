/*
 * Keeps in-memory run contexts that let a client fill a workflow's inputs one presentation step at
 * a time before running it. A context is created for a workflow, and its current step can be shown
 * or all its steps listed. Values are merged into its map and checked against the current step's
 * inputs. Going to the next step advances the step index until it passes the last step; then the
 * server starts a run with every collected value and the run id is recorded. Contexts live only in
 * this instance's map, keyed by their own UUID.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationAttributeCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationGroupCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationStepCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationValidationErrorMessageCollection;
import com.vmware.o11n.sdk.services.data.enums.AttributeType;
import com.vmware.o11n.sdk.services.data.presentation.NextStepAnswer;
import com.vmware.o11n.sdk.services.data.presentation.WorkflowPresentation;
import com.vmware.o11n.sdk.services.data.presentation.WorkflowPresentationStep;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;
import com.vmware.o11n.sdk.services.interfaces.v1.WorkflowRunContexts;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.ws.rs.core.MultivaluedMap;

import vco.VcoServer;
import vco.VcoServer.ScriptFile;
import vco.VcoServer.Step;

/**
 * Fills a workflow's inputs step by step, along the steps of its presentation, then runs it.
 */
public class WorkflowRunContextsImpl extends AbstractService implements WorkflowRunContexts {

	/** A context: its workflow, current step, values given so far, and run once run. */
	private static class RunContext {
		/**
		 * Generated at construction, so the map key and the id reported to clients are the same
		 * value.
		 */
		final String id = UUID.randomUUID().toString();
		final ScriptFile workflow;
		/**
		 * Insertion-ordered map. A later put of the same name overwrites the earlier value, so a
		 * value given at one step can be changed at a later step.
		 */
		final Map<String, Object> values = new LinkedHashMap<String, Object>();
		/**
		 * Index into workflow.steps. It is at least steps.size() once every step has been passed,
		 * which marks the context as finished.
		 */
		int step;
		/**
		 * Null until the last step is passed and the server starts the run. Once it is set,
		 * next-step calls no longer move the context.
		 */
		String runId;

		RunContext(ScriptFile workflow) {
			this.workflow = workflow;
		}
	}

	/**
	 * Sorted concurrent map keyed by context id, so listings come back in id order while
	 * concurrent requests add and remove contexts.
	 */
	private final Map<String, RunContext> contexts = new ConcurrentSkipListMap<String, RunContext>();

	public WorkflowRunContextsImpl(VcoServer server, SessionsImpl sessions) {
		super(server, sessions);
	}

	public InventoryObjectCollection getAllWorkflowRunContexts(Filter filter) throws SessionExpiredException {
		checkSession();
		// The filter matches the workflow's name, not the context id.
		return collect(contexts.values(), c -> Filter.accepts(filter, c.workflow.name), this::toObject);
	}

	public InventoryObject startWorkflowRunContext(String workflowId) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		RunContext context = new RunContext(workflow(workflowId));
		contexts.put(context.id, context);
		return toObject(context);
	}

	public void deleteWorkflowRunContexts(Filter filter) throws SessionExpiredException {
		checkSession();
		contexts.values().removeIf(c -> Filter.accepts(filter, c.workflow.name));
	}

	public InventoryObjectCollection getWorkflowRunContextById(String id) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		// Wraps the single context in a one-item collection. An unknown id fails inside context
		// before anything is built.
		return collect(List.of(context(id)), c -> true, this::toObject);
	}

	public WorkflowPresentationStep getCurrentStepByContextId(String id) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		RunContext context = context(id);
		// Past the last step there is no current step, so null is returned instead of indexing out
		// of range.
		return context.step < context.workflow.steps.size() ? step(context, context.step) : null;
	}

	public WorkflowPresentation getAllStepByContextId(String id) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		RunContext context = context(id);
		WorkflowPresentation presentation = new WorkflowPresentation();
		presentation.setDisplayName(context.workflow.name);
		presentation.setSteps(new WorkflowPresentationStepCollection());
		// Every step is built from the same values map, so each one shows the values given so far,
		// whichever step they were given at.
		for (int i = 0; i < context.workflow.steps.size(); i++) {
			presentation.getSteps().getItems().add(step(context, i));
		}
		return presentation;
	}

	public WorkflowPresentationValidationErrorMessageCollection putWorkflowRunContextParametersById(String id,
			MultivaluedMap<String, AbstractValue> parameters) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		RunContext context = context(id);
		// Merges rather than replaces: names missing from this request keep their earlier values.
		// Validation then looks only at the current step's inputs.
		context.values.putAll(toJava(parameters));
		return validate(context);
	}

	/** Past the last step the workflow runs with the values given. */
	public NextStepAnswer putWorkflowRunContextParametersByIdAndGoToNextStep(String id,
			MultivaluedMap<String, AbstractValue> parameters) throws ElementNotFoundException, SessionExpiredException {
		NextStepAnswer answer = new NextStepAnswer();
		// Goes through the plain put, which does the session check and the merge, so this method
		// needs no checkSession of its own.
		answer.setValidationError(putWorkflowRunContextParametersById(id, parameters));
		RunContext context = context(id);
		// Advances only when every input of the current step has a value and no run has started.
		// Otherwise the answer carries the messages and no step, and the index stays where it was.
		// Example: for two steps at index 0, a valid call moves to index 1 and returns that step.
		// A valid call at index 1 makes the index 2, which equals size, so the run starts and no
		// step is returned.
		if (answer.getValidationError().getItems().isEmpty() && context.runId == null) {
			// The pre-increment moves the index before the comparison, so the step returned is the
			// new current one.
			if (++context.step < context.workflow.steps.size()) {
				answer.setStep(step(context, context.step));
			} else {
				context.runId = server.startRun(context.workflow, context.values).id;
			}
		}
		return answer;
	}

	public void deleteWorkflowRunContextById(String id) throws ElementNotFoundException, SessionExpiredException {
		checkSession();
		// Resolving through context first makes an unknown id fail, instead of silently removing
		// nothing.
		contexts.remove(context(id).id);
	}

	private RunContext context(String id) throws ElementNotFoundException {
		return found(contexts.get(id), "workflow run context " + id);
	}

	private InventoryObject toObject(RunContext context) {
		// Reports the workflow id and the step index as attributes. runId is added only once a run
		// exists.
		InventoryObject object = new InventoryObject(context.id, context.workflow.name, "context")
				.addAttribute("workflowId", new SimpleValue(context.workflow.id))
				.addAttribute("step", new SimpleValue(String.valueOf(context.step)));
		return context.runId == null ? object : object.addAttribute("runId", new SimpleValue(context.runId));
	}

	/** A message for each input of the current step without a value, or with an empty one. */
	private static WorkflowPresentationValidationErrorMessageCollection validate(RunContext context) {
		WorkflowPresentationValidationErrorMessageCollection messages = new WorkflowPresentationValidationErrorMessageCollection();
		// A context past its last step has no current step, so it yields no messages.
		if (context.step < context.workflow.steps.size()) {
			for (String input : context.workflow.steps.get(context.step).inputs) {
				// A value counts as missing when it is absent, null or equal to the empty string.
				// Any other value passes.
				if (context.values.get(input) == null || "".equals(context.values.get(input))) {
					messages.getItems().add("Input " + input + " has no value");
				}
			}
		}
		return messages;
	}

	/** A step with its inputs and groups of inputs, with the values given so far. */
	private static WorkflowPresentationStep step(RunContext context, int position) {
		// position must lie between 0 and steps.size() - 1. Every caller bounds it by steps.size()
		// before calling.
		Step step = context.workflow.steps.get(position);
		WorkflowPresentationStep presentation = new WorkflowPresentationStep();
		presentation.setStepPos(position);
		presentation.setDisplayName(step.name);
		presentation.setAttributes(new WorkflowPresentationAttributeCollection());
		step.inputs.forEach(input -> presentation.getAttributes().getItems()
				.add(attribute(input, context.values.get(input), AttributeType.input)));
		presentation.setGroups(new WorkflowPresentationGroupCollection());
		// Each group becomes an id-less InventoryObject of type group, holding the group's inputs
		// with their current values.
		step.groups.forEach((name, inputs) -> {
			InventoryObject group = new InventoryObject(null, name, "group");
			inputs.forEach(input -> group.addAttribute(input, toValue(context.values.get(input))));
			presentation.getGroups().getItems().add(group);
		});
		return presentation;
	}
}

/*
 * Nested list that writes each WorkflowPresentationStep as a step element; having no root element,
 * it is written as part of an enclosing element.
 */
package com.vmware.o11n.sdk.services.data.collection.presentation;

import com.vmware.o11n.sdk.services.data.presentation.WorkflowPresentationStep;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class WorkflowPresentationStepCollection {

	private List<WorkflowPresentationStep> items = new ArrayList<WorkflowPresentationStep>();

	@XmlElement(name = "step")
	public List<WorkflowPresentationStep> getItems() {
		return items;
	}

	public void setItems(List<WorkflowPresentationStep> items) {
		this.items = items;
	}
}

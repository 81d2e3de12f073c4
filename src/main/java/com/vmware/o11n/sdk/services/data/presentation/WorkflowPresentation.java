/*
 * Describes how a workflow's inputs are presented: a display name, a collection of steps and a
 * presentation-level collection of attributes, each bound as a child element.
 */
package com.vmware.o11n.sdk.services.data.presentation;

import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationAttributeCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationStepCollection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "WorkflowPresentation")
public class WorkflowPresentation {

	private String displayName;
	
	/**
	 * This holds the ordered pages, and each page carries its own groups and attributes.
	 */
	private WorkflowPresentationStepCollection steps;
	
	private WorkflowPresentationAttributeCollection attributes;
	
	public WorkflowPresentation() {
		
	}
	
	@XmlElement(name = "displayName")
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * The whole step collection sits inside a single steps element. Its inner layout comes from
	 * WorkflowPresentationStepCollection.
	 */
	@XmlElement(name = "steps")
	public WorkflowPresentationStepCollection getSteps() {
		return steps;
	}

	public void setSteps(WorkflowPresentationStepCollection steps) {
		this.steps = steps;
	}
	
	/**
	 * These attributes belong to the whole presentation. Each WorkflowPresentationStep keeps its
	 * own separate attributes collection.
	 */
	@XmlElement(name = "attributes")
	public WorkflowPresentationAttributeCollection getAttributes() {
		return attributes;
	}

	public void setAttributes(WorkflowPresentationAttributeCollection attributes) {
		this.attributes = attributes;
	}
}

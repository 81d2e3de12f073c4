/*
 * One page of a workflow presentation, holding a position, a display name, a description, groups
 * and attributes. Its members carry no JAXB annotations, so JAXB maps each getter and setter pair
 * by its default rules. Each property becomes a child element named after the property, such as
 * stepPos or displayName.
 */
package com.vmware.o11n.sdk.services.data.presentation;

import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationAttributeCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationGroupCollection;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "WorkflowPresentationStep")
public class WorkflowPresentationStep {

	/**
	 * This is a primitive int, so a position that is unset or absent from the XML reads as 0
	 * rather than null.
	 */
	private int stepPos;
	
	private String displayName;
	
	private String description;
	
	private WorkflowPresentationGroupCollection groups;
	
	private WorkflowPresentationAttributeCollection attributes;
	
	public WorkflowPresentationStep() {
		
	}

	public int getStepPos() {
		return stepPos;
	}

	public void setStepPos(int stepPos) {
		this.stepPos = stepPos;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The groups and the attributes are separate collections, and each is serialised under its own
	 * element, groups or attributes.
	 */
	public WorkflowPresentationGroupCollection getGroups() {
		return groups;
	}

	public void setGroups(WorkflowPresentationGroupCollection groups) {
		this.groups = groups;
	}

	public WorkflowPresentationAttributeCollection getAttributes() {
		return attributes;
	}

	public void setAttributes(WorkflowPresentationAttributeCollection attributes) {
		this.attributes = attributes;
	}
}

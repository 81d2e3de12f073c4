/*
 * JAXB wrapper that writes each WorkflowRunAttribute as a repeated element under the collection's
 * root.
 */
package com.vmware.o11n.sdk.services.data.collection;

import com.vmware.o11n.sdk.services.data.WorkflowRunAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The inputs and outputs of a run.
 */
@XmlRootElement(name = "WorkflowRunAttributeCollection")
public class WorkflowRunAttributeCollection {

	/**
	 * Starts empty rather than null, so callers can add attributes straight to the list the getter
	 * returns.
	 */
	private List<WorkflowRunAttribute> attributes = new ArrayList<WorkflowRunAttribute>();

	@XmlElement(name = "WorkflowRunAttribute")
	public List<WorkflowRunAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<WorkflowRunAttribute> attributes) {
		this.attributes = attributes;
	}
}

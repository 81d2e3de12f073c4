/*
 * Nested list with no root element of its own that writes each WorkflowRunAttribute as an
 * attribute element; it starts empty, so items can be added at once.
 */
package com.vmware.o11n.sdk.services.data.collection.presentation;

import com.vmware.o11n.sdk.services.data.WorkflowRunAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class WorkflowPresentationAttributeCollection {

	private List<WorkflowRunAttribute> items = new ArrayList<WorkflowRunAttribute>();

	@XmlElement(name = "attribute")
	public List<WorkflowRunAttribute> getItems() {
		return items;
	}

	public void setItems(List<WorkflowRunAttribute> items) {
		this.items = items;
	}
}

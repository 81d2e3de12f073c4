/*
 * Validation error texts, each written as a message element under a
 * WorkflowPresentationValidationErrorMessageCollection root; an empty list gives a root with no
 * messages.
 */
package com.vmware.o11n.sdk.services.data.collection.presentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "WorkflowPresentationValidationErrorMessageCollection")
public class WorkflowPresentationValidationErrorMessageCollection {

	private List<String> items = new ArrayList<String>();

	@XmlElement(name = "message")
	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}
}

/*
 * Nested list of presentation groups, each written as a group element holding an InventoryObject;
 * the list starts empty rather than null.
 */
package com.vmware.o11n.sdk.services.data.collection.presentation;

import com.vmware.o11n.sdk.services.data.InventoryObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class WorkflowPresentationGroupCollection {

	private List<InventoryObject> items = new ArrayList<InventoryObject>();

	@XmlElement(name = "group")
	public List<InventoryObject> getItems() {
		return items;
	}

	public void setItems(List<InventoryObject> items) {
		this.items = items;
	}
}

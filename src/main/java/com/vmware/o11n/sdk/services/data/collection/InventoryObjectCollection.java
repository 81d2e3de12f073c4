/*
 * JAXB list of InventoryObject elements under an InventoryObjectCollection root.
 */
package com.vmware.o11n.sdk.services.data.collection;

import com.vmware.o11n.sdk.services.data.InventoryObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "InventoryObjectCollection")
public class InventoryObjectCollection {

	/**
	 * Starts empty rather than null, so AbstractService.collect can add to it directly and an
	 * empty result is still a valid document.
	 */
	private List<InventoryObject> objects = new ArrayList<InventoryObject>();

	@XmlElement(name = "InventoryObject")
	public List<InventoryObject> getObjects() {
		return objects;
	}

	public void setObjects(List<InventoryObject> objects) {
		this.objects = objects;
	}
}

/*
 * Holds the ValuePair list for InventoryObject attributes and for properties values.
 */
package com.vmware.o11n.sdk.services.data.value;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Named values, each a repeated ValuePair element inside the element that holds the collection.
 */
public class ValuePairCollection {

	/**
	 * Starts empty, so addAttribute and toValue can add pairs straight to the returned list.
	 */
	private List<ValuePair> pairs = new ArrayList<ValuePair>();

	@XmlElement(name = "ValuePair")
	public List<ValuePair> getPairs() {
		return pairs;
	}

	public void setPairs(List<ValuePair> pairs) {
		this.pairs = pairs;
	}
}

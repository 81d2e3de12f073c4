/*
 * Data class that JAXB writes as the InventoryObject element, with id, name and type as XML
 * attributes and the attributes and children collections as nested elements. Services fill it
 * through the three-argument constructor and chained addAttribute calls.
 */
package com.vmware.o11n.sdk.services.data;

import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.data.value.ValuePair;
import com.vmware.o11n.sdk.services.data.value.ValuePairCollection;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The one answer shape for the server's elements: an id, a name, a type, attributes as named
 * values, and children where they were asked for.
 */
@XmlRootElement(name = "InventoryObject")
public class InventoryObject {

	private String id;

	private String name;

	private String type;

	/**
	 * Null until the first addAttribute, so an object with no attributes is written without an
	 * attributes element.
	 */
	private ValuePairCollection attributes;

	/**
	 * Stays null, and is left out of the XML, until setChildren is called.
	 */
	private InventoryObjectCollection children;

	/**
	 * JAXB needs this no-argument constructor to build instances when reading XML.
	 */
	public InventoryObject() {

	}

	public InventoryObject(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * Adds a named value to the attributes, creating them on first use.
	 */
	public InventoryObject addAttribute(String name, AbstractValue value) {
		if (attributes == null) {
			attributes = new ValuePairCollection();
		}
		ValuePair pair = new ValuePair();
		pair.setName(name);
		pair.setValue(value);
		attributes.getPairs().add(pair);
		// Returns this so calls chain, as in AbstractService.toObject; pairs keep the order added,
		// and a repeated name adds a second pair rather than replacing the first.
		return this;
	}

	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@XmlElement(name = "attributes")
	public ValuePairCollection getAttributes() {
		return attributes;
	}

	public void setAttributes(ValuePairCollection attributes) {
		this.attributes = attributes;
	}

	@XmlElement(name = "children")
	public InventoryObjectCollection getChildren() {
		return children;
	}

	public void setChildren(InventoryObjectCollection children) {
		this.children = children;
	}
}

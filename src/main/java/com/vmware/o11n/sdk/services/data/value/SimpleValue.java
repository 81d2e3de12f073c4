/*
 * Holds one string as the Value attribute of a SimpleValue element; AbstractService.toJava and
 * toValue map it to and from a plain string.
 */
package com.vmware.o11n.sdk.services.data.value;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A single value, written as the Value attribute.
 */
@XmlRootElement(name = "SimpleValue")
public class SimpleValue extends AbstractValue {

	/**
	 * A null value leaves the Value attribute out.
	 */
	private String value;

	public SimpleValue() {

	}

	public SimpleValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name = "Value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Binds one named workflow parameter to its value for XML; the value's concrete subtype decides
 * which element name is used.
 */
package com.vmware.o11n.sdk.services.data;

import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.data.value.ArrayValue;
import com.vmware.o11n.sdk.services.data.value.PropertiesValue;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Parameter")
public class WorkflowParameter {

	private String name;

	private AbstractValue value;

	/**
	 * Uses the capitalised Name attribute, which ValuePair also uses.
	 */
	@XmlAttribute(name = "Name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * On reading, the element name picks the subclass to build. On writing, the runtime class
	 * picks the name, so an ArrayValue is written as an ArrayValue element. Only these three
	 * AbstractValue subclasses are mapped here.
	 */
	@XmlElements({@XmlElement(name = "SimpleValue", type = SimpleValue.class), 
			@XmlElement(name = "ArrayValue", type = ArrayValue.class),
			@XmlElement(name = "PropertiesValue", type = PropertiesValue.class)
			})
	public AbstractValue getValue() {
		return value;
	}

	public void setValue(AbstractValue value) {
		this.value = value;
	}
}

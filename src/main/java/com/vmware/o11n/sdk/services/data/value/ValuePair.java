/*
 * A named value written with a Name attribute. Its nested value's element name, SimpleValue,
 * ArrayValue or PropertiesValue, follows the value's runtime type, so named entries can themselves
 * hold arrays or further properties.
 */
package com.vmware.o11n.sdk.services.data.value;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ValuePair")
public class ValuePair {

	private String name;

	private AbstractValue value;

	@XmlAttribute(name = "Name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

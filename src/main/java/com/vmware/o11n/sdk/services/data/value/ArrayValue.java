/*
 * An AbstractValue whose only property is a ValueCollection. It uses the same three element
 * choices as Parameter, including ArrayValue itself, so values can nest.
 */
package com.vmware.o11n.sdk.services.data.value;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ArrayValue")
public class ArrayValue extends AbstractValue {

	private ValueCollection value;

	@XmlElements({@XmlElement(name = "SimpleValue", type = SimpleValue.class), 
		@XmlElement(name = "ArrayValue", type = ArrayValue.class),
		@XmlElement(name = "PropertiesValue", type = PropertiesValue.class)
		})
	public ValueCollection getValue() {
		return value;
	}

	public void setValue(ValueCollection value) {
		this.value = value;
	}
}

/*
 * An AbstractValue that holds named entries as a ValuePairCollection, written as one child element
 * named Values.
 */
package com.vmware.o11n.sdk.services.data.value;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PropertiesValue")
public class PropertiesValue extends AbstractValue {
	
	private ValuePairCollection value;

	@XmlElement(name = "Values")
	public ValuePairCollection getValue() {
		return value;
	}

	public void setValue(ValuePairCollection value) {
		this.value = value;
	}
}

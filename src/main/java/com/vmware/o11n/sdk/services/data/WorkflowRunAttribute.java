/*
 * Describes one attribute of a workflow run for XML: its name, its value, and its role as an
 * attribute, input or output.
 */
package com.vmware.o11n.sdk.services.data;

import com.vmware.o11n.sdk.services.data.enums.AttributeType;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "WorkflowRunAttribute")
public class WorkflowRunAttribute {

	private String parameterName;
	
	private AbstractValue value;
	
	private AttributeType type;
	
	public WorkflowRunAttribute() {
		
	}

	/**
	 * Uses a lowercase name attribute, unlike the Name attribute of Parameter.
	 */
	@XmlAttribute(name = "name")
	public String getParameterName() {
		return parameterName;
	}
	
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	@XmlElementRef(name = "value")
	public AbstractValue getValue() {
		return value;
	}
	
	public void setValue(AbstractValue value) {
		this.value = value;
	}

	/**
	 * Written as a child element whose text is the enum's XML value, for example input.
	 */
	@XmlElement(name = "type")
	public AttributeType getType() {
		return type;
	}

	public void setType(AttributeType type) {
		this.type = type;
	}
}

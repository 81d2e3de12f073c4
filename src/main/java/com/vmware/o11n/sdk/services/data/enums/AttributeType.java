/*
 * Three attribute roles, written in XML by their @XmlEnumValue strings: attribute, input and
 * output.
 */
package com.vmware.o11n.sdk.services.data.enums;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum AttributeType {

	@XmlEnumValue("attribute")
	attribute,
	@XmlEnumValue("input")
	input,
	@XmlEnumValue("output")
	output
}

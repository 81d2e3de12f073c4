package com.vmware.o11n.sdk.services.data.value;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Base of every parameter value. It declares no members; the root element of each subclass
 * stands wherever a value is referenced.
 */
@XmlSeeAlso({SimpleValue.class, ArrayValue.class, PropertiesValue.class})
public abstract class AbstractValue {

}

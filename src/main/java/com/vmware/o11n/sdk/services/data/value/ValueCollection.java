/*
 * Plain ArrayList of values that AbstractService.toValue fills and toJava walks recursively.
 */
package com.vmware.o11n.sdk.services.data.value;

import java.util.ArrayList;

/**
 * The values of an ArrayValue, each written directly under it.
 */
public class ValueCollection extends ArrayList<AbstractValue> {

	private static final long serialVersionUID = 1L;
}

/*
 * Lets resource methods take a MultivaluedMap from names to AbstractValue by reading the request
 * body as the XML of a WorkflowRunParameterCollection and regrouping its parameters by name.
 */
package com.vmware.o11n.sdk.services.provider;

import com.vmware.o11n.sdk.services.data.WorkflowParameter;
import com.vmware.o11n.sdk.services.data.collection.WorkflowRunParameterCollection;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.bind.JAXB;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

/**
 * Reads a name-to-values body from the XML of a WorkflowRunParameterCollection.
 */
@Provider
public class ParametersReader implements MessageBodyReader<MultivaluedMap<String, AbstractValue>> {

	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// Claims a MultivaluedMap only when its second type argument is AbstractValue. The raw
		// class alone cannot tell such bodies apart, so other MultivaluedMap bodies, such as form
		// fields, stay with the default readers.
		return type == MultivaluedMap.class && genericType instanceof ParameterizedType
				&& ((ParameterizedType) genericType).getActualTypeArguments()[1] == AbstractValue.class;
	}

	public MultivaluedMap<String, AbstractValue> readFrom(Class<MultivaluedMap<String, AbstractValue>> type,
			Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream entityStream) {
		MultivaluedMap<String, AbstractValue> values = new MultivaluedHashMap<String, AbstractValue>();
		// Parameters are added in document order, and a repeated name adds another value under the
		// same key instead of replacing it. For example, two Parameter elements named x give x
		// mapped to both values, first one first.
		for (WorkflowParameter parameter : JAXB.unmarshal(entityStream, WorkflowRunParameterCollection.class).getParameters()) {
			values.add(parameter.getName(), parameter.getValue());
		}
		return values;
	}
}

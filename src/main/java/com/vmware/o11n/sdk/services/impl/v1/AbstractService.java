/*
 * Base of the services other than SessionsImpl. Each subclass method first calls checkSession,
 * which hands the request's session cookie to the shared SessionsImpl, and then works on the
 * shared server's maps and lookups. Lookups go through found, so a missing element becomes
 * ElementNotFoundException with a "No ..." message. Answers are built as InventoryObject values
 * through the toObject overloads and collect, and parameter values move between the data classes
 * and plain Java objects with toJava and toValue: lists for arrays, maps for properties, strings
 * for simple values.
 */
package com.vmware.o11n.sdk.services.impl.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.WorkflowParameter;
import com.vmware.o11n.sdk.services.data.WorkflowRunAttribute;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.enums.AttributeType;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.data.value.ArrayValue;
import com.vmware.o11n.sdk.services.data.value.PropertiesValue;
import com.vmware.o11n.sdk.services.data.value.SimpleValue;
import com.vmware.o11n.sdk.services.data.value.ValueCollection;
import com.vmware.o11n.sdk.services.data.value.ValuePair;
import com.vmware.o11n.sdk.services.data.value.ValuePairCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;

import vco.VcoServer;
import vco.VcoServer.Node;
import vco.VcoServer.Run;
import vco.VcoServer.ScriptFile;

/**
 * What every service but Sessions shares: the server, the session check on the request's cookie,
 * and the conversions between the server's values and the data classes.
 */
public abstract class AbstractService {

	/**
	 * Shared by every service built in Main, so all of them read and change the same maps.
	 */
	protected final VcoServer server;

	private final SessionsImpl sessions;

	/**
	 * Filled by the JAX-RS runtime from the current request; checkSession reads its cookies.
	 */
	@Context
	private HttpHeaders headers;

	protected AbstractService(VcoServer server, SessionsImpl sessions) {
		this.server = server;
		this.sessions = sessions;
	}

	protected void checkSession() throws SessionExpiredException {
		// The cookie map is keyed by cookie name, so a request without the session cookie passes
		// null to sessions.check.
		sessions.check(headers.getCookies().get(Constants.SESSION_COOKIE_NAME));
	}

	/**
	 * @throws ElementNotFoundException - when the element looked up is null; what names it
	 */
	protected static <T> T found(T element, String what) throws ElementNotFoundException {
		// Example: found(null, "action x") throws with the message "No action x"; any non-null
		// value comes back unchanged.
		if (element == null) {
			throw new ElementNotFoundException("No " + what);
		}
		return element;
	}

	protected ScriptFile workflow(String id) throws ElementNotFoundException {
		// A null id never reaches the map and fails with "No workflow null".
		return found(id == null ? null : server.workflows.get(id), "workflow " + id);
	}

	protected static InventoryObject toObject(ScriptFile workflow) {
		return new InventoryObject(workflow.id, workflow.name, "workflow").addAttribute("path", new SimpleValue(workflow.path()));
	}

	protected static InventoryObject toObject(Run run) {
		// A run is named after its workflow and carries workflowId, so a client can get from the
		// run back to its workflow.
		return new InventoryObject(run.id, run.workflow.name, "run").addAttribute("state", new SimpleValue(run.state))
				.addAttribute("workflowId", new SimpleValue(run.workflow.id));
	}

	protected Node node(String kind, String path) throws ElementNotFoundException {
		return found(server.node(kind, path), kind + " object " + path);
	}

	protected static InventoryObject toObject(Node node) {
		InventoryObject object = new InventoryObject(node.path, node.name(), node.type);
		// Each node attribute becomes a SimpleValue pair, in the attribute map's iteration order.
		node.attributes.forEach((name, value) -> object.addAttribute(name, new SimpleValue(value)));
		return object;
	}

	protected static WorkflowRunAttribute attribute(String name, Object value, AttributeType type) {
		WorkflowRunAttribute attribute = new WorkflowRunAttribute();
		attribute.setParameterName(name);
		attribute.setValue(toValue(value));
		attribute.setType(type);
		return attribute;
	}

	protected static <T> InventoryObjectCollection collect(Collection<T> items, Predicate<T> accept,
			Function<T, InventoryObject> convert) {
		InventoryObjectCollection collection = new InventoryObjectCollection();
		// Keeps the source order; an empty or fully filtered source gives an empty collection,
		// never 404.
		items.stream().filter(accept).map(convert).forEach(collection.getObjects()::add);
		return collection;
	}

	protected static byte[] read(InputStream in) {
		try {
			// Reads to the end without closing the stream; an IOException is rethrown unchecked
			// because the calling service methods declare only the two service exceptions.
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The values given, by name, as the server's values. */
	protected static Map<String, Object> toJava(Collection<WorkflowParameter> parameters) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		// A null list, as ActionsImpl passes for a missing body, counts as empty.
		for (WorkflowParameter parameter : parameters == null ? List.<WorkflowParameter>of() : parameters) {
			// Parameters without a value are left out; a repeated name keeps its first position
			// but takes the later value, so a=1 then a=2 gives {a=2}.
			if (parameter.getValue() != null) {
				values.put(parameter.getName(), toJava(parameter.getValue()));
			}
		}
		return values;
	}

	/** The first value given of each name, as the server's value. */
	protected static Map<String, Object> toJava(MultivaluedMap<String, AbstractValue> parameters) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		parameters.forEach((name, list) -> {
			// Only the first value of each name counts, and a null first value drops the name.
			if (list.get(0) != null) {
				values.put(name, toJava(list.get(0)));
			}
		});
		return values;
	}

	/** A SimpleValue as its text, an ArrayValue as a list, a PropertiesValue as a map. */
	protected static Object toJava(AbstractValue value) {
		// Recursive: an ArrayValue holding "x" and a PropertiesValue with k="y" becomes the list
		// ["x", {k=y}]; an array with no contents becomes an empty list.
		if (value instanceof ArrayValue) {
			ValueCollection values = ((ArrayValue) value).getValue();
			return values == null ? List.of() : values.stream().map(AbstractService::toJava).collect(Collectors.toList());
		}
		if (value instanceof PropertiesValue) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			ValuePairCollection pairs = ((PropertiesValue) value).getValue();
			if (pairs != null) {
				pairs.getPairs().forEach(pair -> map.put(pair.getName(), toJava(pair.getValue())));
			}
			return map;
		}
		// Any other non-null value is taken to be a SimpleValue and gives its string.
		return value == null ? null : ((SimpleValue) value).getValue();
	}

	protected static AbstractValue toValue(Object value) {
		// Counterpart of toJava: a list becomes an ArrayValue, a map a PropertiesValue with pairs
		// in the map's order, a string a SimpleValue, and null stays null, with each nested item
		// converted the same way.
		if (value instanceof List) {
			ArrayValue array = new ArrayValue();
			array.setValue(new ValueCollection());
			((List<?>) value).forEach(item -> array.getValue().add(toValue(item)));
			return array;
		}
		if (value instanceof Map) {
			PropertiesValue properties = new PropertiesValue();
			properties.setValue(new ValuePairCollection());
			((Map<?, ?>) value).forEach((name, item) -> {
				ValuePair pair = new ValuePair();
				// Map keys are cast to String to become pair names.
				pair.setName((String) name);
				pair.setValue(toValue(item));
				properties.getValue().getPairs().add(pair);
			});
			return properties;
		}
		return value == null ? null : new SimpleValue((String) value);
	}
}

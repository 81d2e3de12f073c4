/*
 * JAXB class for lists of Parameter elements, also read from form text through valueOf;
 * ScriptAndParameters extends it to add a script.
 */
package com.vmware.o11n.sdk.services.data.collection;

import com.vmware.o11n.sdk.services.data.WorkflowParameter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Named values, each a repeated Parameter element as in StartWorkflowInfo.
 */
@XmlRootElement(name = "WorkflowRunParameterCollection")
public class WorkflowRunParameterCollection {

	/**
	 * Starts empty, so a document without Parameter elements gives an empty list, not null.
	 */
	private List<WorkflowParameter> parameters = new ArrayList<WorkflowParameter>();

	/**
	 * Reads the collection from its XML text, as the runtime does for a form field.
	 */
	public static WorkflowRunParameterCollection valueOf(String xml) {
		// Because the target class is given, the root element's name need not match; malformed
		// text makes JAXB.unmarshal throw DataBindingException.
		return JAXB.unmarshal(new StringReader(xml), WorkflowRunParameterCollection.class);
	}

	@XmlElement(name = "Parameter")
	public List<WorkflowParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<WorkflowParameter> parameters) {
		this.parameters = parameters;
	}
}

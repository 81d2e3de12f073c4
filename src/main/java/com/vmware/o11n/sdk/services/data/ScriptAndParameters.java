/*
 * Request body that carries a script element and the inherited Parameter elements in one
 * ScriptAndParameters document; ActionsImpl.executeScript runs the script with those parameters as
 * its values.
 */
package com.vmware.o11n.sdk.services.data;

import com.vmware.o11n.sdk.services.data.collection.WorkflowRunParameterCollection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A script to run on the fly, with its Parameter elements as in WorkflowRunParameterCollection.
 */
@XmlRootElement(name = "ScriptAndParameters")
public class ScriptAndParameters extends WorkflowRunParameterCollection {

	private String script;

	@XmlElement(name = "script")
	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}

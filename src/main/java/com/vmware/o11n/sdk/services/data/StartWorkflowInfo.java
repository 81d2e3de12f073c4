/*
 * A JAXB-bound request body that names a workflow by ID and carries its input parameters.
 */
package com.vmware.o11n.sdk.services.data;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StartWorkflowInfo")
public class StartWorkflowInfo {
	
	private String workflowId;

	private Collection<WorkflowParameter> parameters;
	
	public StartWorkflowInfo() {
		
	}
	
	/**
	 * Written as the WorkflowID attribute of the root element, not as a child element.
	 */
	@XmlAttribute(name = "WorkflowID")
	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}
	
	/**
	 * Each entry becomes a repeated Parameter element with no wrapper element, and a null
	 * collection writes no Parameter elements.
	 */
	@XmlElement(name = "Parameter", type = WorkflowParameter.class)
	public Collection<WorkflowParameter> getParameters() {
		return parameters;
	}

	public void setParameters(Collection<WorkflowParameter> parameter) {
		this.parameters = parameter;
	}
}

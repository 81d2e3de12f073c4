/*
 * The answer for stepping through a workflow presentation: one step plus any validation errors,
 * each written as a child element and either possibly null.
 */
package com.vmware.o11n.sdk.services.data.presentation;

import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationValidationErrorMessageCollection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This root element name, WorkflowPresentation, is also the one the WorkflowPresentation class
 * declares.
 */
@XmlRootElement(name = "WorkflowPresentation")
public class NextStepAnswer {
	
	private WorkflowPresentationStep step;
	
	private WorkflowPresentationValidationErrorMessageCollection validationError;
	
	public NextStepAnswer() {
		
	}

	@XmlElement(name = "step")
	public WorkflowPresentationStep getStep() {
		return step;
	}

	public void setStep(WorkflowPresentationStep step) {
		this.step = step;
	}

	@XmlElement(name = "validationError")
	public WorkflowPresentationValidationErrorMessageCollection getValidationError() {
		return validationError;
	}

	public void setValidationError(WorkflowPresentationValidationErrorMessageCollection validationError) {
		this.validationError = validationError;
	}
}

/*
 * Declares, as JAX-RS annotations only, the HTTP surface for workflow run contexts under the
 * current REST version's "/workflowRunContexts" path, with no logic of its own. Calls on "/" list,
 * create or delete contexts, and every other call addresses one context by the {id} path segment.
 * A context is started by POST with a workflow reference, read through the currentStep and allStep
 * paths, and given input through the two PUT methods. Responses are negotiated from the Accept
 * header among text XML, application XML and JSON.
 */
package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.presentation.WorkflowPresentationValidationErrorMessageCollection;
import com.vmware.o11n.sdk.services.data.presentation.NextStepAnswer;
import com.vmware.o11n.sdk.services.data.presentation.WorkflowPresentation;
import com.vmware.o11n.sdk.services.data.presentation.WorkflowPresentationStep;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

/**
 * REST Resource for workflow run contexts
 */

@Path(Constants.REST_CURRENT_VERSION + "/workflowRunContexts")
public interface WorkflowRunContexts {

    /**
     * Lists contexts narrowed by the Filter bound from the form field "filter"; JAX-RS tells this
     * apart from the POST and DELETE on "/" only by HTTP method.
     */
    @GET
    @Path("/")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public InventoryObjectCollection getAllWorkflowRunContexts(
            @FormParam("filter") Filter filter
            ) throws SessionExpiredException;

    
    
    /**
     * start a new context by starting the workflow
     */
    @POST
    @Path("/")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public InventoryObject startWorkflowRunContext(
            @FormParam("workflowRef") String workflowId
            ) throws ElementNotFoundException, SessionExpiredException;

    /**
     * Deletes the contexts matched by the "filter" form field rather than a single id; because the
     * method is void, JAX-RS answers a successful call with 204 No Content.
     */
    @DELETE
    @Path("/")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public void deleteWorkflowRunContexts(
            @FormParam("filter") Filter filter
            ) throws SessionExpiredException;
    
    
    /**
     * Returns an InventoryObjectCollection even though it is addressed by one id, so callers read
     * the context out of that collection.
     */
    @GET
    @Path("/{id}")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public InventoryObjectCollection getWorkflowRunContextById(
            @PathParam("id") String id
            ) throws ElementNotFoundException, SessionExpiredException;

    /**
     * Returns only the step the context is on at present, as one WorkflowPresentationStep.
     */
    @GET
    @Path("/{id}/currentStep")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public WorkflowPresentationStep getCurrentStepByContextId(
            @PathParam("id") String id
            ) throws ElementNotFoundException, SessionExpiredException;
    
    /**
     * Returns the whole WorkflowPresentation for the context at "/{id}/allStep", as opposed to the
     * single step from "/{id}/currentStep".
     */
    @GET
    @Path("/{id}/allStep")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public WorkflowPresentation getAllStepByContextId(
            @PathParam("id") String id
            ) throws ElementNotFoundException, SessionExpiredException;
    
    /**
     * The unannotated map is the request body, keyed by name with one or more AbstractValue
     * entries per key, and it must arrive in one of the three consumed media types. The reply is a
     * collection of validation error messages, whereas the nextStep variant answers with a
     * NextStepAnswer.
     */
    @PUT
    @Path("/{id}")
    @Consumes({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public WorkflowPresentationValidationErrorMessageCollection putWorkflowRunContextParametersById(
            @PathParam("id") String id,
            MultivaluedMap<String, AbstractValue> parameters
            ) throws ElementNotFoundException, SessionExpiredException;

    /**
     * Takes the same id and map body as putWorkflowRunContextParametersById but is reached at
     * "/{id}/nextStep", and its result is a NextStepAnswer.
     */
    @PUT
    @Path("/{id}/nextStep")
    @Consumes({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public NextStepAnswer putWorkflowRunContextParametersByIdAndGoToNextStep(
            @PathParam("id") String id,
            MultivaluedMap<String, AbstractValue> parameters
            ) throws ElementNotFoundException, SessionExpiredException;

    
    /**
     * Removes one context by id and declares ElementNotFoundException, which the filter-based
     * delete on "/" does not declare.
     */
    @DELETE
    @Path("/{id}")
    @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public void deleteWorkflowRunContextById(
            @PathParam("id") String id
            ) throws ElementNotFoundException, SessionExpiredException;

  
    
}

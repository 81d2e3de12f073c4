/*
 * Declares, as JAX-RS annotations only, the HTTP surface for workflow runs, rooted at the path in
 * Constants.REST_WORKFLOW_RUN_SERVICE_URL. The collection path "/" lists, starts or bulk-deletes
 * runs. Paths under "/{workflowRunId}" read one run's details, content, attributes and events,
 * send it input, or delete it. Most calls can return XML, JSON or plain text, chosen by the Accept
 * header.
 */
package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.StartWorkflowInfo;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.WorkflowRunAttributeCollection;
import com.vmware.o11n.sdk.services.data.value.AbstractValue;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

/**
 * REST Resource for workflow runs
 *
 */

@Path(Constants.REST_WORKFLOW_RUN_SERVICE_URL)
public interface WorkflowRuns {

 /**
  * Lists runs narrowed by the Filter bound from the "filter" form field; GET, POST and DELETE
  * share "/" and are told apart only by HTTP method.
  */
 @GET
 @Path("/")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObjectCollection getAllWorkflowRuns(
   @FormParam("filter") Filter filter) throws SessionExpiredException;

 /**
  * Accepts only an application/xml body, which is bound to StartWorkflowInfo, so a JSON body is
  * rejected by JAX-RS with 415 Unsupported Media Type before this method runs.
  */
 @POST
 @Path("/")
 @Consumes({ MediaType.APPLICATION_XML })
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObject startWorkflow(StartWorkflowInfo startWorkflowInfo) throws SessionExpiredException, ElementNotFoundException;

 /**
  * Removes every run matched by the "filter" form field; being void, it yields 204 No Content on
  * success.
  */
 @DELETE
 @Path("/")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public void deleteAllWorkflowRuns(
   @FormParam("filter") Filter filter) throws SessionExpiredException, ElementNotFoundException;

 /**
  * Returns the run's summary as one InventoryObject; the sub-paths below give its content,
  * attributes and events.
  */
 @GET
 @Path("/{workflowRunId}")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObject getWorkflowRunById(
   @PathParam("workflowRunId") String id) throws SessionExpiredException,
   ElementNotFoundException;
 
 @GET
 @Path("/{workflowRunId}/content")
 public String getWorkflowRunContentById(
   @PathParam("workflowRunId") String workflowRunId) throws SessionExpiredException,
   ElementNotFoundException;


 /**
  * Returns the run's attributes as a WorkflowRunAttributeCollection, not as inventory objects.
  */
 @GET
 @Path("/{workflowRunId}/attributes")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public WorkflowRunAttributeCollection getWorkflowRunAttributesById(
   @PathParam("workflowRunId") String id) throws SessionExpiredException,
   ElementNotFoundException;
 
 /**
  * Returns the run's events as an InventoryObjectCollection for the given run id.
  */
 @GET
 @Path("/{workflowRunId}/events")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObjectCollection getWorkflowRunEventById(
   @PathParam("workflowRunId") String id) throws SessionExpiredException,
   ElementNotFoundException;

 /**
  * POST on the run's own path carries a body map of input names to AbstractValue lists; it shares
  * "/{workflowRunId}" with the GET and DELETE methods, which JAX-RS picks by HTTP method.
  */
 @POST
 @Path("/{workflowRunId}")
 @Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObject answerWorkflowRunInput(
   @PathParam("workflowRunId") String workflowRunId,
   MultivaluedMap<String, AbstractValue> parameters) throws SessionExpiredException,
   ElementNotFoundException;

 /**
  * The query key is matched exactly as spelled, "Operaiton". A request without it leaves operation
  * null.
  */
 @DELETE
 @Path("/{workflowRunId}")
 @Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public void deleteCancelWorkflowRunById(
   @PathParam("workflowRunId") String id,
   @QueryParam("Operaiton") String operation) throws SessionExpiredException,
   ElementNotFoundException;
}

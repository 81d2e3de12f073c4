/*
 * Declares, as JAX-RS annotations only, the HTTP surface for workflows, rooted at
 * Constants.REST_WORKFLOW_SERVICE_URL. A workflow is reached either by id under "/id/{id}" or by a
 * folder-style path under "/path/{path}", so most operations come in both forms. Content is
 * uploaded with POST, and the Content-Type header decides which method receives the upload. Reads
 * return XML, JSON or text as the Accept header allows.
 */
package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementBadFormatException;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import java.io.InputStream;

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

/**
 * REST Resource for workflow
 *
 */

@Path(Constants.REST_WORKFLOW_SERVICE_URL)
public interface Workflows {

 /**
  * Lists workflows narrowed by the Filter bound from the "filter" form field.
  */
 @GET
 @Path("/")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObjectCollection getAllWorkflows(
   @FormParam("filter") Filter filter) throws SessionExpiredException,
   ElementNotFoundException;

 /**
  * Takes its narrowing from the query string, not from a form field. It shares GET / with
  * getAllWorkflows, which hands a request with "type" on to it, so it is no resource method itself.
  */
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 public InventoryObjectCollection getAllWorkflowsForType(
   @QueryParam("type") String type) throws SessionExpiredException,
   ElementNotFoundException;

 /**
  * Returns the workflow's summary; "/id/{id}/source" and "/id/{id}/runs" below give its source and
  * its runs.
  */
 @GET
 @Path("/id/{id}")
 @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML,
   MediaType.APPLICATION_JSON })
 public InventoryObject getWorkflowById(@PathParam("id") String id)
   throws SessionExpiredException, ElementNotFoundException;

 /**
  * Produces only application/xml, so a request that accepts only JSON gets 406 Not Acceptable from
  * JAX-RS.
  */
 @GET
 @Path("/id/{id}/source")
 @Produces(MediaType.APPLICATION_XML)
 public InventoryObject getWorkflowContentById(@PathParam("id") String id)
   throws SessionExpiredException, ElementNotFoundException;

 /**
  * Lists runs of the workflow with the given id, narrowed by the "filter" form field.
  */
 @GET
 @Path("/id/{id}/runs")
 @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON,
   MediaType.TEXT_PLAIN })
 public InventoryObjectCollection getWorkflowRunsById(@PathParam("id") String id,
   @PathParam("relationName") String relationName,
   @FormParam("filter") Filter filter) throws SessionExpiredException,
   ElementNotFoundException;
 
 /**
  * The regex ".*" lets the path parameter span slashes, so "/path/Library/Folder/Name" binds path
  * to "Library/Folder/Name".
  */
 @GET
 @Path("/path/{path: .*}")
 @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML,
   MediaType.APPLICATION_JSON })
 public InventoryObject getWorkflowByPath(@PathParam("path") String path)
   throws SessionExpiredException, ElementNotFoundException;

 /**
  * Shares POST "/path/{path}" with putWorkflowContentByPath; JAX-RS sends application/zip bodies
  * here and application/octet-stream bodies there, and the stream is the raw request body.
  */
 @POST
 @Consumes("application/zip")
 @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML,
   MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 @Path("/path/{path: .*}")
 public InventoryObject postWorkflowContentByPath(
   @PathParam("path") String path, InputStream content)
   throws SessionExpiredException, ElementNotFoundException,
   ElementBadFormatException;

 /**
  * Bound to POST, not PUT, with an application/octet-stream body, and it replaces content by id.
  */
 @POST
 @Consumes(MediaType.APPLICATION_OCTET_STREAM)
 @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML,
   MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 @Path("/id/{id}")
 public InventoryObject putWorkflowContentById(@PathParam("id") String id,
   InputStream content) throws SessionExpiredException,
   ElementNotFoundException;

 /**
  * Receives octet-stream uploads to "/path/{path}", while zip uploads to the same path go to
  * postWorkflowContentByPath.
  */
 @POST
 @Consumes(MediaType.APPLICATION_OCTET_STREAM)
 @Produces({ MediaType.TEXT_XML, MediaType.APPLICATION_XML,
   MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN })
 @Path("/path/{path: .*}")
 public InventoryObject putWorkflowContentByPath(
   @PathParam("path") String path, InputStream content)
   throws SessionExpiredException, ElementNotFoundException;


 @DELETE
 @Path("/id/{id}")
 public void deleteWorkflowById(@PathParam("id") String id)
   throws SessionExpiredException, ElementNotFoundException;
 
 /**
  * Deletes by the multi-segment path captured by ".*", the same form as getWorkflowByPath.
  */
 @DELETE
 @Path("/path/{path: .*}")
 public void deleteWorkflowByPath(@PathParam("path") String path)
   throws SessionExpiredException, ElementNotFoundException;
}

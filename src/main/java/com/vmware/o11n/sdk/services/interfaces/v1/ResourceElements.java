package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * ResourceElements service allows user to retrieve, modify and delete different forms (HTML pages, pictures, css etc) of resources.
 *
 */
@Path(Constants.REST_RESOURCE_ELEMENTS_SERVICE_URL)
public interface ResourceElements {

	/**
	 * This method service is able to retrieve resource element.
	 * @param path - path the resource located.
	 * @param filter could be null.
	 * @return Returns a collection of found elements.
	 * @throws ElementNotFoundException - element not found
	 * @throws SessionExpiredException - if session is expired
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public InventoryObjectCollection getResourceElementsByPath(@PathParam("path") String path, @FormParam("filter") Filter filter) 
			throws SessionExpiredException, ElementNotFoundException;
	/**
	 * This method retrieves the content of a resource element.
	 * @param path - path the resource located.
	 * @return Resource element as attachement.
	 * @throws ElementNotFoundException - element not found
	 * @throws SessionExpiredException - if session is expired
	 */
	@GET
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@Path("/{path: .*}/content")
	public InputStream getResourceElementContent(@PathParam("path") String path) 
			throws SessionExpiredException, ElementNotFoundException;
	/**
	 * This method adds a new resource to VCO location.
	 * @param path - path (before name) where the resource should be located.
	 * @param name - name of folder or file to create, from the query string.
	 * @param attachment - file to add
	 * @throws SessionExpiredException - if session is expired
	 */
	@POST
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public void addResourceElement(@PathParam("path") String path, @QueryParam("name") String name, InputStream attachment) 
			throws SessionExpiredException;
	
	/**
	 * This method updates existing resource.
	 * @param path - path the resource located.
	 * @param name - name of resource, from the query string.
	 * @param attachment - file to add
	 * @throws ElementNotFoundException - file element not found
	 * @throws SessionExpiredException - if session is expired
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public void updateResourceElement(@PathParam("path") String path, @QueryParam("name") String name, InputStream attachment) 
			throws SessionExpiredException, ElementNotFoundException;
	/**
	 * This method Deletes existing resource.
	 * @param path - path the resource located.
	 * @param filter - could be null.
	 * @throws ElementNotFoundException - element not found
	 * @throws SessionExpiredException - if session is expired
	 */
	@DELETE
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public void deleteResourceElement(@PathParam("path") String path, @FormParam("filter") Filter filter) 
			throws SessionExpiredException, ElementNotFoundException;
}

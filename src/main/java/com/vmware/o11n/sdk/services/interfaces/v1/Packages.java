package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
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
 * Packages service allows users to view, create, update and remove packages and ther associated elements.
 *
 */
@Path(Constants.REST_PACKAGE_SERVICE_URL)
public interface Packages {
	
	/**
	 * This method retrieves all workflow packages
	 * @param filter - Filter that would be applied to attributes of the method, could be null.
	 * @return Workflow Package Collection
	 * @throws SessionExpiredException - when session is expired
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/")
	public InventoryObjectCollection listPackages(@FormParam("filter") Filter filter) throws SessionExpiredException;
	
	/**
	 * This method retrieves a workflow package by name.
	 * @param name - Package name.
	 * @return Workflow Info on the package.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - no package found
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{packageName}")
	public InventoryObject getPackageByName(@PathParam("packageName") String name) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method retrieves a workflow package with all its content by name.
	 * @param name - Package name.
	 * @param allowedMask - A mask denoting which of the package elements to export.
	 * @return Attachment with the package.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - no package found
	 */
	@GET
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@Path("/{packageName}/content")
	public InputStream getPackageContentByName(@PathParam("packageName") String name, 
			@QueryParam("allowedMask") String allowedMask) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method retrieves all workflow package elements
	 * @param name - Package name.
	 * @return Collection of package elements.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - no package found
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{packageName}/item/{relationName}")
	public InventoryObjectCollection getPackageItemsByName(@PathParam("packageName") String name) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method adds new workflow package with all its elements to VCO.
	 * @param requestAttachments - package content
	 * @return Workflow Package Info
	 * @throws SessionExpiredException - if session is expired
	 */
	@POST
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{packageName}")
	public InventoryObject addPackageContent(InputStream requestAttachments) 
			throws SessionExpiredException;
	
	/**
	 * This method Updates existing workflow package with all its elements.
	 * @param requestAttachments - Package content bytes.
	 * @return Workflow Info on the package.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - no package found
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/")
	public InventoryObject updatePackageContent(InputStream requestAttachments) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method Update workflow package elements.
	 * @param name - Package name.
	 * @param items - Package elements.
	 * @return Workflow Package Info.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - no package found
	 */
	@PUT
	@Consumes({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{packageName}/items")
	public InventoryObject updatePackageItemsByName(@PathParam("packageName") String name, 
			InventoryObjectCollection items) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method deletes a workflow package.
	 * @param name - Package name.
	 * @throws ElementNotFoundException - no package found
	 * @throws SessionExpiredException - if session is expired
	 */
	@DELETE
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@Path("/{packageName}")
	public void deletePackageByName(@PathParam("packageName") String name) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method removes workflow package elements
	 * @param name - Package name.
	 * @param packageElements - package elements to remove.
	 * @return Workflow Package Info
	 * @throws ElementNotFoundException - no package element found
	 * @throws SessionExpiredException - if session is expired
	 */
	@DELETE
	@Consumes({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{packageName}/items")
	public InventoryObject removePackageItemsByName(@PathParam("packageName") String name, 
			InventoryObjectCollection packageElements) 
			throws SessionExpiredException, ElementNotFoundException;
}

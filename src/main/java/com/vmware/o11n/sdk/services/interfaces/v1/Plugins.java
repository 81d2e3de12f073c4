package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Plugin service allows users to query specific plugin by path.
 *
 */
@Path(Constants.REST_PLUGIN_URL)
public interface Plugins {
	
	/**
	 * This method retrieves information on a plugin element by path.
	 * @param path - of the element.
	 * @param query - on the plugin
	 * @param filter - could be null.
	 * @param children - whether children are requested.
	 * @return InventoryObject - plugin info
	 * @throws ElementNotFoundException - if no element is found
	 * @throws SessionExpiredException - if session is expired
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public InventoryObject getPluginElementByPath(@PathParam("path") String path, @QueryParam("query") String query, 
			@FormParam("filter") Filter filter, @QueryParam("children") boolean children) throws SessionExpiredException, ElementNotFoundException;
}

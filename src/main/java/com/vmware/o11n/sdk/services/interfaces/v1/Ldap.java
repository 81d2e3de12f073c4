package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.SessionExpiredException;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * LDAP service is able to browse and enumerate LDAP and able to perform queries on
 * the server.
 */
@Path(Constants.REST_LDAP_SERVICE_URL)
public interface Ldap {
	
	/**
	 * This function queries the LDAP and returns a set of objects that match the criteria.
	 * @param path - Id of the container, repository path.
	 * @param filter - filter that would be applied to attributes of the method, could be null.
	 * @return Collection of LDAP elements - according to filter.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - if no element found for query
	 */
	
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public InventoryObjectCollection getLdapElementsByPath(@PathParam("path") String path, @FormParam("filter") Filter filter) 
			throws SessionExpiredException, ElementNotFoundException;
}

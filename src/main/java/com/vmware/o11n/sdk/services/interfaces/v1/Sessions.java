package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Session;
import com.vmware.o11n.sdk.services.exception.ElementNotFoundException;
import com.vmware.o11n.sdk.services.exception.LoginException;

import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Session service allows user to Create, destroy and query a session.
 *
 */
@Path(Constants.REST_CURRENT_VERSION+"/sessions")
public interface Sessions {
	
	/**
	 * This method generates a session.
	 * Use username and password to establish a connection to VCO, a session is returned.
	 * @param username - Username in String Format.
	 * @param password - Password in String Format.
	 * @return Session instance.
	 * @throws LoginException - Exception thrown in case of login error
	 */
	@POST
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN})
	@Path("/")
	public Session login(@FormParam("username") String username, @FormParam("password") String password) throws LoginException;
	
	/**
	 * This method retrieves session info in the VCO session.
	 * @param id - Session ID to login by.
	 * @return Session info.
	 * @throws ElementNotFoundException - Exception thrown in case given session was not found.
	 */
	@POST
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN})
	@Path("/{id}")
	public Session loginBySession(@PathParam("id") String id) throws ElementNotFoundException;
	
	/**
	 * This method validates a session.
	 * @param id - Session ID to validate.
	 * @return True if session is valid.
	 * @throws ElementNotFoundException - Exception thrown in case given session was not found.
	 */
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/{id}")
	public boolean validate(@PathParam("id") String id) throws ElementNotFoundException;
	
	/** 
	 * This method logsout from VCO session.
	 * @param id - Session ID to logout from.
	 * @throws ElementNotFoundException - Exception thrown in case given session was not found.
	 */
	@DELETE
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/{id}")
	public void logout(@PathParam("id") String id) throws ElementNotFoundException;
}

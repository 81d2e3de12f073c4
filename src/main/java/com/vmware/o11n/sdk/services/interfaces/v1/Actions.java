package com.vmware.o11n.sdk.services.interfaces.v1;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.data.Filter;
import com.vmware.o11n.sdk.services.data.InventoryObject;
import com.vmware.o11n.sdk.services.data.ScriptAndParameters;
import com.vmware.o11n.sdk.services.data.collection.InventoryObjectCollection;
import com.vmware.o11n.sdk.services.data.collection.WorkflowRunParameterCollection;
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
import javax.ws.rs.core.MediaType;

/**
 * This service handles actions content and able to execute action or custom script.
 *
 */
@Path(Constants.REST_ACTIONS_SERVICE_URL)
public interface Actions {
	
	/**
	 * This method retrieves all root modules for current service.
	 * @param filter - Ends with filter.
	 * @return InventoryObjectCollection - Module collection.
	 * @throws SessionExpiredException - if session in header is expired
	 * @throws ElementNotFoundException - if no module was found
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/")
	public InventoryObjectCollection getRootModules(@FormParam("filter") Filter filter) throws SessionExpiredException, 
			ElementNotFoundException;
	
	/**
	 * This method return modules or actions by path.
	 * @param path - of module or action.
	 * @param filter - filter that would be applied to attributes of the method, could be null.
	 * @return Collection of modules/actions - according to filter.
	 * @throws SessionExpiredException - if session in header is expired
	 * @throws ElementNotFoundException - if module path is invalid
	 */
	@GET
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .+}")
	public InventoryObjectCollection getActionOrModuleByPath(@PathParam("path") String path, @FormParam("filter") Filter filter) throws SessionExpiredException, 
			ElementNotFoundException;
	
	/**
	 * This method returns an exported action by path and name
	 * @param path - of module the action belongs to.
	 * @return Returns action raw data as attachment.
	 * @throws SessionExpiredException - if session in header is expired
	 * @throws ElementNotFoundException - if path is invalid
	 */
	@GET
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@Path("/{path: .*}/content")
	public InputStream getActionContent(@PathParam("path") String path) throws SessionExpiredException, 
			ElementNotFoundException;
	
	/**
	 * This method adds the given action to the given module.
	 * @param path - of module the action should be added.
	 * @param attachment - Action content
	 * @return Returns info on new the action.
	 * @throws SessionExpiredException - if session in header is expired
	 */
	@POST
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public InventoryObject addAction(@PathParam("path") String path, InputStream attachment) 
			throws SessionExpiredException;
	
	/**
	 * This method executes custom script without action, this can be seen as "runs on fly" script.
	 * @param scriptAndParameters - script to run and its parameters.
	 * @return Returns on a complex type that contains the results of executing the custom script.
	 * @throws SessionExpiredException - if session in header is expired
	 */
	@POST
	@Consumes({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/run")
	public InventoryObject executeScript(ScriptAndParameters scriptAndParameters) throws SessionExpiredException;
	
	/**
	 * This method executes action by path and name.
	 * @param path - of module the action belongs to.
	 * @param parameters - Collection of Parameters to pass to the action , if action has Parameters.
	 * @return Returns on a complex type that contains the results of executing the action.
	 * @throws SessionExpiredException - if session in header is expired
	 * @throws ElementNotFoundException - if path is invalid
	 */
	@POST
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/run/{path: .*}")
	public InventoryObject executeAction(@PathParam("path") String path, @FormParam("parameters") WorkflowRunParameterCollection parameters) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method updates existing action with new attachment by its path and name.
	 * @param path - of module the action belongs to.
	 * @param attachment - New exported action as attachment.
	 * @return Returns on a complex type that contains info about ete new action.
	 * @throws SessionExpiredException - if session in header is expired
	 * @throws ElementNotFoundException - if path is invalid
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public InventoryObject updateAction(@PathParam("path") String path, InputStream attachment) 
			throws SessionExpiredException, ElementNotFoundException;
	
	/**
	 * This method deletes action by path and name
	 * @param path - of module the action belongs to.
	 * @param filter - filter that would be applied to attributes of the method, could be null.
	 * @throws SessionExpiredException - if session is expired
	 * @throws ElementNotFoundException - if path is invalid
	 */
	@DELETE
	@Produces({MediaType.TEXT_XML, MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/{path: .*}")
	public void deleteAction(@PathParam("path") String path, @FormParam("filter") Filter filter) 
			throws SessionExpiredException, ElementNotFoundException;
}

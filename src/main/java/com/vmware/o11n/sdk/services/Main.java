/*
 * Builds one VcoServer and one SessionsImpl and hands both to every service, so all services see
 * the same data and check the same sessions. The services, the exception mapping, the parameters
 * reader and the JSON provider form the singleton set of an anonymous JAX-RS Application, which
 * the CXF servlet serves. main only picks the port and waits, while start does the wiring and
 * returns the running Jetty server.
 */
package com.vmware.o11n.sdk.services;

import com.vmware.o11n.sdk.services.data.Constants;
import com.vmware.o11n.sdk.services.impl.v1.ActionsImpl;
import com.vmware.o11n.sdk.services.impl.v1.LdapImpl;
import com.vmware.o11n.sdk.services.impl.v1.PackagesImpl;
import com.vmware.o11n.sdk.services.impl.v1.PluginsImpl;
import com.vmware.o11n.sdk.services.impl.v1.ResourceElementsImpl;
import com.vmware.o11n.sdk.services.impl.v1.SessionsImpl;
import com.vmware.o11n.sdk.services.impl.v1.WorkflowRunContextsImpl;
import com.vmware.o11n.sdk.services.impl.v1.WorkflowRunsImpl;
import com.vmware.o11n.sdk.services.impl.v1.WorkflowsImpl;
import com.vmware.o11n.sdk.services.provider.ExceptionMapping;
import com.vmware.o11n.sdk.services.provider.ParametersReader;

import java.util.Set;

import javax.ws.rs.core.Application;

import org.apache.cxf.jaxrs.provider.json.JSONProvider;
import org.apache.cxf.jaxrs.servlet.CXFNonSpringJaxrsServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import vco.VcoServer;

/**
 * Starts the back end: the server stand-in, the services and the providers, served by CXF in
 * embedded Jetty at Constants.REST_BASE_URI, on the port of the system property "port" (8080).
 */
public class Main {

	public static void main(String[] args) throws Exception {
		// A port property that is not a whole number makes parseInt throw before anything starts;
		// join blocks until the server stops.
		start(Integer.parseInt(System.getProperty("port", "8080"))).join();
	}

	public static Server start(int port) throws Exception {
		VcoServer vco = new VcoServer();
		SessionsImpl sessions = new SessionsImpl(vco);
		Set<Object> singletons = Set.of(sessions, new WorkflowsImpl(vco, sessions), new WorkflowRunsImpl(vco, sessions),
				new WorkflowRunContextsImpl(vco, sessions), new ActionsImpl(vco, sessions), new PackagesImpl(vco, sessions),
				new ResourceElementsImpl(vco, sessions), new PluginsImpl(vco, sessions), new LdapImpl(vco, sessions),
				new ExceptionMapping(), new ParametersReader(), new JSONProvider<Object>());
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new CXFNonSpringJaxrsServlet(new Application() {
			public Set<Object> getSingletons() {
				return singletons;
			}
		})), Constants.REST_BASE_URI + "/*");
		server.setHandler(context);
		server.start();
		return server;
	}
}

/*
 * Holds shared string constants: a version, a notice text, an XML namespace, a session cookie
 * name, and the REST path fragments that the service interfaces put in their @Path annotations.
 */
package com.vmware.o11n.sdk.services.data;

public class Constants {
	
	public static final String VERSION = "0.1";
	
	public static final String EULA_MESSAGE = "This service is provided without any type of support";
	
	public static final String XML_NAMESPACE = "http://o11n.vmware.com/sdk/services";
	
	public static final String SESSION_COOKIE_NAME = "vco-session-token";
	
	public static final String REST_BASE_URI = "/o11napi/rest";
	public static final String REST_CURRENT_VERSION = "/v1";
	
	/**
	 * Each service path is REST_CURRENT_VERSION plus a suffix, so changing the version moves every
	 * service at once: for example, the workflow service becomes "/v1/workflows". REST_BASE_URI is
	 * not part of these values.
	 */
	public static final String REST_WORKFLOW_SERVICE_URL = REST_CURRENT_VERSION + "/workflows";
	public static final String REST_WORKFLOW_RUN_SERVICE_URL = REST_CURRENT_VERSION + "/workflowRuns";
	public static final String REST_PACKAGE_SERVICE_URL = REST_CURRENT_VERSION + "/packages";
	public static final String REST_ACTIONS_SERVICE_URL = REST_CURRENT_VERSION + "/actions";
	public static final String REST_LDAP_SERVICE_URL = REST_CURRENT_VERSION + "/ldap";
	public static final String REST_RESOURCE_ELEMENTS_SERVICE_URL = REST_CURRENT_VERSION + "/resources";
	public static final String REST_PLUGIN_URL = REST_CURRENT_VERSION + "/plugins";
}

/*
 * Loads connection settings for the remote task service from a ResourceBundle and turns them into
 * URLs and credentials. The constructor does all the work. Each value is looked up by key through
 * getStringForKey and trimmed. The URL builders join hostname, port and context into strings,
 * which the getters then return unchanged. The servlet URLs use the integration host keys, while
 * the login URL and the host-and-port string use the bradaBex host keys.
 */
package org.bradabex.cabig.util;

import java.util.ResourceBundle;

public class BradaBexConfig {
	// Keys into the property file
	private static final String TASK_LSID_KEY = "taskLsid";
	private static final String BRADA_BEX_LOGIN_NAME_KEY = "bradaBexLoginName";
	private static final String BRADA_BEX_PASSWORD_KEY = "bradaBexPassword";
	private static final String BRADA_BEX_HOSTNAME_KEY = "bradaBexHostname";
	private static final String BRADA_BEX_PORT_KEY = "bradaBexPort";
	private static final String INTEGRATION_HOSTNAME_KEY = "integrationHostname";
	private static final String INTEGRATION_PORT_KEY = "integrationPort";
	private static final String INTEGRATION_CONTEXT_KEY = "integrationContext";
	private static final String BRADA_BEX_CONTEXT_KEY = "bradaBexContext";
	
	private static final String SUBMIT_TASK_KEY = "submitTask";
	private static final String TASK_STATUS_KEY = "taskStatus";
	private static final String LOGIN_PAGE_KEY = "loginPage";

	private String username;
	private String password;
	private String taskStatusUrl;
	private String submitTaskUrl;
	private String bradaBexLoginUrl;
	private String taskLsid;
	private String bradaBexHostAndPortUrl;
	
	/**
	 * Instantiate an instance of the configuration using the properties found in
	 * the bundle, <code>baseName</code>.  This uses the ResourceBundle system to find
	 * the configuration properties.
	 * 
	 * @param baseName
	 *          the ResourceBundle base name
	 * 
	 */
	public BradaBexConfig(final String baseName) {
		// Every field is filled here, once. A missing key makes ResourceBundle.getString throw
		// MissingResourceException, so construction fails instead of leaving a field null.
		username = getStringForKey(BRADA_BEX_LOGIN_NAME_KEY, baseName);
		password = getStringForKey(BRADA_BEX_PASSWORD_KEY, baseName);
		taskStatusUrl = getIntegrationServletUrl(TASK_STATUS_KEY, baseName);
		submitTaskUrl = getIntegrationServletUrl(SUBMIT_TASK_KEY, baseName);
		bradaBexLoginUrl = getBradaBexUrl(LOGIN_PAGE_KEY, baseName);
		bradaBexHostAndPortUrl = getBradaBexHostAndPortUrl( baseName );
		taskLsid = getStringForKey(TASK_LSID_KEY, baseName);
	}

	/**
	 * Looks the bundle up again on each call, which ResourceBundle caches, and trims the value so
	 * stray spaces in the property file never reach a URL. Because it is protected, a subclass can
	 * override it, and it runs while the constructor is still running.
	 */
	protected String getStringForKey(final String key, final String baseName) {
		final ResourceBundle bundle = ResourceBundle.getBundle(baseName);
		return bundle.getString(key).trim();
	}

	private void appendIntegrationServletBaseUrl(final String baseName, final StringBuffer buf) {
		buf.append("http://");
		buf.append(getIntegrationHostname(baseName));
		buf.append(":");
		buf.append(getIntegrationPort(baseName));
		buf.append("/");
		buf.append(getIntegrationContext(baseName));
		buf.append("/");
	}

	private void appendBradaBexBaseUrl(final String baseName, final StringBuffer buf) {
		buf.append("http://");
		buf.append(getBradaBexHostname(baseName));
		buf.append(":");
		buf.append(getBradaBexPort(baseName));
		buf.append("/");
		buf.append(getBradaBexContext(baseName));
		buf.append("/");
	}

	private String getIntegrationServletUrl(final String key, final String baseName) {
		final StringBuffer buf = new StringBuffer();
		appendIntegrationServletBaseUrl(baseName, buf);
		buf.append(getStringForKey(key, baseName));
		return new String(buf);
	}

	private String getBradaBexUrl(final String key, final String baseName) {
		final StringBuffer buf = new StringBuffer();
		appendBradaBexBaseUrl(baseName, buf);
		buf.append(getStringForKey(key, baseName));
		return new String(buf);
	}
	
	private String getBradaBexHostAndPortUrl( final String baseName ) {
		final StringBuffer buf = new StringBuffer();
		buf.append("http://");
		buf.append(getBradaBexHostname(baseName));

		if ( false == getBradaBexPort( baseName ).equals("80")) {
			buf.append(":");
			buf.append(getBradaBexPort(baseName));
		}

		return new String(buf);
	}
	
	private String getIntegrationHostname(final String baseName) {
		return getStringForKey(INTEGRATION_HOSTNAME_KEY, baseName);
	}

	private String getIntegrationPort(final String baseName) {
		return getStringForKey(INTEGRATION_PORT_KEY, baseName);
	}

	private String getBradaBexHostname(final String baseName) {
		return getStringForKey(BRADA_BEX_HOSTNAME_KEY, baseName);
	}
	private String getBradaBexPort(final String baseName) {
		return getStringForKey(BRADA_BEX_PORT_KEY, baseName);
	}
	private String getIntegrationContext(final String baseName) {
		return getStringForKey(INTEGRATION_CONTEXT_KEY, baseName);
	}
	private String getBradaBexContext(final String baseName) {
		return getStringForKey(BRADA_BEX_CONTEXT_KEY, baseName);
	}
	
	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public String getSubmitTaskUrl() {
		return submitTaskUrl;
	}
	
	public String getTaskStatusUrl() {
		return taskStatusUrl;
	}
	
	public String getBradaBexLoginUrl() {
		return bradaBexLoginUrl;
	}
	
	public String getBradaBexHostAndPort() {
		return bradaBexHostAndPortUrl;
	}
	
	public String getTaskLsid() {
		return taskLsid;
	}
}

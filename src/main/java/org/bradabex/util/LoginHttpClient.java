package org.bradabex.util;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * Logs in to a BradaBex server, so that the session cookie it answers with stays in the
 * HttpClient that later requests use.
 */
public class LoginHttpClient {
	private static final String LOGIN_PATH = "/gp/login";

	private static Logger logger = Logger.getLogger(LoginHttpClient.class.getName());

	public enum LoginState {
		SUCCESS, REFUSED
	}

	private String username;
	private String password;
	private String serverUrl;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param serverUrl
	 *          the server's scheme, host and port, such as http://host:8080
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Posts the credentials to the server's login page on the given client.
	 * 
	 * @param client
	 * @return SUCCESS when the server takes the credentials, else REFUSED
	 * @throws IOException
	 */
	public LoginState loginLatest(HttpClient client) throws IOException {
		PostMethod method = new PostMethod(serverUrl + LOGIN_PATH);
		method.setRequestBody(new NameValuePair[] { new NameValuePair("username", username),
				new NameValuePair("password", password) });
		try {
			int statusCode = client.executeMethod(method);
			logger.debug("login status: " + method.getStatusLine());
			if (statusCode != HttpStatus.SC_OK) {
				return LoginState.REFUSED;
			}
			return LoginState.SUCCESS;
		} finally {
			method.releaseConnection();
		}
	}
}

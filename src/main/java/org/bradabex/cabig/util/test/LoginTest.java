package org.bradabex.cabig.util.test;

import java.io.IOException;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.LoginException;

public class LoginTest extends TestCase {

    /**
     * Needs a reachable server and valid credentials; a failed login surfaces as LoginException.
     */
    public void testLogin() throws HttpException, IOException, LoginException {
        HttpClient client =
                IntegrationServletUtilities.login("<username>", "<password>", "http://bradabex.broad.mit.edu");
        assertNotNull(client);
    }
}

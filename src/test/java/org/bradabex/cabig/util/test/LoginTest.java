/*
 * Checks IntegrationServletUtilities.login against a local server that is started before each test
 * with fixed credentials and stopped after it. The right password yields an HttpClient, and a
 * wrong one raises a LoginException whose message contains "REFUSED".
 */
package org.bradabex.cabig.util.test;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.LoginException;
import org.bradabex.standin.BradaBexServer;

public class LoginTest extends TestCase {

    private HttpServer server;
    private String serverUrl;

    /**
     * Starts the BradaBex server stand-in on a free port of this machine.
     */
    @Override
    protected void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The credentials given here are the only ones
        // the login calls below are checked against.
        server = BradaBexServer.start(0, Files.createTempDirectory("bradabex").toFile(), "<username>", "<password>");
        // serverUrl is the bare scheme, host and port, with no trailing slash, passed to login as
        // the base.
        serverUrl = "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    protected void tearDown() throws Exception {
        // stop(0) returns without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Needs a reachable server and valid credentials; a failed login surfaces as LoginException.
     */
    public void testLogin() throws HttpException, IOException, LoginException {
        HttpClient client =
                IntegrationServletUtilities.login("<username>", "<password>", serverUrl);
        assertNotNull(client);
    }

    public void testLoginRefused() throws IOException {
        try {
            IntegrationServletUtilities.login("<username>", "wrong", serverUrl);
            // fail throws an Error, not a LoginException, so the catch does not hide a login that
            // wrongly succeeded.
            fail("a wrong password logged in");
        } catch (LoginException e) {
            assertTrue(e.getMessage().indexOf("REFUSED") >= 0);
        }
    }
}

/*
 * Exercises IntegrationServletUtilities against a local HTTP server that BradaBexServer starts on
 * a system-chosen port, serving a fresh temporary folder. startServer stores the folder and server
 * in fields, so tests can place files in the folder and tearDown can stop the server. configAt
 * redirects the port lookup of BradaBexConfig, so the shipped settings point at that server. The
 * tests cover the configured URLs, a single download, the submit, status and download path, and
 * the error answers.
 */
package org.bradabex.cabig.util.test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.bradabex.cabig.util.BradaBexConfig;
import org.bradabex.cabig.util.BradaBexExecutionException;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.LoginException;
import org.bradabex.cabig.util.OutputFileHolder;
import org.bradabex.standin.BradaBexServer;

/**
 * Runs against the BradaBex server stand-in, started on a free port of this machine.
 */
public class IntegrationServletUtilitiesTest extends TestCase {

    /**
     * The part after "/gp/" is reused as the file's path under the served folder, so the download
     * test relies on the server mapping "/gp/X" to folder/X.
     */
    public static final String TEST_PATH = "/gp/jobResults/112074/Raw_copy_number.37.gp_gistic.pdf";

    private File folder;
    private HttpServer server;

    /**
     * Port 0 lets the system pick a free port, and getAddress reports the one bound. Each call
     * overwrites both fields, so a test should start one server only, because tearDown stops just
     * the last one.
     */
    private int startServer(String username, String password) throws IOException {
        folder = Files.createTempDirectory("bradabex").toFile();
        server = BradaBexServer.start(0, folder, username, password);
        return server.getAddress().getPort();
    }

    /**
     * @return the shipped settings, pointed at the stand-in
     */
    private BradaBexConfig startServer() throws IOException {
        // The credentials come from the shipped settings, so the server accepts exactly what the
        // config later sends.
        BradaBexConfig shipped = new BradaBexConfig("bradabex");
        return configAt(startServer(shipped.getUsername(), shipped.getPassword()));
    }

    private static BradaBexConfig configAt(final int port) {
        return new BradaBexConfig("bradabex") {
            @Override
            protected String getStringForKey(String key, String baseName) {
                return key.endsWith("Port") ? Integer.toString(port) : super.getStringForKey(key, baseName);
            }
        };
    }

    /**
     * The executed method is returned so the caller can read the response; the status code is not
     * checked here.
     */
    private static PostMethod submit(BradaBexConfig config, NameValuePair[] fields) throws IOException {
        PostMethod post = new PostMethod(config.getSubmitTaskUrl());
        post.setRequestBody(fields);
        new HttpClient().executeMethod(post);
        return post;
    }

    @Override
    protected void tearDown() throws Exception {
        // testConfig starts no server, so server can still be null.
        if (null != server) {
            server.stop(0);
        }
    }

    public void testDownloadFiles() throws HttpException, IOException, LoginException
    {
        // downloadFilesTest takes the credentials and base URL directly, so the same literals go
        // to both the server and the call.
        int port = startServer("<username>", "<password>");
        // Stripping "/gp/" gives "jobResults/112074/Raw_copy_number.37.gp_gistic.pdf" under the
        // temporary folder.
        File result = new File(folder, TEST_PATH.substring("/gp/".length()));
        result.getParentFile().mkdirs();
        Files.write(result.toPath(), "%PDF-1.4\n".getBytes());

        List<OutputFileHolder> files = new ArrayList<OutputFileHolder>();

        OutputFileHolder file = new OutputFileHolder("http://localhost:" + port + TEST_PATH);
        files.add(file);
        IntegrationServletUtilities.downloadFilesTest(files,
                                             "<username>", "<password>",
                                             "http://localhost:" + port);
        // getTempName is the path of the local copy the download wrote, and its bytes must match
        // what the server served.
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(Paths.get(file.getTempName()))));
    }

    public void testConfig() {
        BradaBexConfig config = new BradaBexConfig("bradabex");
        // These expectations hold only while the shipped settings name localhost and port 8080.
        assertEquals("http://localhost:8080/integration/submitTask", config.getSubmitTaskUrl());
        assertEquals("http://localhost:8080/integration/taskStatus", config.getTaskStatusUrl());
        assertEquals("http://localhost:8080/gp/login", config.getBradaBexLoginUrl());
        assertEquals("http://localhost:8080", config.getBradaBexHostAndPort());
        // port 80 is left out
        assertEquals("http://localhost", configAt(80).getBradaBexHostAndPort());
    }

    /**
     * Submit a job, read its id, follow it and download its result file.
     */
    public void testSubmitFollowAndDownload() throws Exception {
        BradaBexConfig config = startServer();
        // parseJobId reads the id from the POST response, and a fresh server numbers its first job
        // 1.
        int jobId = IntegrationServletUtilities.parseJobId(submit(config, new NameValuePair[] {
                new NameValuePair("username", config.getUsername()),
                new NameValuePair("password", config.getPassword()),
                new NameValuePair("taskLsid", config.getTaskLsid()),
                new NameValuePair("result.txt", "result") }));
        assertEquals(1, jobId);

        // For a finished job, retrieveStatus returns one holder per output file.
        List<OutputFileHolder> files = IntegrationServletUtilities.retrieveStatus(jobId, config);
        assertEquals(1, files.size());
        assertEquals("result.txt", files.get(0).getName());

        IntegrationServletUtilities.downloadFiles(files, config);
        assertEquals("result" + System.getProperty("line.separator"), OutputFileHolder.getFileContents(files.get(0)));
    }

    public void testErrors() throws Exception {
        BradaBexConfig config = startServer();
        try {
            // no taskLsid: the server answers with an error header
            IntegrationServletUtilities.parseJobId(submit(config, new NameValuePair[] {
                    new NameValuePair("username", config.getUsername()),
                    new NameValuePair("password", config.getPassword()) }));
            fail("no error for a submission without taskLsid");
        } catch (BradaBexExecutionException e) {
            // The exception message is the server's error text with nothing added.
            assertEquals("no taskLsid", e.getMessage());
        }

        try {
            // An unknown job id surfaces as a RemoteException rather than an empty list.
            IntegrationServletUtilities.retrieveStatus(99, config);
            fail("no error for an unknown job");
        } catch (RemoteException e) {
            assertTrue(e.getMessage().indexOf("unknown job") >= 0);
        }

        // a job folder with no files yet is still processing
        new File(folder, "jobResults/7").mkdirs();
        // With the third argument, the call returns null instead of a list for a job whose folder
        // exists but holds no files.
        assertNull(IntegrationServletUtilities.retrieveStatus(7, config, 2000));
    }
}

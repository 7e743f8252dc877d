package org.bradabex.cabig.util.test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpException;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.LoginException;
import org.bradabex.cabig.util.OutputFileHolder;
import org.bradabex.standin.BradaBexServer;

/**
 * Runs against the BradaBex server stand-in, started on a free port of this machine.
 */
public class IntegrationServletUtilitiesTest extends TestCase {

    public static final String TEST_PATH = "/gp/jobResults/112074/Raw_copy_number.37.gp_gistic.pdf";

    private File folder;
    private HttpServer server;

    private int startServer(String username, String password) throws IOException {
        folder = Files.createTempDirectory("bradabex").toFile();
        server = BradaBexServer.start(0, folder, username, password);
        return server.getAddress().getPort();
    }

    @Override
    protected void tearDown() throws Exception {
        if (null != server) {
            server.stop(0);
        }
    }

    public void testDownloadFiles() throws HttpException, IOException, LoginException
    {
        int port = startServer("<username>", "<password>");
        File result = new File(folder, TEST_PATH.substring("/gp/".length()));
        result.getParentFile().mkdirs();
        Files.write(result.toPath(), "%PDF-1.4\n".getBytes());

        List<OutputFileHolder> files = new ArrayList<OutputFileHolder>();

        OutputFileHolder file = new OutputFileHolder("http://localhost:" + port + TEST_PATH);
        files.add(file);
        IntegrationServletUtilities.downloadFilesTest(files,
                                             "<username>", "<password>",
                                             "http://localhost:" + port);
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(Paths.get(file.getTempName()))));
    }
}

package org.bradabex.cabig.util.test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpException;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.LoginException;
import org.bradabex.cabig.util.OutputFileHolder;

/**
 * Needs network access to the server in the URL and valid credentials; it fails offline.
 */
public class IntegrationServletUtilitiesTest extends TestCase {

    public static final String TEST_URL = "http://bradabex.broadinstitute.org/gp/jobResults/112074/Raw_copy_number.37.gp_gistic.pdf";

    public void testDownloadFiles() throws HttpException, IOException, LoginException
    {
        List<OutputFileHolder> files = new ArrayList<OutputFileHolder>();

        OutputFileHolder file = new OutputFileHolder(TEST_URL);
        files.add(file);
        // The list is only checked for non-null afterwards, so passing means no exception was
        // thrown.
        IntegrationServletUtilities.downloadFilesTest(files,
                                             "<username>", "<password>",
                                             "http://bradabex.broadinstitute.org");
        assertNotNull(files);
    }

}

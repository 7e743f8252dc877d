/*
 * Tests OutputFileHolder, which is built from a job-result path or URL and reports a file name, a
 * cluster number and a file kind. The static outputFileSorter takes a list of holders and fills
 * two caller-supplied lists: .clu files and .srt.N.gct files, each in ascending cluster-number
 * order. Other cases covered include natural ordering via Collections.sort, cleanup of the URL
 * (the explicit :80 and the doubled slash), a null input list, and names with trailing text after
 * the extension.
 */
package org.bradabex.cabig.util.test;

import java.util.ArrayList;
import java.util.Collections;

import junit.framework.TestCase;

import org.bradabex.cabig.util.OutputFileHolder;

public class OutputFileHolderTest extends TestCase {

    public void testSort() {

        // A full URL and relative paths are mixed, so the ordering relies on the cluster number
        // taken from the name and not on the path prefix.
        OutputFileHolder cfh1 = new OutputFileHolder("http://gpserver.example:8080/gp/jobResults/3/foo.1.clu");
        OutputFileHolder cfh2 = new OutputFileHolder("jobResults/3/foo.2.clu");
        OutputFileHolder cfh3 = new OutputFileHolder("jobResults/3/foo.3.clu");

        ArrayList<OutputFileHolder> list = new ArrayList<OutputFileHolder>();
        list.add(cfh2);
        list.add(cfh1);
        list.add(cfh3);
        // Collections.sort uses natural ordering, so OutputFileHolder must implement Comparable;
        // the assertions expect ascending cluster numbers.
        Collections.sort(list);

        assertEquals(1, list.get(0).getClusterNumber());
        assertEquals(2, list.get(1).getClusterNumber());
        assertEquals(3, list.get(2).getClusterNumber());
    }

    public void testClusterNumbersOfTenAndMore() {
        ArrayList<OutputFileHolder> list = new ArrayList<OutputFileHolder>();
        // Two-digit numbers check that the whole number between the dots is read, giving 10 and 12
        // and not just the first digit.
        list.add(new OutputFileHolder("jobResults/3/foo.12.clu"));
        list.add(new OutputFileHolder("jobResults/3/foo.1.clu"));
        list.add(new OutputFileHolder("jobResults/3/foo.10.clu"));

        ArrayList<OutputFileHolder> cluFiles = new ArrayList<OutputFileHolder>();
        // An empty list is passed for the .gct output because only the .clu results are checked
        // here.
        OutputFileHolder.outputFileSorter(list, cluFiles, new ArrayList<OutputFileHolder>());

        assertEquals(1, cluFiles.get(0).getClusterNumber());
        assertEquals(10, cluFiles.get(1).getClusterNumber());
        assertEquals(12, cluFiles.get(2).getClusterNumber());
    }

    public void testOdf() {
        OutputFileHolder fh = new OutputFileHolder("jobResults/3/test_s.odf");
        assertNotNull(fh);
    }

    public void testUrlFixup() {
        OutputFileHolder fh = new OutputFileHolder("http://gptest.example:8080/gp/jobResults/9038/gp_execution_log.txt");
        assertEquals("http://gptest.example:8080/gp/jobResults/9038/gp_execution_log.txt", fh.getUrl());

        // Port 80 and the doubled slash after it are both removed, while port 8080 above is left
        // unchanged.
        fh = new OutputFileHolder("http://gptest.example:80//gp/jobResults/9038/gp_execution_log.txt");
        assertEquals("http://gptest.example/gp/jobResults/9038/gp_execution_log.txt", fh.getUrl());
    }

    public void testClusterFileSorter() {

        OutputFileHolder cfh1 = new OutputFileHolder("jobResults/3/foo.1.clu");
        assertEquals(1, cfh1.getClusterNumber());
        OutputFileHolder cfh2 = new OutputFileHolder("jobResults/3/foo.2.clu");
        OutputFileHolder cfh3 = new OutputFileHolder("jobResults/3/foo.3.clu");

        OutputFileHolder cfh4 = new OutputFileHolder("jobResults/3/foo.srt.1.gct");
        OutputFileHolder cfh5 = new OutputFileHolder("jobResults/3/foo.srt.2.gct");
        OutputFileHolder cfh6 = new OutputFileHolder("jobResults/3/foo.srt.3.gct");

        // foo.1.gct has no .srt segment; the counts of 3 and 3 from seven inputs show it goes into
        // neither output list.
        OutputFileHolder cfh7 = new OutputFileHolder("jobResults/3/foo.1.gct");

        ArrayList<OutputFileHolder> list = new ArrayList<OutputFileHolder>();
        list.add(cfh2);
        list.add(cfh6);
        list.add(cfh4);
        list.add(cfh1);
        list.add(cfh5);
        list.add(cfh3);
        list.add(cfh7);

        ArrayList<OutputFileHolder> cluFiles = new ArrayList<OutputFileHolder>();
        ArrayList<OutputFileHolder> gctFiles = new ArrayList<OutputFileHolder>();
        OutputFileHolder.outputFileSorter(list, cluFiles, gctFiles);

        assertEquals(3, cluFiles.size());
        assertEquals(3, gctFiles.size());
        assertEquals(1, cluFiles.get(0).getClusterNumber());
        assertEquals(2, cluFiles.get(1).getClusterNumber());
        assertEquals(3, cluFiles.get(2).getClusterNumber());
        assertEquals(1, gctFiles.get(0).getClusterNumber());
        assertEquals(2, gctFiles.get(1).getClusterNumber());
        assertEquals(3, gctFiles.get(2).getClusterNumber());

        // getName returns only the last path segment, without the jobResults/3/ prefix.
        assertEquals("foo.1.clu", cluFiles.get(0).getName());

    }

    /**
     * Assert that we handle a null list arg and return empty file lists without crashing.
     */
    public void testClusterFileSorterNullArg() {
        ArrayList<OutputFileHolder> cluFiles = new ArrayList<OutputFileHolder>();
        ArrayList<OutputFileHolder> gctFiles = new ArrayList<OutputFileHolder>();

        // A null input list must be tolerated; the two output lists are left as they were.
        OutputFileHolder.outputFileSorter(null, cluFiles, gctFiles);

        // Reaching this line without an exception is the whole test.
        assertTrue(true); // If we got here without an exception we're OK
    }

    /**
     * What if there is additional trailing text on the input filename?
     * Should still get detected as a cluster file.
     */
    public void testIsCluFile() {
        OutputFileHolder cfh1 = new OutputFileHolder("jobResults/3/foo.1.clu.bar");

        assertTrue(cfh1.isCluFile());
    }

    /**
     * What if there is additional trailing text on the input filename?
     * Should still get detected as a .srt.xx.gct file.
     */
    public void testIsGctFile() {
        OutputFileHolder cfh1 = new OutputFileHolder("jobResults/3/foo.srt.1.gct.bar");
        assertTrue(cfh1.isGctSrtFile());
    }

    public void testIsOtherFile() {
        OutputFileHolder cfh1 = new OutputFileHolder("jobResults/3/stderr.txt");
        // A file that is neither .clu nor .srt.N.gct is classed as other.
        assertTrue(cfh1.isOtherFile());
    }

}

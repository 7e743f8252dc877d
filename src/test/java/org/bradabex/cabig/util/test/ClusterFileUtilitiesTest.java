/*
 * Checks that ClusterFileUtilities reads a cluster file into Cluster objects and a GCT file into
 * consensus matrix rows. It also checks that malformed GCT text raises a ParseException whose
 * message begins with the file's path. The first two tests read data files by relative name. The
 * third writes each broken text to its own temporary file and expects parsing to fail.
 */
package org.bradabex.cabig.util.test;

import gridextensions.ConsensusMatrixRow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.bradabex.cabig.util.Cluster;
import org.bradabex.cabig.util.ClusterFileUtilities;
import org.bradabex.io.ParseException;

public class ClusterFileUtilitiesTest extends TestCase {

    public void testParseClusterFile() throws IOException {
        String filename = "testdataset.clu";

        // The file name is relative, so it is resolved against the working directory the tests run
        // from.
        Cluster[] clusters = ClusterFileUtilities.parseClusterFile(filename);
        assertNotNull("did not find any clusters in the file", clusters);
        // Expects three clusters with 1, 2 and 32 items (35 in all), in the order they appear in
        // the file.
        assertEquals("did not find correct number of clusters in the file", 3, clusters.length);

        Cluster cluster = clusters[0];
        assertNotNull("Did not find any items in cluster 1", cluster.getItemNames());
        assertEquals("did not find correct number of items in cluster 1", 1, cluster.getItemNames().length);
        Cluster cluster2 = clusters[1];
        assertNotNull("Did not find any items in cluster 2", cluster2.getItemNames());
        assertEquals("did not find correct number of items in cluster 2", 2, cluster2.getItemNames().length);
        Cluster cluster3 = clusters[2];
        assertNotNull("Did not find any items in cluster 3", cluster3.getItemNames());
        assertEquals("did not find correct number of items in cluster 3", 32, cluster3.getItemNames().length);
    }

    public void testParseGctFile() throws IOException, ParseException {
        // The expected counts of 41 rows and 35 scores per row are those of the data file, and the
        // first and last feature names pin down that row order is kept.
        ConsensusMatrixRow[] rows = ClusterFileUtilities.parseGctFile("allfeatures_reduced.gct").getConsensusMatrixRow();

        assertEquals(41, rows.length);
        assertEquals("AFFX-BioB-5_at", rows[0].getFeature());
        assertEquals("AFFX-HUMTFRR/M11507_M_at", rows[40].getFeature());
        assertEquals(35, rows[0].getScores().length);
        // A delta of 0.0 demands exact values, which whole numbers such as -214 parse to exactly.
        assertEquals(-214.0, rows[0].getScores()[0], 0.0);
        assertEquals(-342.0, rows[0].getScores()[1], 0.0);
    }

    /**
     * A bad header, a value that is no number, and fewer rows than declared.
     */
    public void testParseBrokenGctFile() throws IOException {
        // Each text has a version line, then a line with the row count and column count, then a
        // header of Name, Description and sample names, then the data rows. The three texts differ
        // from a valid file in one place each: the version, the value "x", and a declared row
        // count of 2 with one row given.
        String[] broken = {
            "#1.3\n1\t1\nName\tDescription\tA\nr\td\t1\n",
            "#1.2\n1\t1\nName\tDescription\tA\nr\td\tx\n",
            "#1.2\n2\t1\nName\tDescription\tA\nr\td\t1\n" };
        for (String content : broken) {
            // A fresh temporary file per case keeps the cases independent of each other.
            File file = File.createTempFile("broken", ".gct");
            Files.write(file.toPath(), content.getBytes());
            try {
                ClusterFileUtilities.parseGctFile(file.getAbsolutePath());
                // fail throws an Error, not a ParseException, so the catch below does not swallow
                // it.
                fail("no ParseException for " + content);
            } catch (ParseException e) {
                // The path passed in and the one in the message must be the same absolute string
                // for this prefix check to hold.
                assertTrue(e.getMessage().startsWith(file.getAbsolutePath()));
            }
        }
    }

}

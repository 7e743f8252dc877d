/*
 * JUnit 3 tests that round-trip data through StatmlConverter. A GCT file is parsed into a Data
 * object, written back out to a file whose path is returned, re-read, and checked against the same
 * expected shape and values. A ClassMembership is written out and its file is compared line by
 * line.
 */
package org.bradabex.cabig.util.test;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.rproteomics.model.statml.Data;

import gridextensions.ClassMembership;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import junit.framework.TestCase;

import org.bradabex.cabig.util.MicroArrayHolder;
import org.bradabex.cabig.util.StatmlConverter;
import org.bradabex.cabig.util.StatmlMicroArrayUtility;
import org.bradabex.io.ParseException;

public class StatmlConverterTest extends TestCase 
{
    @Override
    protected void setUp() throws Exception 
    {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception 
    {
        super.tearDown();
    }
    
    public void testExtractArrayInfoToFile() throws IOException, ParseException, StatMLSerializationException
    {
        final String filename = "allfeatures_reduced.gct";
        Data data = StatmlConverter.readGctFile(filename);
        validateGct(data, "validating: " + filename);
        
        String outfile = StatmlConverter.extractArrayInfoToFile(data);
        System.out.println("tempfile: " + outfile);
        assertNotNull(outfile);
        
        // Re-reading the written file and running the same checks shows the output keeps the
        // original matrix.
        data = StatmlConverter.readGctFile(outfile);
        assertNotNull(data);
        validateGct(data, "validating: " + outfile);
    }
     
    public void testExtractClsInfoToFile() throws IOException
    {
        ClassMembership cls = new ClassMembership();
        cls.setClassNames(new String[] {"A", "B"});
        cls.setSampleClasses(new int[] {1, 0, 1});

        String file = StatmlConverter.extractClsInfoToFile(cls);

        // Expected lines are a header whose first two numbers match the three samples and two
        // classes, then a "#" line with the class names, then the per-sample class indices in
        // order.
        assertEquals(Arrays.asList("3 2 1", "# A B", "1 0 1"), Files.readAllLines(Paths.get(file)));
    }

    /**
     * Expected counts and values are those of allfeatures_reduced.gct, so only files carrying that
     * same matrix pass.
     */
    private void validateGct(Data data, String message)
    {
        System.out.println(message);
        assertNotNull(data);
        
        MicroArrayHolder holder = StatmlMicroArrayUtility.extractMicroArrayData(data);
        assertNotNull(holder);

        assertEquals(41, holder.getRowCount());
        assertEquals(35, holder.getColumnCount());
        
        final float[][] values = holder.getValuesAsFloat();
        assertNotNull(values);
        // Boxing to Float selects assertEquals(Object, Object), so values must match exactly, with
        // no tolerance.
        assertEquals(Float.valueOf(-214f), Float.valueOf(values[0][0]));
        assertEquals(Float.valueOf(-342f), Float.valueOf(values[0][1]));
    }
}

/*
 * Checks that DatasetWrapper can be built from an in-memory DefaultDataset or from a GCT file
 * name, and that it reports that source's dimensions, row names, column names and row
 * descriptions. Each file-based test loads the same fixture, so the expected values (41 rows, 35
 * columns, the first and last names) are facts about that file. testGetData only checks that
 * conversion to a StatML Data object returns something non-null and throws nothing.
 */
package org.bradabex.cabig.util.test;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.rproteomics.model.statml.Data;

import java.io.IOException;

import junit.framework.TestCase;

import org.bradabex.cabig.util.DatasetWrapper;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;
import org.bradabex.matrix.DefaultDataset;

public class DatasetWrapperTest extends TestCase {

    /**
     * Fixture file name shared by every file-based test; replacing the file means updating every
     * expected count and name below.
     */
    public static final String TEST_GCT = "allfeatures_reduced.gct"; 
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Ensure that we can construct an empty dataset and an associated DatasetWrapper
	 */
	public void testSimpleConstructor() {
		
		int numRows = 5;
		int numCols = 10;
		// A freshly sized dataset with no values set is enough here, because only the dimensions
		// are compared.
		Dataset dataset = new DefaultDataset(numRows, numCols); 
		DatasetWrapper wrapper = new DatasetWrapper(dataset);
	
		assertNotNull(wrapper);
		assertEquals(numRows, wrapper.getRowCount());
		assertEquals(numCols, wrapper.getColumnCount());
	}
	
	
	/**
	 * Ensure that we can construct a DatasetWrapper from the name of a filesystem gct file
	 */
	public void testFilenameConstructor() throws IOException, ParseException {

		DatasetWrapper wrapper = new DatasetWrapper(TEST_GCT);
		
		assertNotNull(wrapper);
		// The fixture holds 41 data rows and 35 sample columns; the same pair of numbers recurs in
		// every test that reads it.
		assertEquals(41, wrapper.getRowCount());
		assertEquals(35, wrapper.getColumnCount());
	}

	/**
	 * Test getting the row names from the contained matrix.
	 */
	public void testGetRowNames() throws IOException, ParseException {
		DatasetWrapper wrapper = new DatasetWrapper(TEST_GCT);
		
		assertNotNull(wrapper);
		assertEquals(41, wrapper.getRowCount());
		
		String[] rowNames = wrapper.getRowNames();
		assertNotNull(rowNames);
		assertEquals(41, rowNames.length);
		
		// Index 40 is the last of the 41 rows, so these two checks pin down both ends of the name
		// array.
		assertEquals("AFFX-BioB-5_at", rowNames[0]);
		assertEquals("AFFX-HUMTFRR/M11507_M_at", rowNames[40]);
	}

	/**
	 * Test getting the column names from the contained matrix.
	 */
	public void testGetColumnNames() throws IOException, ParseException {
		DatasetWrapper wrapper = new DatasetWrapper(TEST_GCT);
		
		assertNotNull(wrapper);
		assertEquals(35, wrapper.getColumnCount());
		
		String[] columnNames = wrapper.getColumnNames();
		assertNotNull(columnNames);
		assertEquals(35, columnNames.length);
		
		// Index 34 is the last of the 35 columns.
		assertEquals("ALL 19769 TA+ Norel", columnNames[0]);
		assertEquals("AML 5 (ML) Relap", columnNames[34]);
	}


	/**
	 * Test getting the row descriptions from the contained matrix.
	 */
	public void testRowDescriptions() throws IOException, ParseException {
		DatasetWrapper wrapper = new DatasetWrapper(TEST_GCT);
		
		assertNotNull(wrapper);
		assertEquals(41, wrapper.getRowCount());
		
		String[] rowDescriptions = wrapper.getRowDescriptions();
		assertNotNull(rowDescriptions);
		assertEquals(41, rowDescriptions.length);
		
		// Each description here is the row name followed by " (endogenous control)", so
		// descriptions are read separately from names.
		assertEquals("AFFX-BioB-5_at (endogenous control)", rowDescriptions[0]);
		assertEquals("AFFX-HUMTFRR/M11507_M_at (endogenous control)", rowDescriptions[40]);
	}

	
	public void testGetData() throws IOException, ParseException, StatMLSerializationException {
		
	 	DatasetWrapper wrapper = new DatasetWrapper(TEST_GCT);
		// Only non-null is asserted; the content of the resulting Data object is not examined.
		Data data = wrapper.toData();
		assertNotNull(data);

	}
			
}

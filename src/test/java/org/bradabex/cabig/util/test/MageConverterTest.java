/*
 * Exercises the static MageConverter helpers: reading a GCT file into a MAGE DerivedBioAssayData,
 * converting that back to a Dataset or out to GCT, building MAGE data from names and values,
 * extracting it into a MicroArrayHolder, and round-tripping a 3-D double cube through a string. In
 * the MAGE form, columns become BioAssays in the BioAssayDimension and rows become Reporters in
 * the design element dimension. The GCT-based tests share one fixture (41 rows, 35 columns) and
 * the names of its first row and column.
 */
package org.bradabex.cabig.util.test;

import gov.nih.nci.mageom.domain.bioassay.BioAssay;
import gov.nih.nci.mageom.domain.bioassay.BioAssayDimension;
import gov.nih.nci.mageom.domain.bioassay.DerivedBioAssayData;
import gov.nih.nci.mageom.domain.bioassay.QuantitationTypeDimension;
import gov.nih.nci.mageom.domain.bioassay.Reporter;
import gov.nih.nci.mageom.domain.bioassay.ReporterDimension;

import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

import org.bradabex.cabig.util.MageConverter;
import org.bradabex.cabig.util.MicroArrayHolder;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;

public class MageConverterTest extends TestCase {

	private static final String NAME_OF_ROW_0 = "AFFX-BioB-5_at";
	private static final String NAME_OF_COLUMN_0 = "ALL 19769 TA+ Norel";
	

	/**
	 * 35 and 41 are the fixture's column and row counts, checked against the number of BioAssays
	 * and Reporters respectively.
	 */
	public void testConvertGctToMage() throws IOException, ParseException {
		int numCols = 35;
		int numRows = 41;
		
		// read in a gct file
		DerivedBioAssayData dba = MageConverter.readGctFile("allfeatures_reduced.gct");
		// check that it didn't come back null
		assertNotNull(dba);
		
		// check the bioassay dimension
		BioAssayDimension bad = dba.getBioAssayDimension();
		assertNotNull(bad);
		BioAssay[] ba = bad.getBioAssays();
		assertNotNull(ba);
		assertEquals(numCols, ba.length);
		
		String name0 = ba[0].getName();
		assertEquals(NAME_OF_COLUMN_0, name0);
		
		// check the quantitation data
		QuantitationTypeDimension qtd = dba.getQuantitationTypeDimension();
		assertNotNull(qtd);
		
		// check the reporter dimension
		ReporterDimension rd = (ReporterDimension) dba.getDesignElementDimension();
		assertNotNull(rd);
		Reporter[] reporters = rd.getReporters();
		assertNotNull(reporters);
		assertEquals(numRows, reporters.length);
		name0 = reporters[0].getName();
		assertEquals(NAME_OF_ROW_0, name0);
		
	}

	public void testConvertCubeToString() throws IOException {
		// One block of two rows with four values each, so the shape is 1 x 2 x 4.
		double[][][] cube = {{{0,0,1,1},{1,1,2,2}}};
		int dim1 = cube.length;
		int dim2 = 0;
		int dim3 = 0;
		// The cube is rectangular, so keeping the lengths from the last visited row gives dim1 =
		// 1, dim2 = 2, dim3 = 4.
		for (int i = 0; i < dim1; i++) {
			dim2 = cube[i].length;
			for (int j = 0; j < dim2; j++) {
				dim3 = cube[i][j].length;
			}
		}
		String result = MageConverter.convertCubeToString(cube);
		assertNotNull(result);
		// The string is decoded with dimensions supplied by the caller, so the 1 x 2 x 4 shape
		// must be passed back in alongside it.
		double[][][] res = MageConverter.convertStringToCube(dim1, dim2, dim3, result);
		assertNotNull(res);
		int resDim1 = res.length;
		assertEquals(dim1, resDim1);
		int resDim2 = res[0].length;
		assertEquals(dim2, resDim2);
		int resDim3 = res[0][0].length;
		assertEquals(dim3, resDim3);
		for (int i = 0; i < dim1; i++) {
			for (int j = 0; j < dim2; j++) {
				for (int k = 0; k < dim3; k++) {
					// Boxing makes assertEquals compare with Double.equals, so every value must
					// come back exactly, with no rounding tolerance.
					assertEquals(Double.valueOf(cube[i][j][k]), Double.valueOf(res[i][j][k]));
				}
			}
		}
	}

	public void testConvertMageToDataset() throws IOException, ParseException {
		DerivedBioAssayData dba = MageConverter.readGctFile("allfeatures_reduced.gct");
		// check that it didn't come back null
		assertNotNull(dba);
		Dataset dataset = MageConverter.convertMageToDataset(dba);
		assertNotNull(dataset);
		int numRows = 41;
		int numCols = 35;
		assertEquals(numRows, dataset.getRowCount());
		assertEquals(numCols, dataset.getColumnCount());
		String colName0 = dataset.getColumnName(0);
		assertEquals(NAME_OF_COLUMN_0, colName0);
		String rowName0 = dataset.getRowName(0);
		assertEquals(NAME_OF_ROW_0, rowName0);
	}

	public void testConvertMageToGct() throws IOException, ParseException {
		DerivedBioAssayData dba = MageConverter.readGctFile("allfeatures_reduced.gct");
		// check that it didn't come back null
		assertNotNull(dba);
		
		// convert back to a gct file
		MageConverter.writeGctFile(dba);
	}

	public void testCreateMageData() {
		String[] rowNames = {"row0", "row1", "row2"};
		int numRows = rowNames.length;
		String[] colNames = {"col0", "col1"};
		int numCols = colNames.length;
		double[][] values = {{0,1,2},{3,4,5}};
		DerivedBioAssayData dba = MageConverter.createMageData(rowNames, colNames, values);
		assertNotNull(dba);
		
		// check the bioassay dimension
		BioAssayDimension bad = dba.getBioAssayDimension();
		assertNotNull(bad);
		BioAssay[] ba = bad.getBioAssays();
		assertNotNull(ba);
		// BioAssays are counted against the column names: two here.
		assertEquals(numCols, ba.length);
		
		String name0 = ba[0].getName();
		assertEquals(colNames[0], name0);
		
		// check the quantitation data
		QuantitationTypeDimension qtd = dba.getQuantitationTypeDimension();
		assertNotNull(qtd);
		
		// check the reporter dimension
		ReporterDimension rd = (ReporterDimension) dba.getDesignElementDimension();
		assertNotNull(rd);
		Reporter[] reporters = rd.getReporters();
		assertNotNull(reporters);
		// Reporters are counted against the row names: three here.
		assertEquals(numRows, reporters.length);
		name0 = reporters[0].getName();
		assertEquals(rowNames[0], name0);
		
	}

	public void testExtractMicroArrayData() throws IOException {
		String[] rowNames = {"row0", "row1"};
		String[] colNames = {"col0", "col1", "col2"};
		double[][] values = {{0,1,2},{3,4,5}};
		MicroArrayHolder holder = MageConverter.extractMicroArrayData(MageConverter.createMageData(rowNames, colNames, values));

		// The holder must return names and values equal, element by element, to the inputs given
		// to createMageData.
		assertTrue(Arrays.equals(rowNames, holder.getRowNames()));
		assertTrue(Arrays.equals(colNames, holder.getColumnNames()));
		assertTrue(Arrays.deepEquals(values, holder.getValues()));
	}

	/**
	 * test what happens if we pass in an array with different row lengths
	 */
	public void testCreateMageDataBadArgs() {
		String[] rowNames = {"row0", "row1", "row2"};
		String[] colNames = {"col0", "col1"};
		// The two value rows have lengths 3 and 2, and createMageData is expected to reject this
		// with an exception.
		double[][] values = {{0,1,2},{3,4}};
		try {
			MageConverter.createMageData(rowNames, colNames, values);
			fail("did not catch expected exception");
		} catch (Exception e) {
			assertTrue(true);
		}
	}

}

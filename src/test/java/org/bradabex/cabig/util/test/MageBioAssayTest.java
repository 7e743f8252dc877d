/*
 * Loads the GCT fixture through DatasetWrapper, copies its values into a plain double matrix and
 * passes that matrix, with the row and column names, to MageBioAssayGeneratorImpl. The test passes
 * when a non-null BioAssay array comes back without an exception.
 */
package org.bradabex.cabig.util.test;

import edu.columbia.geworkbench.cagrid.MageBioAssayGenerator;
import edu.columbia.geworkbench.cagrid.MageBioAssayGeneratorImpl;

import gov.nih.nci.mageom.domain.bioassay.BioAssay;

import java.io.IOException;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.bradabex.cabig.util.DatasetWrapper;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;

public class MageBioAssayTest extends TestCase {

	private static final String TEST_GCT_FILENAME = "allfeatures_reduced.gct";
	private static final String TEST_CLS_FILENAME = "all_aml_test.cls";

	public void testCreateBioAssay() throws IOException, ParseException {
		
        Logger logger = Logger.getLogger(MageBioAssayTest.class.getSimpleName());
		
        // Logs one message at each of three levels; which of them appear depends on the log4j
        // configuration, and no assertion uses them.
        logger.error("Error entering testCreateBioAssay");
        logger.debug("Debug entering testCreateBioAssay");
        logger.info("Info entering testCreateBioAssay");
        
		DatasetWrapper datasetWrapper = new DatasetWrapper(TEST_GCT_FILENAME);

		Dataset dataset = datasetWrapper.getDataset();
		// The matrix is sized from the wrapper and filled cell by cell through the dataset, with
		// [row][column] order matching the name arrays passed below.
		double[][] values = new double[datasetWrapper.getRowCount()][datasetWrapper
				.getColumnCount()];
		for (int i = 0; i < datasetWrapper.getRowCount(); i++) {
			for (int j = 0; j < datasetWrapper.getColumnCount(); j++) {
				values[i][j] = dataset.getValue(i, j);
			}
		}

		String[] rowNames = datasetWrapper.getRowNames();
		String[] columnNames = datasetWrapper.getColumnNames();
		
		
		MageBioAssayGenerator mbaGenerator = new MageBioAssayGeneratorImpl();
		BioAssay[] bioassays = mbaGenerator.double2DToBioAssayArray(values, rowNames, columnNames);
		
		assertNotNull(bioassays);
	}
}

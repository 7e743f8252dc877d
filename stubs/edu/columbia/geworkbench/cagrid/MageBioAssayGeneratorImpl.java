// Stand-in for the grid code of a desktop analysis program: one DerivedBioAssay a column,
// identified and named by the column name.
package edu.columbia.geworkbench.cagrid;

import gov.nih.nci.mageom.domain.bioassay.BioAssay;
import gov.nih.nci.mageom.domain.bioassay.DerivedBioAssay;

public class MageBioAssayGeneratorImpl implements MageBioAssayGenerator {

	public BioAssay[] double2DToBioAssayArray(double[][] values, String[] rowNames, String[] columnNames) {
		BioAssay[] bioAssays = new BioAssay[columnNames.length];
		for (int j = 0; j < columnNames.length; j++) {
			bioAssays[j] = new DerivedBioAssay();
			bioAssays[j].setIdentifier(columnNames[j]);
			bioAssays[j].setName(columnNames[j]);
		}
		return bioAssays;
	}
}

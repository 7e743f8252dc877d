// Stand-in for the grid code of a desktop analysis program: turns a matrix into MAGE-OM bio assays.
package edu.columbia.geworkbench.cagrid;

import gov.nih.nci.mageom.domain.bioassay.BioAssay;

public interface MageBioAssayGenerator {
	BioAssay[] double2DToBioAssayArray(double[][] values, String[] rowNames, String[] columnNames);
}

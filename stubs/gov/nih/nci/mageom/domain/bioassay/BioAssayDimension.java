// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.BioAssayDimension: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class BioAssayDimension extends Identifiable {
	private BioAssay[] bioAssays;

	public BioAssay[] getBioAssays() {
		return bioAssays;
	}

	public void setBioAssays(BioAssay[] bioAssays) {
		this.bioAssays = bioAssays;
	}
}

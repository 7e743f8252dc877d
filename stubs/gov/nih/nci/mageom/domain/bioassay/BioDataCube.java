// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.BioDataCube: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class BioDataCube extends BioDataValues {
	private String cube;

	public String getCube() {
		return cube;
	}

	public void setCube(String cube) {
		this.cube = cube;
	}
}

// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.ReporterDimension: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class ReporterDimension extends DesignElementDimension {
	private Reporter[] reporters;

	public Reporter[] getReporters() {
		return reporters;
	}

	public void setReporters(Reporter[] reporters) {
		this.reporters = reporters;
	}
}

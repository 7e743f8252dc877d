// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.DerivedBioAssayData: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class DerivedBioAssayData extends Identifiable {
	private QuantitationTypeDimension quantitationTypeDimension;
	private DesignElementDimension designElementDimension;
	private BioAssayDimension bioAssayDimension;
	private BioDataValues bioDataValues;

	public QuantitationTypeDimension getQuantitationTypeDimension() {
		return quantitationTypeDimension;
	}

	public void setQuantitationTypeDimension(QuantitationTypeDimension quantitationTypeDimension) {
		this.quantitationTypeDimension = quantitationTypeDimension;
	}

	public DesignElementDimension getDesignElementDimension() {
		return designElementDimension;
	}

	public void setDesignElementDimension(DesignElementDimension designElementDimension) {
		this.designElementDimension = designElementDimension;
	}

	public BioAssayDimension getBioAssayDimension() {
		return bioAssayDimension;
	}

	public void setBioAssayDimension(BioAssayDimension bioAssayDimension) {
		this.bioAssayDimension = bioAssayDimension;
	}

	public BioDataValues getBioDataValues() {
		return bioDataValues;
	}

	public void setBioDataValues(BioDataValues bioDataValues) {
		this.bioDataValues = bioDataValues;
	}
}

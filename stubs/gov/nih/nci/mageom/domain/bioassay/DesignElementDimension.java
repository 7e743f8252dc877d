// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.DesignElementDimension: the supertype that DerivedBioAssayData.getDesignElementDimension() returns.
package gov.nih.nci.mageom.domain.bioassay;

public abstract class DesignElementDimension extends Identifiable {
}

// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.BioDataValues: the supertype that DerivedBioAssayData.getBioDataValues() returns.
package gov.nih.nci.mageom.domain.bioassay;

public abstract class BioDataValues {
}

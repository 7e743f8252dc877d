// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.DerivedBioAssay: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class DerivedBioAssay extends BioAssay {
}

// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.BioAssay: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public abstract class BioAssay extends Identifiable {
}

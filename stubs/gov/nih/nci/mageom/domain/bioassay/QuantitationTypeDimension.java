// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.QuantitationTypeDimension: only what this project calls.
package gov.nih.nci.mageom.domain.bioassay;

public class QuantitationTypeDimension extends Identifiable {
}

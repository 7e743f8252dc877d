// Stand-in for the MAGE-OM bean gov.nih.nci.mageom.domain.bioassay.Identifiable: the shared identifier and name of the stand-in beans.
package gov.nih.nci.mageom.domain.bioassay;

public abstract class Identifiable {
	private String identifier;
	private String name;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

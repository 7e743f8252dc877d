// Stand-in for the StatML bean edu.duke.cabig.rproteomics.model.statml.Array: only what this project calls.
package edu.duke.cabig.rproteomics.model.statml;

public class Array {
	private String name;
	private String type;
	private String dimensions;
	private String base64Value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDimensions() {
		return dimensions;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getBase64Value() {
		return base64Value;
	}

	public void setBase64Value(String base64Value) {
		this.base64Value = base64Value;
	}
}

// Stand-in for the StatML bean edu.duke.cabig.rproteomics.model.statml.Data: only what this project calls.
package edu.duke.cabig.rproteomics.model.statml;

public class Data {
	private Array[] array;

	public Array[] getArray() {
		return array;
	}

	public void setArray(Array[] array) {
		this.array = array;
	}
}

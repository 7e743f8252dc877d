// Stand-in for org.cabig.icr.asbp.parameter.IntegerParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class IntegerParameter extends Parameter {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

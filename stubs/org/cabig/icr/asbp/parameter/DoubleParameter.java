// Stand-in for org.cabig.icr.asbp.parameter.DoubleParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class DoubleParameter extends Parameter {
	private double value;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}

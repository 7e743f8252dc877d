// Stand-in for org.cabig.icr.asbp.parameter.FloatParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class FloatParameter extends Parameter {
	private float value;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}

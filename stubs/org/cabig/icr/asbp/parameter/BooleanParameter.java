// Stand-in for org.cabig.icr.asbp.parameter.BooleanParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class BooleanParameter extends Parameter {
	private boolean value;

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}

// Stand-in for org.cabig.icr.asbp.parameter.ShortParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class ShortParameter extends Parameter {
	private short value;

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}
}

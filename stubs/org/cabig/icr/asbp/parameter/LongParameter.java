// Stand-in for org.cabig.icr.asbp.parameter.LongParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class LongParameter extends Parameter {
	private long value;

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}

// Stand-in for org.cabig.icr.asbp.parameter.StringParameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class StringParameter extends Parameter {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

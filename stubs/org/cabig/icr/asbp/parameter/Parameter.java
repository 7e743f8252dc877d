// Stand-in for org.cabig.icr.asbp.parameter.Parameter: only what this project calls.
package org.cabig.icr.asbp.parameter;

public abstract class Parameter {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

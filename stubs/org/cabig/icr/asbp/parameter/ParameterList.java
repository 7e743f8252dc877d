// Stand-in for org.cabig.icr.asbp.parameter.ParameterList: only what this project calls.
package org.cabig.icr.asbp.parameter;

public class ParameterList {
	private Parameter[] parameterCollection;

	public Parameter[] getParameterCollection() {
		return parameterCollection;
	}

	public void setParameterCollection(Parameter[] parameterCollection) {
		this.parameterCollection = parameterCollection;
	}
}

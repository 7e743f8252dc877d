package org.bradabex.cabig.util;

import org.cabig.icr.asbp.parameter.Parameter;

/**
 * Wraps a Parameter and exposes its value through a ParameterHelper.
 */
public class ParameterWrapper {
	
	Parameter param;
	ParameterHelper helper;
	
	/**
	 * Creates a wrapper around any of the org.cabig.icr.asbp.parameter.* classes.
	 * 
	 * @param p
	 */
	public ParameterWrapper(Parameter p) {
		param = p;
		// Each wrapper gets its own helper, which keeps no state.
		helper = new ParameterHelper();
	}
	
	public Object getValue() {
		return helper.getValue(param);
	}
	public String getValueAsString() {
		return helper.getValueAsString(param);
	}
	public void setValue(String v) {
		// Writes through to the wrapped Parameter, which is shared with the list it came from.
		helper.setValue(param, v);
	}
	public Parameter getParameter() {
		return param;
	}
	public String getName() {
		return param.getName();	
	}

}

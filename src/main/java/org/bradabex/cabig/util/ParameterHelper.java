/*
 * Reads and writes the value held by a Parameter by testing it against the typed subclasses and
 * casting, since the Parameter base class exposes no value. wrapParams and unwrapParams convert
 * between a ParameterList and a list of ParameterWrapper. Both keep the same order and the same
 * Parameter objects, so values set through a wrapper show up in the list that unwrapParams builds.
 */
package org.bradabex.cabig.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cabig.icr.asbp.parameter.BooleanParameter;
import org.cabig.icr.asbp.parameter.CharacterParameter;
import org.cabig.icr.asbp.parameter.DoubleParameter;
import org.cabig.icr.asbp.parameter.FloatParameter;
import org.cabig.icr.asbp.parameter.IntegerParameter;
import org.cabig.icr.asbp.parameter.LongParameter;
import org.cabig.icr.asbp.parameter.Parameter;
import org.cabig.icr.asbp.parameter.ParameterList;
import org.cabig.icr.asbp.parameter.ShortParameter;
import org.cabig.icr.asbp.parameter.StringParameter;

/**
 * Convenience methods for working with instances of the Parameter class.
 * Access to the abstract parent Parameter class does not give you access to the
 * value required, so here we introspect and cast as appropriate.
 * 
 * 
 */
public class ParameterHelper {
	
	/**
	 * Holds no state; ParameterWrapper creates one for each wrapper.
	 */
	public ParameterHelper() { }
	
	/**
	 * Returns null when p matches none of the listed subclasses, and also when p is null.
	 */
	public Object getValue(Parameter p) {
		
		if (p instanceof BooleanParameter) {
			return ((BooleanParameter) p).isValue();
		}
		
		if (p instanceof CharacterParameter) {
			return ((CharacterParameter) p).getValue();
		}
		
		if (p instanceof DoubleParameter) {
			return ((DoubleParameter) p).getValue();
		}
		
		if (p instanceof FloatParameter) {
			return ((FloatParameter) p).getValue();
		}
		
		if (p instanceof IntegerParameter) {
			return ((IntegerParameter) p).getValue();
		}
		
		if (p instanceof LongParameter) {
			return ((LongParameter) p).getValue();
		}
		
		if (p instanceof ShortParameter) {
			return ((ShortParameter) p).getValue();
		}
		
		if (p instanceof StringParameter) {
			return ((StringParameter) p).getValue();
		}
		
		return null;
		
	}
	
	/**
	 * Throws NullPointerException whenever getValue returns null.
	 */
	public String getValueAsString(Parameter p) {
		Object v = getValue(p);
		return v.toString();
	}
	
	/**
	 * Parses s with the wrapper constructors. The numeric ones throw NumberFormatException on bad
	 * text, and Boolean yields true only for "true" ignoring case. Character and string parameters
	 * take s unchanged. Each check is independent, and a parameter of an unlisted type is left as
	 * it is.
	 */
	public void setValue(Parameter p, String s) {
		
		if (p instanceof BooleanParameter) {
			((BooleanParameter) p).setValue(new Boolean(s));
		}
		
		if (p instanceof CharacterParameter) {
			((CharacterParameter) p).setValue(s);
		}
		
		if (p instanceof DoubleParameter) {
			((DoubleParameter) p).setValue(new Double(s));
		}
		
		if (p instanceof FloatParameter) {
			((FloatParameter) p).setValue(new Float(s));
		}

		if (p instanceof IntegerParameter) {
			((IntegerParameter) p).setValue(new Integer(s));
		}
		
		if (p instanceof LongParameter) {
			((LongParameter) p).setValue(new Long(s));
		}
	
		if (p instanceof ShortParameter) {
			((ShortParameter) p).setValue(new Short(s));
		}
		
		if (p instanceof StringParameter) {
			((StringParameter) p).setValue(s);
		}

	}
	
	/**
	 * Produces one wrapper per parameter, in collection order.
	 */
	public List<ParameterWrapper> wrapParams(ParameterList pl) {
		ArrayList<ParameterWrapper> params = new ArrayList<ParameterWrapper>();
		for (Parameter p : pl.getParameterCollection()) {
			params.add(new ParameterWrapper(p));
		}
		
		return params;
	}
	
	/**
	 * The rebuilt array keeps the list order and holds the wrapped objects themselves.
	 */
	public ParameterList unwrapParams(ArrayList<ParameterWrapper> params) {
		ParameterList pl = new ParameterList();
		Parameter[] parameterCollection = new Parameter[params.size()];
		int i=0;
		Iterator<ParameterWrapper> ti = params.iterator();
		while (ti.hasNext()) {
			ParameterWrapper p = ti.next();
			parameterCollection[i++] = p.getParameter();
		}
		pl.setParameterCollection(parameterCollection);
		return pl;
	}

}

/*
 * Tests that ParameterHelper gives values back unchanged. It wraps a ParameterList holding one
 * parameter of each of eight types, sets each wrapper from a string, unwraps the wrappers back
 * into parameters, and checks that each value reads back as the same string.
 */
package org.bradabex.cabig.util.test;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.bradabex.cabig.util.ParameterHelper;
import org.bradabex.cabig.util.ParameterWrapper;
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

public class ParameterHelperTest extends TestCase {

    /**
     * Values set through the wrappers show in the unwrapped list, for each parameter type.
     */
    public void testWrapSetUnwrap() {
        Parameter[] params = { new BooleanParameter(), new CharacterParameter(), new DoubleParameter(),
            new FloatParameter(), new IntegerParameter(), new LongParameter(), new ShortParameter(),
            new StringParameter() };
        // Values pair with params by index, so the two arrays must keep the same order: "c" is for
        // the character parameter and "six" for the string parameter.
        String[] values = { "true", "c", "1.5", "2.5", "3", "4", "5", "six" };
        ParameterList list = new ParameterList();
        list.setParameterCollection(params);

        ParameterHelper helper = new ParameterHelper();
        List<ParameterWrapper> wrappers = helper.wrapParams(list);
        // Indexing wrappers with the same i as params assumes wrapParams keeps the list order.
        for (int i = 0; i < values.length; i++) {
            wrappers.get(i).setValue(values[i]);
        }
        // The wrappers are passed to unwrapParams as a new ArrayList copy.
        Parameter[] unwrapped = helper.unwrapParams(new ArrayList<ParameterWrapper>(wrappers)).getParameterCollection();

        assertEquals(values.length, unwrapped.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], helper.getValueAsString(unwrapped[i]));
        }
        // Besides its string form, the boolean parameter's typed value must be the Boolean object
        // TRUE.
        assertEquals(Boolean.TRUE, helper.getValue(unwrapped[0]));
    }
}

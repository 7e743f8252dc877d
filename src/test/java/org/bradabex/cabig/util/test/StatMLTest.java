/*
 * Exercises the StatML classes: StatMLSerializer turns a Double array into an encoded string and
 * back, and Array/Data objects hold such strings together with a name, an element type and
 * comma-separated dimensions. testData rebuilds an empty Java array of the right shape from an
 * Array's type and dimensions by reflection. testMicroArray puts a feature-name column and three
 * sample columns into one Data object and checks that each sample column decodes back to its
 * original values.
 */
package org.bradabex.cabig.util.test;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.javar.io.StatMLSerializer;
import edu.duke.cabig.rproteomics.model.statml.Array;
import edu.duke.cabig.rproteomics.model.statml.Data;

import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

import junit.framework.TestCase;

public class StatMLTest extends TestCase {

    /**
     * Two values, matching the dimension string "2" used in testData.
     */
    private Double[] doubles = {1.2, 2.2};

    /**
     * JUnit 3 creates a new TestCase instance for each test method, so this serializer is not
     * shared between tests.
     */
    StatMLSerializer serializer = new StatMLSerializer();

    public void testSerialization() throws StatMLSerializationException, IOException {

        String encodedArray = serializer.serialize(null, doubles);

        Object[] deserialized = serializer.deserialize(encodedArray);

        assertEquals(2, deserialized.length);
        Double first =  (Double) deserialized[0];
        Double second =  (Double) deserialized[1];
        // Comparing Double objects uses equals, so the decoded values must match exactly.
        assertEquals(doubles[0], first);
        assertEquals(doubles[1], second);
    }

    public void testData() throws StatMLSerializationException, IOException, ClassNotFoundException {
        String encodedArray = serializer.serialize(null, doubles);

        Array array = new Array();
        array.setDimensions("2");
        // The runtime class name, java.lang.Double, is stored so that Class.forName can load it
        // again below.
        String classname = doubles[0].getClass().getName();
        array.setType(classname);
        array.setName("test");
        array.setBase64Value(encodedArray);

        Array[] arrays = new Array[1];

        arrays[0] = array;

        // Create a data object from the encoded array
        Data data = new Data();
        data.setArray(arrays);

        Array[] myArrays = data.getArray();
        for (Array anArray : myArrays) {
            String dimensions = anArray.getDimensions();
            StringTokenizer st = new StringTokenizer(dimensions, ",");
            // One slot a comma-separated length.
            int[] lengths = new int[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens()){
                String token = st.nextToken();

                int length = Integer.parseInt(token);
                lengths[i] = length;
                i++;
            }

            Class c = Class.forName(anArray.getType());
            // "2" gives lengths {2}, the one-dimensional array that was serialized.
            Object[] myDoubles = (Object[]) java.lang.reflect.Array.newInstance(c, lengths);

            assertEquals(2, myDoubles.length);
        }
    }

    /**
     * Builds a microarray-style data object: one column of feature names and
     * one column per sample, each sample's values serialized and read back.
     */
    public void testMicroArray() throws StatMLSerializationException, IOException {

        // One length string is shared by the name column and every sample column, so all four
        // report two entries.
        String featureLength = "2";

        StatMLSerializer aSerializer = new StatMLSerializer();
        // Feature Column contains the Gene Names
        Array featureNames = new Array();
        featureNames.setDimensions(featureLength);
        featureNames.setName("Name");
        // The name column gets a type and a length but no encoded value.
        featureNames.setType("java.lang.String");

        Array sample1 = new Array();
        sample1.setDimensions(featureLength);
        sample1.setName("Sample 1");
        sample1.setType("java.lang.Double");
        Double[] sample1Values = {1.1, 1.2};
        String sample1Encoded = aSerializer.serialize(null, sample1Values);
        sample1.setBase64Value(sample1Encoded);

        Object[] sample1DeserArray = aSerializer.deserialize(sample1Encoded);
        assertEquals(2, sample1DeserArray.length);

        Array sample2 = new Array();
        sample2.setDimensions(featureLength);
        sample2.setName("Sample 2");
        sample2.setType("java.lang.Double");
        Double[] sample2Values = {2.1, 2.2};
        String sample2Encoded = aSerializer.serialize(null, sample2Values);
        sample2.setBase64Value(sample2Encoded);

        Object[] sample2DeserArray = aSerializer.deserialize(sample2Encoded);
        assertEquals(2, sample2DeserArray.length);


        // Third Sample
        Array sample3 = new Array();
        sample3.setDimensions(featureLength);
        sample3.setName("Sample 3");
        sample3.setType("java.lang.Double");
        Double[] sample3Values = {3.1, 3.2};
        String sample3Encoded = aSerializer.serialize(null, sample3Values);
        sample3.setBase64Value(sample3Encoded);

        Object[] sample3DeserArray = aSerializer.deserialize(sample3Encoded);
        assertEquals(2, sample3DeserArray.length);


        // Index 0 holds the feature names and indexes 1 to 3 hold the samples, an order the check
        // loop below depends on.
        Array[] arrays = new Array[4];

        arrays[0] = featureNames;
        arrays[1] = sample1;
        arrays[2] = sample2;
        arrays[3] = sample3;

        // Create a data object from the encoded array
        Data data = new Data();
        data.setArray(arrays);

        // Each sample column of the data object reads back to its values.
        Double[][] samplesValues = {sample1Values, sample2Values, sample3Values};
        // Starting at 1 skips the name column, and j - 1 maps Data index 1 to sample1Values, 2 to
        // sample2Values and 3 to sample3Values.
        for (int j = 1; j < arrays.length; j++) {
            assertTrue(Arrays.equals(samplesValues[j - 1], aSerializer.deserialize(data.getArray()[j].getBase64Value())));
        }
    }
}

package org.bradabex.cabig.util;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.javar.io.StatMLSerializer;
import edu.duke.cabig.rproteomics.model.statml.Array;
import edu.duke.cabig.rproteomics.model.statml.Data;

import java.io.IOException;

/**
 * Builds and reads the StatML layout of a microarray matrix: a String array of the row names,
 * a String array of the row descriptions, then one Double array a column, named by the column.
 */
public class StatmlMicroArrayUtility {
	private static final String STRING_TYPE = String.class.getName();
	private static final String DOUBLE_TYPE = Double.class.getName();

	/**
	 * @param rowNames
	 * @param rowDescriptions
	 * @param colNames
	 * @param values
	 *          values[row][column]
	 * @return the StatML data
	 * @throws StatMLSerializationException
	 * @throws IOException
	 */
	public static Data createMicroArrayData(String[] rowNames, String[] rowDescriptions, String[] colNames,
			double[][] values) throws StatMLSerializationException, IOException {
		StatMLSerializer serializer = new StatMLSerializer();
		String dimensions = Integer.toString(rowNames.length);

		Array[] arrays = new Array[colNames.length + 2];
		arrays[0] = createArray("Name", STRING_TYPE, dimensions, serializer.serialize(null, rowNames));
		arrays[1] = createArray("Description", STRING_TYPE, dimensions, serializer.serialize(null, rowDescriptions));
		for (int j = 0; j < colNames.length; j++) {
			Double[] column = new Double[rowNames.length];
			for (int i = 0; i < rowNames.length; i++) {
				column[i] = values[i][j];
			}
			arrays[j + 2] = createArray(colNames[j], DOUBLE_TYPE, dimensions, serializer.serialize(null, column));
		}

		Data data = new Data();
		data.setArray(arrays);
		return data;
	}

	private static Array createArray(String name, String type, String dimensions, String base64Value) {
		Array array = new Array();
		array.setName(name);
		array.setType(type);
		array.setDimensions(dimensions);
		array.setBase64Value(base64Value);
		return array;
	}

	/**
	 * Reads back the layout that createMicroArrayData builds.
	 * 
	 * @param data
	 * @return the names and values
	 * @throws IllegalArgumentException
	 *           when an array cannot be deserialized
	 */
	public static MicroArrayHolder extractMicroArrayData(Data data) {
		StatMLSerializer serializer = new StatMLSerializer();
		Array[] arrays = data.getArray();
		try {
			Object[] names = serializer.deserialize(arrays[0].getBase64Value());
			Object[] descriptions = serializer.deserialize(arrays[1].getBase64Value());
			int numRows = names.length;
			String[] rowNames = new String[numRows];
			String[] rowDescriptions = new String[numRows];
			for (int i = 0; i < numRows; i++) {
				rowNames[i] = (String) names[i];
				rowDescriptions[i] = (String) descriptions[i];
			}

			int numCols = arrays.length - 2;
			String[] colNames = new String[numCols];
			double[][] values = new double[numRows][numCols];
			for (int j = 0; j < numCols; j++) {
				colNames[j] = arrays[j + 2].getName();
				Object[] column = serializer.deserialize(arrays[j + 2].getBase64Value());
				for (int i = 0; i < numRows; i++) {
					values[i][j] = ((Double) column[i]).doubleValue();
				}
			}
			return new MicroArrayHolder(rowNames, rowDescriptions, colNames, values);
		} catch (StatMLSerializationException e) {
			throw new IllegalArgumentException("cannot read the StatML arrays", e);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read the StatML arrays", e);
		}
	}
}

package org.bradabex.cabig.util;

/**
 * Holds the names and values of a microarray matrix: values[row][column].
 */
public class MicroArrayHolder {
	private String[] rowNames;
	private String[] rowDescriptions;
	private String[] columnNames;
	private double[][] values;

	/**
	 * @param rowNames
	 * @param rowDescriptions
	 *          may be null when the source has no row descriptions
	 * @param columnNames
	 * @param values
	 */
	public MicroArrayHolder(String[] rowNames, String[] rowDescriptions, String[] columnNames, double[][] values) {
		this.rowNames = rowNames;
		this.rowDescriptions = rowDescriptions;
		this.columnNames = columnNames;
		this.values = values;
	}

	public String[] getRowNames() {
		return rowNames;
	}

	public String[] getRowDescriptions() {
		return rowDescriptions;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public double[][] getValues() {
		return values;
	}

	public int getRowCount() {
		return rowNames.length;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public float[][] getValuesAsFloat() {
		float[][] floats = new float[values.length][];
		for (int i = 0; i < values.length; i++) {
			floats[i] = new float[values[i].length];
			for (int j = 0; j < values[i].length; j++) {
				floats[i][j] = (float) values[i][j];
			}
		}
		return floats;
	}
}

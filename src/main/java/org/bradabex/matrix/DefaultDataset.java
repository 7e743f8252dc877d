/*
 * Keeps the matrix, names and descriptions in arrays it holds by reference, so a setter and a
 * write to the caller's arrays change the same data. The row count comes from rowNames and the
 * column count from columnNames, never from values.
 */
package org.bradabex.matrix;

/**
 * A Dataset held in memory.
 */
public class DefaultDataset implements Dataset {
	/**
	 * This is the only metadata key the dataset answers.
	 */
	private static final String DESCRIPTION = "description";

	private double[][] values;
	private String[] rowNames;
	private String[] rowDescriptions;
	private String[] columnNames;

	/**
	 * An empty dataset: names and descriptions null, values 0.
	 */
	public DefaultDataset(int rows, int columns) {
		// Values start at 0, and row and column names start as null.
		this(new double[rows][columns], new String[rows], new String[columns]);
	}

	/**
	 * Holds the given arrays themselves; values[row][column].
	 */
	public DefaultDataset(double[][] values, String[] rowNames, String[] columnNames) {
		this.values = values;
		this.rowNames = rowNames;
		this.columnNames = columnNames;
		// Descriptions start out null, one for each row name. IOUtil.readDataset fills them
		// afterwards through setRowDescription.
		this.rowDescriptions = new String[rowNames.length];
	}

	public int getRowCount() {
		return rowNames.length;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getRowName(int row) {
		return rowNames[row];
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public double getValue(int row, int column) {
		return values[row][column];
	}

	public Object getRowMetadata(int row, String key) {
		if (DESCRIPTION.equals(key)) {
			return rowDescriptions[row];
		}
		// Any other key gives null, even for a row that exists.
		return null;
	}

	public void setRowName(int row, String name) {
		rowNames[row] = name;
	}

	public void setRowDescription(int row, String description) {
		rowDescriptions[row] = description;
	}

	public void setColumnName(int column, String name) {
		columnNames[column] = name;
	}

	public void setValue(int row, int column, double value) {
		values[row][column] = value;
	}
}

package org.bradabex.matrix;

/**
 * A matrix of values with named rows and columns, and per-row metadata.
 */
public interface Dataset {

	public int getRowCount();

	public int getColumnCount();

	public String getRowName(int row);

	public String getColumnName(int column);

	public double getValue(int row, int column);

	/**
	 * @param row
	 * @param key
	 *          the metadata name; "description" gives the row description
	 * @return the metadata value, or null when the row has none under that name
	 */
	public Object getRowMetadata(int row, String key);
}

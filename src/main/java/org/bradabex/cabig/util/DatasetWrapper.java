package org.bradabex.cabig.util;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.rproteomics.model.statml.Data;

import java.io.IOException;

import org.bradabex.io.IOUtil;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;

/**
 * Gives the names and descriptions of a Dataset as arrays, and the Dataset as StatML.
 */
public class DatasetWrapper {
	private Dataset dataset;

	public DatasetWrapper(Dataset dataset) {
		this.dataset = dataset;
	}

	/**
	 * @param gctFile
	 *          the GCT file to read
	 * @throws IOException
	 * @throws ParseException
	 */
	public DatasetWrapper(String gctFile) throws IOException, ParseException {
		this(IOUtil.readDataset(gctFile));
	}

	public Dataset getDataset() {
		return dataset;
	}

	public int getRowCount() {
		return dataset.getRowCount();
	}

	public int getColumnCount() {
		return dataset.getColumnCount();
	}

	public String[] getRowNames() {
		String[] rowNames = new String[getRowCount()];
		for (int i = 0; i < rowNames.length; i++) {
			rowNames[i] = dataset.getRowName(i);
		}
		return rowNames;
	}

	public String[] getColumnNames() {
		String[] columnNames = new String[getColumnCount()];
		for (int j = 0; j < columnNames.length; j++) {
			columnNames[j] = dataset.getColumnName(j);
		}
		return columnNames;
	}

	public String[] getRowDescriptions() {
		String[] rowDescriptions = new String[getRowCount()];
		for (int i = 0; i < rowDescriptions.length; i++) {
			rowDescriptions[i] = (String) dataset.getRowMetadata(i, "description");
		}
		return rowDescriptions;
	}

	/**
	 * @return the dataset in the StatML layout of {@link StatmlMicroArrayUtility}
	 * @throws StatMLSerializationException
	 * @throws IOException
	 */
	public Data toData() throws StatMLSerializationException, IOException {
		return StatmlConverter.createStatmlData(dataset);
	}
}

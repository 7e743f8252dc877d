package org.bradabex.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.bradabex.matrix.ClassVector;
import org.bradabex.matrix.Dataset;
import org.bradabex.matrix.DefaultDataset;

/**
 * Reads and writes GCT and CLS files.
 */
public class IOUtil {
	private static final String GCT_VERSION = "#1.2";

	/**
	 * Reads a GCT 1.2 file: the version line, a rows and columns count line, a header line
	 * <code>Name Description column...</code>, then one row a line, all separated by tabs. The
	 * row descriptions become the row metadata "description".
	 * 
	 * @param file
	 * @return the dataset
	 * @throws IOException
	 * @throws ParseException
	 *           when the file breaks the format
	 */
	public static Dataset readDataset(String file) throws IOException, ParseException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String version = reader.readLine();
			if (null == version || !GCT_VERSION.equals(version.trim())) {
				throw new ParseException(file + ": does not start with " + GCT_VERSION);
			}
			String[] counts = readFields(reader, 2, file);
			int numRows = Integer.parseInt(counts[0].trim());
			int numCols = Integer.parseInt(counts[1].trim());

			String[] header = readFields(reader, numCols + 2, file);
			String[] colNames = new String[numCols];
			System.arraycopy(header, 2, colNames, 0, numCols);

			String[] rowNames = new String[numRows];
			String[] rowDescriptions = new String[numRows];
			double[][] values = new double[numRows][numCols];
			for (int i = 0; i < numRows; i++) {
				String[] fields = readFields(reader, numCols + 2, file);
				rowNames[i] = fields[0];
				rowDescriptions[i] = fields[1];
				for (int j = 0; j < numCols; j++) {
					values[i][j] = Double.parseDouble(fields[j + 2]);
				}
			}

			String line;
			while ((line = reader.readLine()) != null) {
				if (0 != line.trim().length()) {
					throw new ParseException(file + ": holds more than " + numRows + " rows");
				}
			}

			DefaultDataset dataset = new DefaultDataset(values, rowNames, colNames);
			for (int i = 0; i < numRows; i++) {
				dataset.setRowDescription(i, rowDescriptions[i]);
			}
			return dataset;
		} catch (NumberFormatException e) {
			throw new ParseException(file + ": not a number: " + e.getMessage());
		} finally {
			reader.close();
		}
	}

	private static String[] readFields(BufferedReader reader, int count, String file) throws IOException,
			ParseException {
		String line = reader.readLine();
		if (null == line) {
			throw new ParseException(file + ": ends too early");
		}
		String[] fields = line.split("\t", -1);
		if (fields.length != count) {
			throw new ParseException(file + ": " + fields.length + " fields where " + count + " were expected: " + line);
		}
		return fields;
	}

	/**
	 * Writes a dataset in the GCT 1.2 format that readDataset reads.
	 * 
	 * @param dataset
	 * @param format
	 *          "gct"
	 * @param file
	 * @param addExtension
	 *          add ".gct" when the name lacks it
	 * @throws IOException
	 */
	public static void writeDataset(Dataset dataset, String format, String file, boolean addExtension)
			throws IOException {
		int numRows = dataset.getRowCount();
		int numCols = dataset.getColumnCount();

		StringBuffer buf = new StringBuffer();
		buf.append(GCT_VERSION).append("\n");
		buf.append(numRows).append("\t").append(numCols).append("\n");
		buf.append("Name\tDescription");
		for (int j = 0; j < numCols; j++) {
			buf.append("\t").append(dataset.getColumnName(j));
		}
		buf.append("\n");
		for (int i = 0; i < numRows; i++) {
			Object description = dataset.getRowMetadata(i, "description");
			buf.append(dataset.getRowName(i)).append("\t").append(null == description ? "" : description);
			for (int j = 0; j < numCols; j++) {
				buf.append("\t").append(dataset.getValue(i, j));
			}
			buf.append("\n");
		}
		write(buf, withExtension(file, format, addExtension));
	}

	/**
	 * Writes a CLS file: <code>N K 1</code>, <code># name1 name2 ...</code>, then the class
	 * index of each sample.
	 * 
	 * @param classVector
	 * @param file
	 * @param addExtension
	 *          add ".cls" when the name lacks it
	 * @throws IOException
	 */
	public static void writeCls(ClassVector classVector, String file, boolean addExtension) throws IOException {
		StringBuffer buf = new StringBuffer();
		buf.append(classVector.size()).append(" ").append(classVector.getClassCount()).append(" 1\n#");
		for (int k = 0; k < classVector.getClassCount(); k++) {
			buf.append(" ").append(classVector.getClassName(k));
		}
		buf.append("\n");
		for (int i = 0; i < classVector.size(); i++) {
			if (i > 0) {
				buf.append(" ");
			}
			buf.append(classVector.getAssignment(i));
		}
		buf.append("\n");
		write(buf, withExtension(file, "cls", addExtension));
	}

	private static String withExtension(String file, String extension, boolean addExtension) {
		if (addExtension && !file.endsWith("." + extension)) {
			return file + "." + extension;
		}
		return file;
	}

	private static void write(StringBuffer buf, String file) throws IOException {
		Writer writer = new FileWriter(file);
		try {
			writer.write(buf.toString());
		} finally {
			writer.close();
		}
	}
}

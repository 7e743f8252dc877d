/*
 * Moves expression data and class labels between StatML objects and BradaBex files on disk. A
 * ClassMembership becomes a CLS temporary file through a ClassVector. StatML Data is unpacked by
 * StatmlMicroArrayUtility into names, descriptions and a value matrix, then written as a GCT
 * temporary file. A GCT file read by IOUtil is copied into arrays and rebuilt as StatML Data, with
 * row descriptions taken from the "description" row metadata.
 */
package org.bradabex.cabig.util;

import edu.duke.cabig.javar.io.StatMLSerializationException;
import edu.duke.cabig.rproteomics.model.statml.Data;

import gridextensions.ClassMembership;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.bradabex.io.IOUtil;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.ClassVector;
import org.bradabex.matrix.Dataset;
import org.bradabex.matrix.DefaultClassVector;
import org.bradabex.matrix.DefaultDataset;

public class StatmlConverter {
    private static Logger logger = Logger.getLogger(StatmlConverter.class.getName());

    /**
     * 
     * This method calls {@link IOUtil#writeCls(ClassVector, String, boolean)}
     * 
     * @param cls
     * @return String the absolute path to the temp file created
     * @throws IOException
     */
    public static String extractClsInfoToFile(ClassMembership cls) throws IOException {

        // Each sample holds an index into the class names; e.g. names {"A","B"} with sample
        // classes {1,0,1} give {"B","A","B"}.
        int numSamples = cls.getSampleClasses().length;
        String[] sampleClasses = new String[numSamples];

        for (int i = 0; i < numSamples; i++) {
            int sampleClassIndex = cls.getSampleClasses(i);
            sampleClasses[i] = cls.getClassNames(sampleClassIndex);
        }

        // Per-sample labels are paired with the full list of class names.
        ClassVector cv = new DefaultClassVector(sampleClasses, cls.getClassNames());

        // The file is left on disk, and the returned path is the caller's to read and remove.
        File file = File.createTempFile("statmlToCls", "cls");
        IOUtil.writeCls(cv, file.getAbsolutePath(), false);

        return file.getAbsolutePath();
    }

    /**
     * 
     * @param data
     * @return String path to the temp file written
     * @throws IOException
     * @throws StatMLSerializationException
     */
    public static String extractArrayInfoToFile(Data data) throws IOException, StatMLSerializationException {

        // StatmlMicroArrayUtility unpacks the StatML data; its names, descriptions and values pass
        // straight to writeGctFile.
        MicroArrayHolder holder = StatmlMicroArrayUtility.extractMicroArrayData(data);

        return writeGctFile(holder.getRowNames(), holder.getRowDescriptions(), holder.getColumnNames(),
            holder.getValues());
    }

    /**
     * 
     * @param rowNames
     * @param rowDescriptions
     * @param colNames
     * @param values
     * @return String path to the temp file written
     * @throws IOException
     */
    public static String writeGctFile(String[] rowNames, String[] rowDescriptions, String[] colNames, double[][] values)
            throws IOException {

        // The size comes from the name arrays. rowDescriptions needs an entry for each row, and
        // values must span rowNames.length by colNames.length, since each is indexed over those
        // ranges.
        DefaultDataset dataset = new DefaultDataset(rowNames.length, colNames.length);

        logger.debug("rowNames.length=[" + rowNames.length + "] colNames.length=[" + colNames.length + "]");

        for (int i = 0; i < rowNames.length; i++) {

            logger.debug("writeGctFile i=[" + i + "] rowName=[" + rowNames[i] + "] + rowDescription=["
                    + rowDescriptions[i] + "]");

            dataset.setRowName(i, rowNames[i]);
            dataset.setRowDescription(i, rowDescriptions[i]);
        }

        for (int j = 0; j < colNames.length; j++) {
            logger.debug("writeGctFile j=[" + j + "] colName=[" + colNames[j] + "]");

            dataset.setColumnName(j, colNames[j]);
        }

        for (int i = 0; i < rowNames.length; i++) {
            for (int j = 0; j < colNames.length; j++) {
                logger.debug("i=[" + i + "] j=[" + j + "] value=[" + values[i][j] + "]");

                dataset.setValue(i, j, values[i][j]);
            }
        }

        // Written as GCT to a new temporary file whose name starts with "dataset"; it is not
        // removed here.
        File tempFile = File.createTempFile("dataset", ".gct");
        String filename = tempFile.getAbsolutePath();
        IOUtil.writeDataset(dataset, "gct", filename, true);

        return filename;
    }

    /**
     * @param filename
     * @return
     * @throws IOException
     * @throws ParseException
     * @throws StatMLSerializationException
     */
    public static Data readGctFile(String filename) throws IOException, ParseException, StatMLSerializationException {

        Dataset dataset = IOUtil.readDataset(filename);
        Data data = createStatmlData(dataset);

        return data;
    }

    /**
     * 
     * @param d
     * @return
     * @throws StatMLSerializationException
     * @throws IOException
     */
    public static Data createStatmlData(Dataset d) throws StatMLSerializationException, IOException {

        int numRows = d.getRowCount();
        int numCols = d.getColumnCount();

        String[] rowNames = new String[numRows];
        String[] rowDescriptions = new String[numRows];
        for (int i = 0; i < numRows; i++) {
            rowNames[i] = d.getRowName(i);
            // The cast requires the "description" metadata entry to be a String or null.
            rowDescriptions[i] = (String) d.getRowMetadata(i, "description");

        }
        String[] colNames = new String[numCols];
        for (int i = 0; i < numCols; i++) {
            colNames[i] = d.getColumnName(i);
        }
        double[][] values = new double[numRows][numCols];
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                values[i][j] = d.getValue(i, j);
            }
        }

        // StatmlMicroArrayUtility builds the StatML Data from the copied arrays.
        return StatmlMicroArrayUtility.createMicroArrayData(rowNames, rowDescriptions, colNames, values);

    }

}

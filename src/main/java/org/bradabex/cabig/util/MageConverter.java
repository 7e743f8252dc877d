/*
 * Converts two-dimensional expression matrices between the BradaBex Dataset model, GCT files and
 * MAGE DerivedBioAssayData, whose numbers travel as text in a BioDataCube. Writing builds a
 * reporter dimension from the row names and a bioassay dimension from the column names. It
 * serializes a cube of depth one with convertCubeToString. Reading casts the design element
 * dimension to ReporterDimension and parses the cube back with convertStringToCube, sized by the
 * reporter and bioassay counts, so cube index order must match reporter and bioassay order. GCT
 * files go through IOUtil, and writes land in a new temporary file.
 */
package org.bradabex.cabig.util;

import gov.nih.nci.mageom.domain.bioassay.BioAssay;
import gov.nih.nci.mageom.domain.bioassay.BioAssayDimension;
import gov.nih.nci.mageom.domain.bioassay.BioDataCube;
import gov.nih.nci.mageom.domain.bioassay.DerivedBioAssay;
import gov.nih.nci.mageom.domain.bioassay.DerivedBioAssayData;
import gov.nih.nci.mageom.domain.bioassay.QuantitationTypeDimension;
import gov.nih.nci.mageom.domain.bioassay.Reporter;
import gov.nih.nci.mageom.domain.bioassay.ReporterDimension;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.bradabex.io.IOUtil;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;
import org.bradabex.matrix.DefaultDataset;

public class MageConverter {
	private static Logger logger = Logger.getLogger(MageConverter.class.getName());

	/**
	 * Converts a three dimensional double array into a tab and newline delimited string
	 * 
	 * @param cube
	 * @return string containing the contents of the 3d double array
	 */
	public static String convertCubeToString(double[][][] cube) {

		// Layout is one line per [i][j] with the k values tab-separated, plus a blank line after
		// each i block; e.g. {{{1},{2}},{{3},{4}}} gives "1.0\n2.0\n\n3.0\n4.0\n\n".
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<cube.length;i++) {
			for (int j=0;j<cube[i].length;j++) {
				for (int k=0;k<cube[i][j].length;k++) {
					sb.append(cube[i][j][k]);			
					sb.append("\t");
				}
				// Drops the tab after the last value of the line, which assumes the innermost
				// array holds at least one value.
				sb.setLength(sb.length()-1);
				sb.append("\n");
			}
			// The blank line closes an i block; convertStringToCube skips it when it meets it
			// where a row is expected.
			sb.append("\n");
		}		
		
		return new String(sb);
	}	

	/**
	 * Converts a string containing the contents of a 3d double array into a
	 * three dimensional java double array
	 * 
	 * @param dim1
	 * @param dim2
	 * @param dim3
	 * @param stringCube
	 * @return three dimensional java double array representing string
	 * @throws IOException
	 */
	public static double[][][] convertStringToCube(int dim1,int dim2,int dim3,String stringCube) throws IOException {
		// Reads one line per (i, j) pair; for the example string from convertCubeToString, i=1
		// first meets the blank separator, skips it and reads "3.0".
		double[][][] ret=new double[dim1][dim2][dim3];
		BufferedReader br = new BufferedReader(new StringReader(stringCube));
		String line="";
		String[] tmp=null;
		double[] dtmp=null;
		for (int i=0;i<dim1;i++) {
			for (int j=0;j<dim2;j++) {
				line=br.readLine();
				// Only one blank line is skipped here, so blocks are expected to be separated by
				// exactly one.
				if (line.length()<1) {
					line=br.readLine();
				}
				tmp=line.split("\t");
				dtmp=new double[tmp.length];
				for (int k=0;k<tmp.length;k++) {
					dtmp[k]=Double.parseDouble(tmp[k]);
				}
				// A line with dim3 values fills one [i][j]; a line with dim2*dim3 values is taken
				// as the whole i block in row-major order. For dim2=2 and dim3=1, "1.0\t2.0" sets
				// [i][0][0]=1.0 and [i][1][0]=2.0. When dim2 is 1 both counts are equal and the
				// first branch wins.
				if (dtmp.length==dim3) {
					// The parsed array itself becomes slot [i][j], replacing the one allocated
					// above.
					ret[i][j]=dtmp;
				} else if (dtmp.length==(dim2*dim3)) {
					for (int k=0;k<dim2;k++) {
						for (int l=0;l<dim3;l++) {
							ret[i][k][l]=dtmp[(k*dim3)+l];
						}
					}
					// Ends the j loop, since one line has filled the whole block.
					j=dim2;
				} else {
					// Any other value count is rejected, with that count as the message.
					throw new ArrayIndexOutOfBoundsException(dtmp.length);
				}
			}
		}
		return ret;
	}	
	
	/**
	 * 
	 * @param d
	 * @return
	 */
	public static DerivedBioAssayData createMageData(Dataset d) {
		// Copies names and values out of the Dataset by index so that the array overload can build
		// the MAGE object.
		int numRows = d.getRowCount();
		int numCols = d.getColumnCount();
		String[] rowNames = new String[numRows];
		for (int i=0; i<numRows; i++) {
			rowNames[i] = d.getRowName(i);
		}
		
		String[] colNames = new String[numCols];
		for (int i=0; i<numCols; i++) {
			colNames[i] = d.getColumnName(i);
		}
		
		double[][] values = new double[numRows][numCols];
		for (int i=0; i<numRows; i++) {
			for (int j=0; j<numCols; j++) {
				values[i][j] = d.getValue(i, j);
			}
		}
		
		DerivedBioAssayData dbad = createMageData(rowNames, colNames, values);
		
		return dbad;
	}

	/**
	 * 
	 * @param filename
	 * @return
	 * @throws IOException
	 * @throws ParseException
	 */
	public static DerivedBioAssayData readGctFile(String filename) throws IOException, ParseException {		
		// Parses the file with IOUtil.readDataset, then converts the result.
		Dataset dataset = IOUtil.readDataset(filename);
		DerivedBioAssayData dbad = createMageData(dataset);
		
		return dbad;
	}

	/**
	 * 
	 * @param dbad
	 * @return String path to the temp file written
	 * @throws IOException
	 */
	public static String writeGctFile(DerivedBioAssayData dbad) throws IOException {
		
		// The temporary file name starts with "magedataset" and ends in ".gct"; nothing here
		// deletes it, so the returned path is the caller's to use and remove.
		Dataset dataset = convertMageToDataset(dbad);
		
		File tempFile = File.createTempFile("magedataset", ".gct");
		String filename = tempFile.getAbsolutePath();
		IOUtil.writeDataset(dataset, "gct", filename, true);
		return tempFile.getAbsolutePath();
	}

	/**
	 * Convenience method mapping mage object to BradaBex Dataset
	 * 
	 * @param dbad
	 * @return org.bradabex.matrix.Dataset
	 * @throws IOException 
	 */
	public static Dataset convertMageToDataset(DerivedBioAssayData dbad) throws IOException {
	
		// Throws ClassCastException if the design element dimension is not a ReporterDimension;
		// reporter names, not identifiers, become row keys.
		ReporterDimension ded = (ReporterDimension)dbad.getDesignElementDimension();
		Reporter[] r = ded.getReporters(); 
		int numRows = r.length;
		String[] rowKeys = new String[numRows];
		for (int i=0;i<numRows;i++) {
			rowKeys[i] = r[i].getName();
			logger.debug("convertMagetoDataset i=[" + i + "] rowName=[" + rowKeys[i] + "]");
		}

		BioAssayDimension bad = dbad.getBioAssayDimension();
		BioAssay[] bioAssays = bad.getBioAssays();
		int numCols = bioAssays.length;
		String[] colKeys = new String[numCols];
		for (int j=0;j<numCols;j++) {
			colKeys[j] = bioAssays[j].getName();
			logger.debug("convertMagetoDataset j=[" + j + "] colName=[" + colKeys[j] + "]");
		}

		// Depth is passed as 1, so each cube line must hold either one value or all numCols values
		// of a row; any other count throws.
		BioDataCube cube = (BioDataCube) dbad.getBioDataValues(); 
		double[][][] threeDarray = convertStringToCube(numRows, numCols, 1, cube.getCube());  // must assume that cube is 2D for it to be a Datset
		double[][] values= new double[numRows][numCols];
		for (int i=0;i<numRows;i++) {
			for (int j=0;j<numCols;j++) { 					
				values[i][j] = threeDarray[i][j][0];
				logger.debug("convertMagetoDataset i=[" + i + "] j=[" + j + "] values=[" + values[i][j] + "]");
			}
		}
		
		// Row keys, column keys and values keep reporter and bioassay order.
		Dataset dataset = new DefaultDataset(values, rowKeys, colKeys);
		
		return dataset;
		
	}
	
	/**
	 * 
	 * @param rowNames
	 * @param colNames
	 * @param values
	 * @return
	 */
	public static DerivedBioAssayData createMageData(String[] rowNames, String[] colNames, double[][] values) {
		// Row and column counts come from the name arrays, while the cube size comes from values,
		// so both must agree; values needs at least one row because values[0] is read.
		int rowCount = rowNames.length;
		int colCount = colNames.length;
		
		// Identifiers here are fixed strings, so every object built by this method carries the
		// same ones; the data object reuses "BAD:1" from the bioassay dimension.
		QuantitationTypeDimension quantitationTypeDimension = new QuantitationTypeDimension();
		quantitationTypeDimension.setIdentifier("QT:1");
		
		ReporterDimension designElementDimension = new ReporterDimension();
		designElementDimension.setIdentifier("DED:1");
		ArrayList<Reporter> reporters = new ArrayList<Reporter>();
		for (int i=0;i<rowCount;i++) {
			// Each row name serves as both the identifier and the name of its Reporter.
			Reporter reporter = new Reporter();
			reporter.setIdentifier(rowNames[i]);
			reporter.setName(rowNames[i]);
			reporters.add(reporter);
		}
		Reporter[] reporterArray = reporters.toArray(new Reporter[reporters.size()]);
		designElementDimension.setReporters(reporterArray);
		
		BioAssayDimension bioAssayDimension = new BioAssayDimension();
		bioAssayDimension.setIdentifier("BAD:1");
		ArrayList<BioAssay> bioAssays = new ArrayList<BioAssay>();
		for (int j=0;j<colCount;j++) {
			// Columns become DerivedBioAssay instances identified and named by the column name.
			BioAssay mba = new DerivedBioAssay();
			mba.setIdentifier(colNames[j]);
			mba.setName(colNames[j]);
			bioAssays.add(mba);
		}
		BioAssay[] bioAssaysArray = bioAssays.toArray(new BioAssay[bioAssays.size()]);
		bioAssayDimension.setBioAssays(bioAssaysArray);
		
		BioDataCube bioDataCube = new BioDataCube();
		int dim1=values.length;
		int dim2=values[0].length;

		// Depth one stores a single value per cell, the shape that convertMageToDataset and
		// extractMicroArrayData read back.
		double[][][] threeDArray = new double[dim1][dim2][1];
		for (int i=0;i<dim1;i++) {
			for (int j=0;j<dim2;j++) {
				threeDArray[i][j][0]=values[i][j];
			}
		}
		String stringCube = convertCubeToString(threeDArray);
		bioDataCube.setCube(stringCube);
		
		
		DerivedBioAssayData bioAssayData = new DerivedBioAssayData();
		bioAssayData.setIdentifier("BAD:1");
		bioAssayData.setQuantitationTypeDimension(quantitationTypeDimension);
		bioAssayData.setDesignElementDimension(designElementDimension);
		bioAssayData.setBioAssayDimension(bioAssayDimension);
		bioAssayData.setBioDataValues(bioDataCube);
	
		return bioAssayData;
	}	

	/**
	 * 
	 * @param dbad
	 * @return
	 * @throws IOException
	 */
	public static MicroArrayHolder extractMicroArrayData(DerivedBioAssayData dbad) throws IOException {
		// Unpacks names and values the same way as convertMageToDataset, but returns them in a
		// MicroArrayHolder.
		ReporterDimension rd = (ReporterDimension) dbad.getDesignElementDimension();
		Reporter[] reporters = rd.getReporters();
		int numRows = reporters.length;
		String[] rowNames = new String[numRows];
		for (int i=0;i<numRows;i++) {
			rowNames[i] = reporters[i].getName();
	
		}

		BioAssayDimension b = dbad.getBioAssayDimension();
		BioAssay[] ba = b.getBioAssays();
		int numCols = ba.length;
		String[] columnNames = new String[numCols];

		
		for (int j=0;j<numCols;j++) {
			columnNames[j] = ba[j].getName();

		}
		
		
		BioDataCube cube = (BioDataCube) dbad.getBioDataValues();
		// unwrap values from the cube
		double[][][] values = convertStringToCube(numRows, numCols, 1, cube.getCube());
		for (int i=0;i<numRows;i++) {
			logger.debug("extract i=[" + i + "] row name=[" + reporters[i].getName());
		}	
		for (int j=0;j<numCols;j++) {
			logger.debug("extract j=[" + j + "] column name=[" + ba[j].getName());
		}
		for (int i=0;i<numRows;i++) {
			for (int j=0;j<numCols;j++) {
				logger.debug("extract i=[" + i + "] j=[" + j + "] value=[" + values[i][j][0] + "]");
			}
		}		
		
		double[][] twod = new double[numRows][numCols];
		for (int i=0;i<numRows;i++) {
			for (int j=0;j<numCols;j++) {
				twod[i][j] = values[i][j][0];
			}
		}
		
		// No row descriptions are taken from the MAGE object, so that slot is null.
		return new MicroArrayHolder(rowNames, null, columnNames, twod);
	}

}

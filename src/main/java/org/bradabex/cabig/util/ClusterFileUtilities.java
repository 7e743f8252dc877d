/*
 * Reads cluster results in two formats: a text listing of numbered clusters, and a GCT dataset
 * loaded through IOUtil. The text parser walks the file line by line. It starts a new Cluster at
 * each header line and adds the following non-blank trimmed lines to the most recent one. The GCT
 * reader copies each dataset row's name and values into a ConsensusMatrixRow.
 */
package org.bradabex.cabig.util;

import gridextensions.ConsensusMatrix;
import gridextensions.ConsensusMatrixRow;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bradabex.io.IOUtil;
import org.bradabex.io.ParseException;
import org.bradabex.matrix.Dataset;

public class ClusterFileUtilities
{
	/**
	 * Used with matches(), so the whole trimmed line must be digits plus a colon. "12:" names
	 * cluster "12", while "12: a" is treated as an item line.
	 */
	private static Pattern clusterNamePattern = Pattern.compile("^(\\d+):");

	public static Cluster[] parseClusterFile (String filename) throws IOException {
		BufferedReader reader = null;
		ArrayList<Cluster> clusters = new ArrayList<Cluster>();
		
		try { 
			reader = new BufferedReader(new FileReader(filename));
			String line;
			Cluster currentCluster = null;
			
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				Matcher m = clusterNamePattern.matcher(trimmed);
				if ( m.matches() ) {
					String name = m.group(1);
					currentCluster = new Cluster();
					currentCluster.setName(name);
					clusters.add(currentCluster);
				} else {
					// Blank lines are skipped, so empty lines between clusters add no items.
					if ( 0 != trimmed.length() ) {
						currentCluster.addItemName(trimmed);
					}
				}
			}
		} finally {
			if ( null != reader ) {
				try {
					reader.close();
				} catch (IOException e) { }
			}
		}
		
		return clusters.toArray(new Cluster[clusters.size()]);
	}
	
	public static ConsensusMatrix parseGctFile( String filename ) throws IOException, ParseException {
  Dataset dataset = IOUtil.readDataset(filename);
  
  int numRows = dataset.getRowCount();
  int numColumns = dataset.getColumnCount();
  // copy dataset values into consensus matrix rows
  ConsensusMatrixRow [] rows = new ConsensusMatrixRow[numRows];
  // Each row keeps column order, so scores[j] is the dataset value at row i, column j; the matrix
  // rows follow dataset row order.
  for (int i = 0; i < numRows; i++) {
    rows[i] = new ConsensusMatrixRow();
    rows[i].setFeature( dataset.getRowName(i) );
    double [] scores = new double[numColumns];
    for (int j = 0; j < numColumns; j++) {
      scores[j] = dataset.getValue(i, j);
    }
    rows[i].setScores(scores);
  }
  
  ConsensusMatrix matrix = new ConsensusMatrix();
  matrix.setConsensusMatrixRow(rows);
  return matrix;
	}
}

package org.bradabex.matrix;

/**
 * The class each sample belongs to, as an index into a list of class names.
 */
public interface ClassVector {

	/**
	 * @return the number of samples
	 */
	public int size();

	public int getClassCount();

	public String getClassName(int classIndex);

	/**
	 * @return the index of the class of the sample
	 */
	public int getAssignment(int sampleIndex);
}

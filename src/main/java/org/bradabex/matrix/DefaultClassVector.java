package org.bradabex.matrix;

import java.util.Arrays;
import java.util.List;

/**
 * A ClassVector held in memory.
 */
public class DefaultClassVector implements ClassVector {
	private String[] classNames;
	private int[] assignments;

	/**
	 * @param sampleClassNames
	 *          the class name of each sample; each must be one of classNames
	 * @param classNames
	 *          the class names, in the order of their indices
	 */
	public DefaultClassVector(String[] sampleClassNames, String[] classNames) {
		this.classNames = classNames;
		List<String> names = Arrays.asList(classNames);
		assignments = new int[sampleClassNames.length];
		for (int i = 0; i < sampleClassNames.length; i++) {
			assignments[i] = names.indexOf(sampleClassNames[i]);
			if (assignments[i] < 0) {
				throw new IllegalArgumentException("unknown class name: " + sampleClassNames[i]);
			}
		}
	}

	public int size() {
		return assignments.length;
	}

	public int getClassCount() {
		return classNames.length;
	}

	public String getClassName(int classIndex) {
		return classNames[classIndex];
	}

	public int getAssignment(int sampleIndex) {
		return assignments[sampleIndex];
	}
}

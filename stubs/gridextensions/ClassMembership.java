// Stand-in for the caGrid data bean gridextensions.ClassMembership: only what this project calls.
package gridextensions;

public class ClassMembership {
	private int[] sampleClasses;
	private String[] classNames;

	public int[] getSampleClasses() {
		return sampleClasses;
	}

	public int getSampleClasses(int i) {
		return sampleClasses[i];
	}

	public void setSampleClasses(int[] sampleClasses) {
		this.sampleClasses = sampleClasses;
	}

	public String[] getClassNames() {
		return classNames;
	}

	public String getClassNames(int i) {
		return classNames[i];
	}

	public void setClassNames(String[] classNames) {
		this.classNames = classNames;
	}
}

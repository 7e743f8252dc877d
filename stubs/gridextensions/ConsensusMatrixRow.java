// Stand-in for the caGrid data bean gridextensions.ConsensusMatrixRow: only what this project calls.
package gridextensions;

public class ConsensusMatrixRow {
	private String feature;
	private double[] scores;

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public double[] getScores() {
		return scores;
	}

	public void setScores(double[] scores) {
		this.scores = scores;
	}
}

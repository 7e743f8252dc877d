// Stand-in for the caGrid data bean gridextensions.ConsensusMatrix: only what this project calls.
package gridextensions;

public class ConsensusMatrix {
	private ConsensusMatrixRow[] consensusMatrixRow;

	public ConsensusMatrixRow[] getConsensusMatrixRow() {
		return consensusMatrixRow;
	}

	public void setConsensusMatrixRow(ConsensusMatrixRow[] consensusMatrixRow) {
		this.consensusMatrixRow = consensusMatrixRow;
	}
}

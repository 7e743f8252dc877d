/*
 * Runs one client session against the server set up under "bradabex": it posts a task with the
 * text of the two input files as form fields, reads the job id from the reply, asks
 * IntegrationServletUtilities for the job's output files and downloads them, then sorts them into
 * .clu and GCT lists and prints a summary of the first of each. Each step needs what the step
 * before it gives: the job id, then the file list, then the downloaded temp names.
 */
import gridextensions.ConsensusMatrixRow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.bradabex.cabig.util.BradaBexConfig;
import org.bradabex.cabig.util.Cluster;
import org.bradabex.cabig.util.ClusterFileUtilities;
import org.bradabex.cabig.util.IntegrationServletUtilities;
import org.bradabex.cabig.util.OutputFileHolder;

/**
 * A caller's part against a BradaBex server, as the README runs it against the stand-in:
 * submits a job whose results are the given .clu and GCT files, follows it, downloads its
 * results and reads them back.
 * 
 * Usage: Example file.clu file.gct
 */
public class Example {

	public static void main(String[] args) throws Exception {
		BradaBexConfig config = new BradaBexConfig("bradabex");

		PostMethod post = new PostMethod(config.getSubmitTaskUrl());
		// The field name is the file's base name with a suffix, and the field value is the whole
		// file text. For example, args[0] "data/run.clu" gives the field "run.2.clu", and args[1]
		// "x.gct" gives "x.srt.2.gct".
		post.setRequestBody(new NameValuePair[] { new NameValuePair("username", config.getUsername()),
				new NameValuePair("password", config.getPassword()),
				new NameValuePair("taskLsid", config.getTaskLsid()),
				new NameValuePair(baseName(args[0]) + ".2.clu", read(args[0])),
				new NameValuePair(baseName(args[1]) + ".srt.2.gct", read(args[1])) });
		new HttpClient().executeMethod(post);
		int jobId = IntegrationServletUtilities.parseJobId(post);
		// The connection is released only after parseJobId has read the job id from this post.
		post.releaseConnection();
		System.out.println("job id: " + jobId);

		List<OutputFileHolder> files = IntegrationServletUtilities.retrieveStatus(jobId, config);
		IntegrationServletUtilities.downloadFiles(files, config);
		ArrayList<OutputFileHolder> cluFiles = new ArrayList<OutputFileHolder>();
		ArrayList<OutputFileHolder> gctFiles = new ArrayList<OutputFileHolder>();
		OutputFileHolder.outputFileSorter(files, cluFiles, gctFiles);

		// get(0) throws IndexOutOfBoundsException when the outputs hold no .clu file.
		for (Cluster cluster : ClusterFileUtilities.parseClusterFile(cluFiles.get(0).getTempName())) {
			System.out.println("cluster " + cluster.getName() + ": " + cluster.getItemNames().length + " items");
		}
		// As with the .clu list, this throws when no GCT output was sorted out.
		ConsensusMatrixRow[] rows = ClusterFileUtilities.parseGctFile(gctFiles.get(0).getTempName()).getConsensusMatrixRow();
		// The column count is read from the first row only, so an empty matrix makes rows[0]
		// throw.
		System.out.println("consensus matrix: " + rows.length + " x " + rows[0].getScores().length);
	}

	private static String baseName(String path) {
		String name = new File(path).getName();
		// Only the last extension is cut off, so "report.tar.gz" gives "report.tar". A name with
		// no dot gives lastIndexOf -1, and substring then throws StringIndexOutOfBoundsException.
		return name.substring(0, name.lastIndexOf('.'));
	}

	private static String read(String path) throws Exception {
		// The bytes are decoded with the platform's default charset.
		return new String(Files.readAllBytes(new File(path).toPath()));
	}
}

/*
 * Talks to the remote task service over HTTP using commons-httpclient. It reads a job id from a
 * submit response and polls the status servlet until the job leaves Pending or Processing. It then
 * collects result file URLs from the final response and downloads them after logging in.
 * retrieveStatus drives the polling through retrieveStatusHelper, which fills the caller's list
 * via extractResultUrls. downloadFiles logs in once and passes the HttpClient returned by login to
 * every downloadFile call.
 */
package org.bradabex.cabig.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;
import org.bradabex.util.LoginHttpClient;

public class IntegrationServletUtilities {
	public static final String FINISHED = "Finished";
	public static final String PROCESSING = "Processing";
	public static final String PENDING = "Pending";
	public static final String ERROR = "Error";

	/**
	 * In milliseconds. With POLLING_INTERVAL at 2000, the default allows 20000000 / 2000 = 10000
	 * polls, about 5.5 hours of waiting.
	 */
	private static final int TOTAL_POLLING_TIME = 20000000;
	private static final int POLLING_INTERVAL = 2000;
	private static final String LOGIN_FAILED_STRING = "Invalid password";
	
	private static Logger logger = Logger.getLogger( IntegrationServletUtilities.class.getName() );
	
  public static List<OutputFileHolder> retrieveStatus (int jobId, BradaBexConfig config) throws IOException {
	return retrieveStatus( jobId, config, TOTAL_POLLING_TIME );
}

/**
 * Polls up to polling_time / POLLING_INTERVAL times, sleeping between polls. Because of integer
 * division, a polling_time under 2000 gives zero polls and returns null at once. Returns the file
 * list once the helper reports the job done, or null on timeout or interruption.
 */
public static List<OutputFileHolder> retrieveStatus (int jobId, BradaBexConfig config, int polling_time) throws IOException {
    
    int numberOfPolls = polling_time / POLLING_INTERVAL;
    List<OutputFileHolder> resultFiles = new ArrayList<OutputFileHolder>();
    boolean retrieved = false;
    
    for (int i = 0; i < numberOfPolls; i++) {
    	// Each poll is a new request. Only a poll that sees Finished or Error adds to resultFiles,
    	// and that poll also returns true, so files are added at most once.
    	retrieved = retrieveStatusHelper(jobId, resultFiles, config.getTaskStatusUrl(), config.getUsername(), config.getPassword());
    	if ( retrieved ) {
    		break;
    	}
    	try {
				Thread.sleep( POLLING_INTERVAL );
			} catch (InterruptedException e) {
				logger.error( "received unexpected interruption exception while waiting for task to complete." , e );
				// Restores the interrupt flag, which catching InterruptedException cleared, so
				// callers can still see it.
				Thread.currentThread().interrupt();
				return null;
			}
    }
    
    if ( false == retrieved ) {
		logger.error( "timed out waiting for BradaBex to finish task." );
    	return null;
    }

    return resultFiles;
}

// returns true once the job is no longer processing or pending
protected static boolean retrieveStatusHelper (int jobId, List<OutputFileHolder> resultFiles, String statusUrl, String bradaBexLogin, String bradaBexPassword) throws IOException {
	// Posts username, password and job_id as form fields. An "error" response header becomes a
	// RemoteException; otherwise the "status" header decides the result.
	logger.debug( "trying to retrieve status" );
	
	final String jobidString = Integer.toString(jobId);
	
	final HttpClient client = new HttpClient();
	final PostMethod method = new PostMethod(statusUrl);

	// set up data to post
	final NameValuePair[] data = {
			new NameValuePair("username",bradaBexLogin),
			new NameValuePair("password",bradaBexPassword),
			new NameValuePair("job_id", jobidString)
	};
	method.setRequestBody(data);
	
	// set up retry options
	method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));

	String status = "";
	String responseBody = "";
	
	try {
		int statusCode = client.executeMethod(method);
		if (statusCode != HttpStatus.SC_OK) {
			String message = "Failure retrieving task status: " + method.getStatusLine();
			logger.error( message );
			throw new RemoteException(message);
		} 

		// The body is kept as a String because file URLs are parsed from it after the connection
		// is released.
		responseBody = method.getResponseBodyAsString();
		logger.debug( "responseBody=[" + responseBody + "]" );
		
		Header error = method.getResponseHeader("error");
		if ( null != error ) {
			logger.error( "received error: " + error );
			final String message = error.toString();
			throw new RemoteException(message);
		}

		Header statusHeader = method.getResponseHeader("status");		
		status = statusHeader.getValue();
		logger.debug( "status is: " + status );
	} finally {
		method.releaseConnection();
	}		

	// An Error status still collects any file URLs listed in the body.
	if (status.equals(FINISHED) || status.equals(ERROR)) {
		logger.debug( "about to retrieve files" );
		extractResultUrls(responseBody, resultFiles);
		logger.debug( "retrieved files" );
	}

	// True for Finished, Error or any unrecognised status, which returns with no files. Only
	// Processing and Pending keep the caller polling.
	boolean returnValue =  !(status.equals(PROCESSING) || status.equals(PENDING)); 
	logger.debug( "status=[" + status + "] returnValue=[" + returnValue + "]" );
	return returnValue;
}

/**
 * Keeps each body line of the form fileN=value, with one or more digits for N, and appends the
 * value to the caller's list in body order. For example, "file3=out/result.gct" adds
 * "out/result.gct", while "file=x" and "file1=" are skipped.
 */
public static void extractResultUrls (String responseBody, List<OutputFileHolder> resultUrls) throws IOException {
  // set up a regular expression to find the result urls
  Pattern p = Pattern.compile("^file\\d+=(.+)");
  BufferedReader buff = new BufferedReader(new StringReader(responseBody));
  String line = null;
  logger.debug( "looking for file URLs" );
  while((line=buff.readLine())!=null) {
	  logger.debug( "checking line: " + line );
	  Matcher m = p.matcher(line);
	  if (m.matches()) {
		  logger.debug( "line matches" );
		  String url = m.group(1);
		  resultUrls.add(new OutputFileHolder(url));
	  } else {
		  logger.debug( "line does not match" );
	  }
  }
}

/**
 * Logs in once with the configured credentials at the host-and-port URL, then downloads each file
 * with that client. The first failed download throws and stops the loop.
 */
public static void downloadFiles (List<OutputFileHolder> resultFiles, BradaBexConfig config) throws IOException, LoginException {
	HttpClient client = login(config.getUsername(), config.getPassword(), config.getBradaBexHostAndPort());

	for (OutputFileHolder file : resultFiles) {
		logger.debug( "trying to download file: " + file.getName() + ": " + file.getUrl() );
		downloadFile (file, client);
	}
}

public static void downloadFilesTest (List<OutputFileHolder> resultFiles, String username, String password, String url) throws HttpException, IOException, LoginException {
	HttpClient client = login(username, password, url);

	for (OutputFileHolder file : resultFiles) {
		logger.debug( "trying to download file: " + file.getName() + ": " + file.getUrl() );
		downloadFile (file, client);
	}
}


/**
 * Builds a LoginHttpClient and logs in through a new HttpClient, which is returned for later
 * requests. Any state other than SUCCESS throws a LoginException naming that state.
 */
public static HttpClient login(String username, String password, String loginUrl) throws HttpException, IOException, LoginException {

	LoginHttpClient lClient = new LoginHttpClient();
	lClient.setUsername(username);
	lClient.setPassword(password);
	lClient.setServerUrl(loginUrl);

	HttpClient client = new HttpClient();
	LoginHttpClient.LoginState lState = lClient.loginLatest(client);
	if ( lState != LoginHttpClient.LoginState.SUCCESS) {
		String message = "login failure: " + lState;
		logger.error( message );

		throw new LoginException( message );
	}
    
		return client;
}

/**
 * Fetches the holder's URL with GET and copies the body into a new temp file. The file's absolute
 * path is stored on the holder through setTempName.
 */
public static void downloadFile (OutputFileHolder fileHolder, HttpClient client) throws IOException {
  FileOutputStream writer = null;
  InputStream input = null;
  GetMethod method = new GetMethod(fileHolder.getUrl());
  
  try {
  	int statusCode = client.executeMethod(method);
  	
  	if ( statusCode != HttpStatus.SC_OK) {
  		String message = "Failure logging in: " + method.getStatusLine();
  		logger.error( message );
  		throw new RemoteException(message);
  	}
  	
  	input = method.getResponseBodyAsStream();
  	
  	// The holder's name becomes the temp file suffix, so a name "a.gct" keeps its extension.
  	File file = File.createTempFile("tmp", fileHolder.getName());
  	fileHolder.setTempName(file.getAbsolutePath());
  	logger.debug( "creating file: " + file.getAbsolutePath() );
  	writer = new FileOutputStream(file);
  	
  	// 	copy streams
  	int character;
  	while ((character = input.read()) != -1)
  		writer.write(character);
  	
  } finally {
  	// Close failures are ignored, so they cannot replace an exception thrown in the try body; the
  	// connection is released last.
  	if ( null != input) {
  		try {
  			input.close();
  		} catch (IOException e1) {
  		}
  	}
  	
  	if ( null != writer) {	
  		try {
	  		writer.close();
  		} catch (IOException e2) {
	  	}
  	}
  	method.releaseConnection();
  }
}

/**
 * The method must already have been executed, since only its response is read. An error header
 * takes priority and becomes a BradaBexExecutionException carrying its value, and a missing job_id
 * header does too. A non-integer job_id makes Integer.parseInt throw NumberFormatException.
 */
public static int parseJobId ( PostMethod method ) throws IOException, BradaBexExecutionException {
	String responseBody = method.getResponseBodyAsString();
	logger.debug( responseBody );
	
	Header[] headers = method.getResponseHeaders();
	for ( Header header: headers ) {
		logger.debug( "received header: " + header );
		logger.debug( "header name=[" + header.getName() + "]" );
		logger.debug( "header value=[" + header.getValue() + "]" );
	}
	
	// check for errors
	Header errorHeader = method.getResponseHeader("error");
	if ( null != errorHeader ) {
		logger.error( "parseJobId: found error header: " + errorHeader.getValue() );
		throw new BradaBexExecutionException( errorHeader.getValue() );
	}
	
	Header jobidHeader = method.getResponseHeader("job_id");
	if ( null == jobidHeader ) {
		logger.error( "parseJobId: could not find jobidHeader" );
		throw new BradaBexExecutionException( "could not find jobidHeader" );
	}
	
	String jobidString = jobidHeader.getValue();
	int jobId = Integer.parseInt(jobidString);
	logger.debug( "jobid: " + jobId );
	
	return jobId;
}


public static void main(String[] args) throws IOException, LoginException {
		OutputFileHolder fileHolder = new OutputFileHolder("http://bradabex.example/gp/jobResults/35383/dataset43027.preprocessed.gct");
    OutputFileHolder fileHolder2 = new OutputFileHolder("http://bradabex.example/gp/jobResults/35383/gp_execution_log.txt");
    
    List<OutputFileHolder> fileHolders = new ArrayList<OutputFileHolder>();
    fileHolders.add(fileHolder);
    fileHolders.add(fileHolder2);
    
    String loginUrl = "http://bradabex.example";

    IntegrationServletUtilities.downloadFilesTest(fileHolders, "example_user", "PASSWORD_PLACEHOLDER", loginUrl );
	}
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// tab-width: 2
// End:

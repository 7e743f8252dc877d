// Stand-in for the BradaBex analysis server: a plain HTTP server on the paths this library calls,
// so that its login, job status, job submission and downloads can run on this machine. It runs no
// analysis: a job is a folder <folder>/jobResults/<id>/ and its files are the job's results.
package org.bradabex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BradaBexServer implements HttpHandler {
	// The paths that src/main/resources/bradabex.properties names
	private static final String LOGIN_PATH = "/gp/login";
	private static final String JOB_RESULTS_PATH = "/gp/jobResults/";
	private static final String STATUS_PATH = "/integration/taskStatus";
	private static final String SUBMIT_PATH = "/integration/submitTask";

	private static final String SESSION_COOKIE = "JSESSIONID=";
	// the form encoding that commons-httpclient posts with
	private static final String CHARSET = "ISO-8859-1";

	private final File jobResults;
	private final String username;
	private final String password;
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

	private BradaBexServer(File folder, String username, String password) {
		this.jobResults = new File(folder, "jobResults");
		this.username = username;
		this.password = password;
		jobResults.mkdirs();
	}

	/**
	 * Usage: BradaBexServer port folder username password
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		System.out.println("BradaBex server stand-in listening on port " + server.getAddress().getPort());
	}

	/**
	 * @param port
	 *          0 for any free port
	 * @return the started server
	 */
	public static HttpServer start(int port, File folder, String username, String password) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new BradaBexServer(folder, username, password));
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals(LOGIN_PATH)) {
				login(exchange);
			} else if (path.startsWith(JOB_RESULTS_PATH)) {
				download(exchange, path.substring(JOB_RESULTS_PATH.length()));
			} else if (path.equals(STATUS_PATH)) {
				status(exchange);
			} else if (path.equals(SUBMIT_PATH)) {
				submit(exchange);
			} else {
				send(exchange, 404, "not found\n");
			}
		} finally {
			exchange.close();
		}
	}

	private void login(HttpExchange exchange) throws IOException {
		if (!loggedIn(readForm(exchange))) {
			send(exchange, 403, "login refused\n");
			return;
		}
		String session = UUID.randomUUID().toString();
		sessions.add(session);
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + session + "; Path=/");
		send(exchange, 200, "logged in\n");
	}

	private void download(HttpExchange exchange, String jobAndFile) throws IOException {
		if (!hasSession(exchange)) {
			send(exchange, 403, "not logged in\n");
			return;
		}
		File file = new File(jobResults, jobAndFile);
		if (!file.isFile()) {
			send(exchange, 404, "no such file\n");
			return;
		}
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private boolean hasSession(HttpExchange exchange) {
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (null == cookieHeaders) {
			return false;
		}
		for (String header : cookieHeaders) {
			for (String cookie : header.split("[;,]")) {
				cookie = cookie.trim();
				if (cookie.startsWith(SESSION_COOKIE) && sessions.contains(cookie.substring(SESSION_COOKIE.length()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Header status: Processing while the job folder is empty, Error when it holds stderr.txt,
	 * else Finished; one body line fileN=url a file.
	 */
	private void status(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		if (!loggedIn(form)) {
			sendError(exchange, "invalid username or password");
			return;
		}
		File job = new File(jobResults, String.valueOf(form.get("job_id")));
		if (!job.isDirectory()) {
			sendError(exchange, "unknown job: " + form.get("job_id"));
			return;
		}
		String[] names = job.list();
		Arrays.sort(names);
		String status = names.length == 0 ? "Processing" : "Finished";
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals("stderr.txt")) {
				status = "Error";
			}
			body.append("file").append(i + 1).append("=http://").append(exchange.getRequestHeaders().getFirst("Host"));
			body.append(JOB_RESULTS_PATH).append(job.getName()).append("/").append(names[i]).append("\n");
		}
		exchange.getResponseHeaders().set("status", status);
		send(exchange, 200, body.toString());
	}

	/**
	 * Makes the next job folder and writes each field other than the credentials and taskLsid
	 * into it as a file of that name.
	 */
	private synchronized void submit(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		if (!loggedIn(form)) {
			sendError(exchange, "invalid username or password");
			return;
		}
		if (null == form.remove("taskLsid")) {
			sendError(exchange, "no taskLsid");
			return;
		}
		form.remove("username");
		form.remove("password");

		int jobId = 0;
		for (String name : jobResults.list()) {
			if (name.matches("\\d+")) {
				jobId = Math.max(jobId, Integer.parseInt(name));
			}
		}
		jobId++;
		File job = new File(jobResults, Integer.toString(jobId));
		job.mkdirs();
		for (Map.Entry<String, String> field : form.entrySet()) {
			OutputStream out = new FileOutputStream(new File(job, field.getKey()));
			try {
				out.write(field.getValue().getBytes(CHARSET));
			} finally {
				out.close();
			}
		}
		exchange.getResponseHeaders().set("job_id", Integer.toString(jobId));
		send(exchange, 200, "submitted\n");
	}

	private boolean loggedIn(Map<String, String> form) {
		return username.equals(form.get("username")) && password.equals(form.get("password"));
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), CHARSET);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), CHARSET),
						URLDecoder.decode(pair.substring(equals + 1), CHARSET));
			}
		}
		return form;
	}

	private static void sendError(HttpExchange exchange, String message) throws IOException {
		exchange.getResponseHeaders().set("error", message);
		send(exchange, 200, message + "\n");
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		send(exchange, code, body.getBytes(CHARSET));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}
}

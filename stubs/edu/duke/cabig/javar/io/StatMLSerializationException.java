// Stand-in for edu.duke.cabig.javar.io.StatMLSerializationException: only what this project calls.
package edu.duke.cabig.javar.io;

public class StatMLSerializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public StatMLSerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}

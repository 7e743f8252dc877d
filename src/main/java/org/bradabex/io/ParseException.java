package org.bradabex.io;

/**
 * Thrown when a file breaks the format it is read as.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}

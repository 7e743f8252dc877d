package org.bradabex.cabig.util;

public class LoginException extends Exception {
	private static final long serialVersionUID = 2972082519770887473L;

	public LoginException(String message) {
		super(message);
	}
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// tab-width: 2
// End:

package org.bradabex.cabig.util;

public class BradaBexExecutionException extends Exception {
	public BradaBexExecutionException(String message) {
		super(message);
	}
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// tab-width: 2
// End:

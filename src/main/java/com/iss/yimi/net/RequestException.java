/*
 * Checked exception that carries an optional detail message for request failures.
 */
package com.iss.yimi.net;

public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestException() {
	}

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

}

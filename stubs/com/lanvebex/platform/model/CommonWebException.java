// Stand-in for the host PLM server API: the platform services' error.
package com.lanvebex.platform.model;

public class CommonWebException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommonWebException(String message) {
		super(message);
	}

	public CommonWebException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}

// Stand-in for the host PLM server API: the versioning services' error.
package com.lanvebex.enovia.versioning.util;

public class ENOVersioningException extends Exception {
	private static final long serialVersionUID = 1L;

	public ENOVersioningException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}

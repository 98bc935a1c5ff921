// Stand-in for the host PLM server API: the framework's error, a server error.
package com.calnera.apps.domain.util;

import matrix.util.MatrixException;

public class FrameworkException extends MatrixException {
	private static final long serialVersionUID = 1L;

	public FrameworkException(String message) {
		super(message);
	}

	public FrameworkException(Exception cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}

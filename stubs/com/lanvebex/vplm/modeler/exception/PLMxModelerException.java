// Stand-in for the host PLM server API: the VPM modeler's error.
package com.lanvebex.vplm.modeler.exception;

public class PLMxModelerException extends Exception {
	private static final long serialVersionUID = 1L;

	public PLMxModelerException(String message) {
		super(message);
	}
}

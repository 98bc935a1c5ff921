// Stand-in for the host PLM server API: the server's error.
package matrix.util;

public class MatrixException extends Exception {
	private static final long serialVersionUID = 1L;

	public MatrixException() {
		super();
	}

	public MatrixException(String message) {
		super(message);
	}
}

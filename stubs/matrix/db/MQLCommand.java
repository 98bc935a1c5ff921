// Stand-in for the host PLM server API: an MQL command run on the context's in-memory server.
package matrix.db;

import matrix.util.MatrixException;

public class MQLCommand {
	private String result = "";

	public boolean executeCommand(Context context, String command, String... args) throws MatrixException {
		try {
			result = context.getServer().mql().execute(context, command, args);
			return true;
		} catch (MatrixException e) {
			// Error text dropped; real MQLCommand keeps it for getError.
			result = "";
			return false;
		}
	}

	public String getResult() {
		return result;
	}
}

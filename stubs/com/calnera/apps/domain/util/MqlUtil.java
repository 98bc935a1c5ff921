// Stand-in for the host PLM server API: runs MQL commands on the context's in-memory server.
package com.calnera.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class MqlUtil {

	public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
		try {
			return context.getServer().mql().execute(context, command, args);
		} catch (FrameworkException e) {
			throw e;
		} catch (MatrixException e) {
			throw new FrameworkException(e);
		}
	}
}

package com.calnera.vplmintegration.util;

import com.calnera.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import matrix.db.Context;

/**
 * Traces of the integration.
 */
public class VPLMIntegTraceUtil {

	/**
	 * Prints the line when the synchronization debug is active.
	 */
	public static void trace(Context context, String line) {
		// The context's debug setting is read on every call; lines go to standard output.
		if (VPLMIntegrationEnvVariable.isSyncDebugActivate(context))
			System.out.println(line);
	}
}

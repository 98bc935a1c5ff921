// Stand-in for the host PLM server API: the VPM modeler session of a context (one a context).
package com.lanvebex.vplm.modeler;

import java.util.Map;
import java.util.WeakHashMap;

import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import matrix.db.Context;

public class PLMCoreModelerSession {
	private static final Map<Context, PLMCoreModelerSession> SESSIONS = new WeakHashMap<>();

	public static synchronized PLMCoreModelerSession getPLMCoreModelerSessionFromContext(Context context)
			throws PLMxModelerException {
		if (context == null)
			throw new PLMxModelerException("No context for a modeler session");
		return SESSIONS.computeIfAbsent(context, c -> new PLMCoreModelerSession());
	}
}

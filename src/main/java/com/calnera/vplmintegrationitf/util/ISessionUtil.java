package com.calnera.vplmintegrationitf.util;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

/** @deprecated
 * Gives access to the PLMCoreModelerSession of an ENOVIA context.
 */
@Deprecated
public interface ISessionUtil {
	/** 
	 * Get the PLMCoreModelerSession associated to this ENOVIA context.
	 * @param ctx Current ENOVIA context
	 * @return The PLMCoreModelerSession of the context
	 * @throws VPLMIntegException When get session failed
	 */
	@Deprecated
	PLMCoreModelerSession getPLMCoreModelerSession(Context ctx) throws VPLMIntegException;
}

/*
 * Declares one step that takes a list of sync change events together with the context, a modeler
 * session and a mapping utility, and returns the resulting entity mappings.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMSyncChangeEventsProcessor {

	List<VPLMSyncEntityMapping> process(final Context iContext, final PLMCoreModelerSession iPLMSession, final IVPLMSyncMappingUtility iUtilities, final List<VPLMSyncChangeEvent> iEvents)
	throws MatrixException, VPLMIntegException;
	
}

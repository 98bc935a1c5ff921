/*
 * Abstract base for change-event processors whose process method returns null and reads none of
 * its arguments. A subclass extends it and overrides process; callers of the default get null, not
 * an empty list.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncChangeEventsProcessor;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;
import com.calnera.vplmintegrationitf.itf.VPLMSyncChangeEvent;
import com.calnera.vplmintegrationitf.itf.VPLMSyncEntityMapping;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

abstract public class VPLMSyncChangeEventsProcessorAdapter implements IVPLMSyncChangeEventsProcessor {

	@Override
	public List<VPLMSyncEntityMapping> process(final Context context, final PLMCoreModelerSession session, final IVPLMSyncMappingUtility utility, final List<VPLMSyncChangeEvent> events) throws MatrixException, VPLMIntegException {
		return null;
	}

}

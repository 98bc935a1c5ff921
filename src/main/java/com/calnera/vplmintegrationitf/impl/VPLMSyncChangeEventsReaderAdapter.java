/*
 * Abstract base for change-event readers whose extract method returns null and ignores all its
 * arguments. A subclass extends it and overrides extract; callers of the default get null, not an
 * empty list.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncChangeEventsReader;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;
import com.calnera.vplmintegrationitf.itf.VPLMSyncChangeEvent;

import java.util.Date;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

abstract public class VPLMSyncChangeEventsReaderAdapter implements IVPLMSyncChangeEventsReader {

	@Override
	public List<VPLMSyncChangeEvent> extract(final Context context, final PLMCoreModelerSession eSession, final IVPLMSyncMappingUtility utility, final String transactionId, final Date timeStamp) throws MatrixException, VPLMIntegException {
		return null;
	}
}

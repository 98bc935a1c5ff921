/*
 * Declares how sync change events are read, given the context, a modeler session and a mapping
 * utility, and filtered by a transaction type string and a timestamp.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Date;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMSyncChangeEventsReader {
	List<VPLMSyncChangeEvent> extract(final Context iContext, final PLMCoreModelerSession iSession, final IVPLMSyncMappingUtility iSyncMappingUtility,
			final String iFilterOnTransactionType, final Date iTimeStamp) throws MatrixException, VPLMIntegException;
}

package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Callback run on the target of a synchronization after it has been fully updated; per its
 * contract, changes made here are meant for root syncs only and are to be reverted otherwise.
 */
public interface IVPLMSyncECASynchronizationCallback 
{	
	/**
	 * Call the post process of the given Modeler so to apply specificities for the actual target object<br/>
	 * Those specificities shall be applied only for results of a Root sync (and shall be taken back to<br/>
	 * original state otherwise).
	 * @param context ENOVIA context in use
	 * @param mapper utility giving access to the mapped objects
	 * @param target actual target object of the sync (in 3DSpace ecp). This one shall be fully updated already
	 * @param bNewCreation whether the target object has just been created
	 * @throws MatrixException in case of failure
	 * @throws VPLMIntegException
	 */
	public void postProcess(Context context,
			IVPLMSyncMappingUtility mapper,
			VPLMBusObject target,
			boolean bNewCreation) throws MatrixException, VPLMIntegException;
}

package com.calnera.vplmintegrationitf.itf;

import matrix.db.Context;

/**
 * This interface is used as an aggregator to provide several utility methods on the structure
 */
public interface IVPLMCollaborationUtilities
{
	/**
	 * get the linked version rights physical id of a part
     * @param context ENOVIA context
     * @param linkedPartID physical id to check
     * @return the physical id linked if exists or the part if does not exist
     * @throws Exception MQL exception
	 */
	public String getMappedRightVersionPartID(Context context, String linkedPartID) throws Exception;
	
	/**
	 * check if a part is connected to a version rights that is different that the cata rights - that is to say that its valid for vpm synchro
     * @param context ENOVIA context
     * @param partID physical id to check
     * @return true if connected
     * @throws Exception
	 */
	public boolean isConnectedToRightVersion(Context context, String partID) throws Exception;
}

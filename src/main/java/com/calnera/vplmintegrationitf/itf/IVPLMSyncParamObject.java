package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

/**
 * {@link IVPLMSyncParamObject} is the context of current workpackage, it gives basic informations about mapping.
 */
public interface IVPLMSyncParamObject
{	
	/**
	 * Retrieves the default &quot;mapping&quot; relationship id for given Business (Business Object business) type
	 * @param context ENOVIA context in use
	 * @param businessType the business &quot;type&quot; to be looked for
	 * @return Default &quot;mapping&quot; relationship id for given Business, <em>(<tt>null</tt> if not found)</em>
	 * @throws VPLMIntegException
	 */
	public String getMappingRelationForBus(Context context, String businessType) throws VPLMIntegException;
}

package com.calnera.vplmintegration.util;

import com.calnera.vplmintegrationitf.util.IRPCNaming;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/**
 * Change control of objects.
 */
public class VPLMIntegChangeUtil {

	/**
	 * @return true when the authority control attribute of the object is set to true.
	 */
	public static boolean isChangeControl(Context context, VPLMBusObject object) throws VPLMIntegException {
		// parseBoolean gives true only for "true" in any case; null, empty or any other value
		// gives false.
		return Boolean.parseBoolean(object.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_AUTHORITYCONTROL));
	}
}

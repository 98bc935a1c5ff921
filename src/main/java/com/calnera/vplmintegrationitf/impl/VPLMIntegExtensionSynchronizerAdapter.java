package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.itf.ISynchronizerExtensionBase;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncParamObject;

import java.util.Map;

import matrix.db.Context;

/**
 * No-op base for synchronizer extensions: subclasses override only the hooks they need, and every
 * hook left alone does nothing and throws nothing.
 */
public class VPLMIntegExtensionSynchronizerAdapter implements ISynchronizerExtensionBase {

	public VPLMIntegExtensionSynchronizerAdapter() {
		// do nothing
	}

	/**
	 * This method will be called at the end of the synchronization for each sync core (pair of
	 * connected objects). This is the case when the synchronization is initiated from source
	 * to destination.
	 * 
	 * @param ctx
	 *          The security context of the user. This security context has to be used to create an
	 *          optimized service session (for example, using the JNISessionService Web service).
	 * @param eSession
	 *          The initialized synchronization session.
	 * @param pObj
	 *          The object in the source application for which the synchronization has been processed.
	 * @param pOtherObj
	 *          The object in the destination application for which the synchronization has been
	 *          processed.
	 * @param params
	 *          The list of optional parameters passed as Name/Value pair. This list can be null if
	 *          no parameter was passed during the synchronization. This list should not be modified
	 *          by the extension.
	 * @throws VPLMIntegException
	 *           Throws this exception in case of error.
	 */
	public void syncPostProcessing(Context ctx, IVPLMSyncParamObject eSession, INavBusObject pObj,
			INavBusObject pOtherObj, Map<Object, Object> params) throws VPLMIntegException {
		// empty method
	}

	/**
	 * This method will be called at the end of the synchronization for each sync core (pair of
	 * connected objects). This is the case when the synchronization is initiated from
	 * destination to source.
	 * 
	 * @param ctx
	 *          The security context of the user. This security context has to be used to create an
	 *          optimized service session (for example, using the JNISessionService Web service).
	 * @param eSession
	 *          The initialized synchronization session.
	 * @param pObj
	 *          The object in the source application for which the synchronization has been processed.
	 * @param pOtherObj
	 *          The object in the destination application for which the synchronization has been
	 *          processed.
	 * @param params
	 *          The list of optional parameters passed as Name/Value pair. This list can be null if
	 *          no parameter was passed during the synchronization. This list should not be modified
	 *          by the extension.
	 * @throws VPLMIntegException
	 *           Throws this exception in case of error.
	 */
	public void publishPostProcessing(Context ctx, IVPLMSyncParamObject eSession, INavBusObject pObj,
			INavBusObject pOtherObj, Map<Object, Object> params) throws VPLMIntegException {
		// empty method
	}

	/**
	 * This method will be called at the end of the synchronization.
	 * 
	 * @param ctx The security context of the user. This security context has to be used to create an
	 *          optimized service session (for example, using the JNISessionService Web service).
	 * @param eSession
	 *          The initialized synchronization session.
	 * @param inpObjectsList
	 *          The list of all objects that have been processed by the synchronization (in the two
	 *          directions).
	 * @param params
	 *          The list of optional parameters passed as Name/Value pair. This list can be null if
	 *          no parameter was passed during the synchronization. This list should not be modified
	 *          by the extension.
	 * @throws VPLMIntegException
	 *           Throws this exception in case of error.
	 */
	public void syncPostProcessing(Context ctx, IVPLMSyncParamObject eSession, Map<INavBusObject, INavBusObject> inpObjectsList,
			Map<Object, Object> params) throws VPLMIntegException {
		// empty method
	}
}

/*
 * Loads a fixed implementation class by name through reflection and returns a new instance of it
 * as the sync abstraction, or null when that class is not on the classpath.
 */
package com.calnera.vplmintegrationitf.factory;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncECCModelerAbstraction;

public final class ECCSyncAbstractionFactory {

	private ECCSyncAbstractionFactory(){
		// should not do anything
	}

	
	public static IVPLMSyncECCModelerAbstraction getECCSyncAbstraction() 
		throws VPLMIntegException{
		IVPLMSyncECCModelerAbstraction abstraction= null;
		try {
			abstraction= (IVPLMSyncECCModelerAbstraction) Class.forName("com.calnera.apps.unresolvedebom.ECCSynchronization").newInstance();
		} catch (InstantiationException exception) {
			throw new VPLMIntegException(exception);
		} catch (IllegalAccessException exception) {
			throw new VPLMIntegException(exception);
		} catch (ClassNotFoundException classException) {
			// implementation not available: null is returned
		}
		// Null reaches the caller only for a missing class; instantiation and access failures are
		// wrapped in VPLMIntegException instead, so callers must test for null before use.
		return abstraction;
		
		
		
	}

}

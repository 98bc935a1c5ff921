/*
 * Supplies the change-collaboration modeler by loading a fixed implementation class by name
 * through reflection and returning a new instance, or null when that class is absent from the
 * classpath.
 */
package com.lanvebex.vplmintegration.unifiedchange.factory;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;

public final class VPLMJChangeCollaborationFactory {

	private VPLMJChangeCollaborationFactory(){
		// should not do anything
	}
	// create services for handling change object & actions
	public static IVPLMJChangeCollaborationModeler getChangeCollaborationAbstraction() 
		throws VPLMIntegException{
		IVPLMJChangeCollaborationModeler abstraction= null;
		try {
				abstraction= (IVPLMJChangeCollaborationModeler) Class.forName("com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeCollaborationModeler").newInstance();
		} catch (InstantiationException exception) {
			throw new VPLMIntegException(exception);
		} catch (IllegalAccessException exception) {
			throw new VPLMIntegException(exception);
		} catch (ClassNotFoundException classException) {
			// implementation not available: null is returned
		}
		// Callers must check for null; instantiation and access failures are wrapped in
		// VPLMIntegException and are not reported as null.
		return abstraction;
	}
}

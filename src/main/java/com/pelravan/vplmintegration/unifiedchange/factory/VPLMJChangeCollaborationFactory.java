/*
 * Gives this package its own static access point to the change-collaboration modeler: it
 * reflectively instantiates the same fixed implementation class name, returning null when that
 * class cannot be found.
 */
package com.pelravan.vplmintegration.unifiedchange.factory;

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
		// Null means only that the class was missing; instantiation and access failures are thrown
		// as VPLMIntegException.
		return abstraction;
	}
}

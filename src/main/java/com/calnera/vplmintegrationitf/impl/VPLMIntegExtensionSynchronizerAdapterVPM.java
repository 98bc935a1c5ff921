/*
 * Abstract base pairing the inherited no-op synchronizer callbacks with the
 * IVPLMSynchronizerExtension interface.
 */
package com.calnera.vplmintegrationitf.impl;

import com.calnera.vplmintegrationitf.itf.IVPLMSynchronizerExtension;

public abstract class VPLMIntegExtensionSynchronizerAdapterVPM extends VPLMIntegExtensionSynchronizerAdapter
		implements IVPLMSynchronizerExtension {

	public VPLMIntegExtensionSynchronizerAdapterVPM() {
		// do nothing
	}
}

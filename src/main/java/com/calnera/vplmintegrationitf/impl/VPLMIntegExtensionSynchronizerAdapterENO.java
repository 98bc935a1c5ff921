/*
 * Abstract base that inherits the no-op synchronizer callbacks and adds the
 * IMatrixSynchronizerExtension interface.
 */
package com.calnera.vplmintegrationitf.impl;

import com.calnera.vplmintegrationitf.itf.IMatrixSynchronizerExtension;

public abstract class VPLMIntegExtensionSynchronizerAdapterENO extends VPLMIntegExtensionSynchronizerAdapter
		implements IMatrixSynchronizerExtension {
	public VPLMIntegExtensionSynchronizerAdapterENO() {
		// do nothing
	}
}

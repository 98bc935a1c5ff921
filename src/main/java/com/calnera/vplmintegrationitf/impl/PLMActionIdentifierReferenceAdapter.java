/*
 * Wraps a reference entity so it can be passed wherever an IPLMActionIdentifier is expected,
 * forwarding the identifier lookup to it.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.data.interfaces.IPLMActionIdentifier;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

public class PLMActionIdentifierReferenceAdapter implements IPLMActionIdentifier {

	final private PLMxReferenceEntity m_Reference;
	
	public PLMActionIdentifierReferenceAdapter(final PLMxReferenceEntity iRef) {
		m_Reference = iRef;
	}
	
	public String getPLMIdentifier() {
		// A null wrapped reference yields a null identifier instead of an exception.
		return (null != m_Reference) ? m_Reference.getPLMIdentifier() : null;
	}
}

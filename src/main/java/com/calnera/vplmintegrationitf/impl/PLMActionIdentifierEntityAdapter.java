/*
 * Exposes a PLMxEntityDef as an IPLMActionIdentifier by forwarding identifier lookups to it.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.data.interfaces.IPLMActionIdentifier;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

public class PLMActionIdentifierEntityAdapter implements IPLMActionIdentifier {
	
	private final PLMxEntityDef m_Entity;
	
	public PLMActionIdentifierEntityAdapter(PLMxEntityDef entity) {
		m_Entity = entity;
	}

	public String getPLMIdentifier() {
		// A null entity yields null instead of throwing.
		return null != m_Entity ? m_Entity.getPLMIdentifier() : null;
	}

}

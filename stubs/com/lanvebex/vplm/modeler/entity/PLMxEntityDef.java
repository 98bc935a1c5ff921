// Stand-in for the host PLM server API: a VPM modeler entity, known by its PLM identifier.
package com.lanvebex.vplm.modeler.entity;

public class PLMxEntityDef {
	private final String plmIdentifier;

	public PLMxEntityDef(String identifier) {
		plmIdentifier = identifier;
	}

	public String getPLMIdentifier() {
		return plmIdentifier;
	}
}

// Stand-in for the host PLM server API: a VPM modeler entity of one kind.
package com.lanvebex.vplm.modeler.entity;

public class PLMxReferenceEntity extends PLMxEntityDef {

	public PLMxReferenceEntity(String identifier) {
		super(identifier);
	}
}

// Stand-in for the host PLM server API: a VPM modeler entity of one kind.
package com.lanvebex.vplm.modeler.entity;

public class PLMxRepInstanceEntity extends PLMxEntityDef {

	public PLMxRepInstanceEntity(String identifier) {
		super(identifier);
	}
}

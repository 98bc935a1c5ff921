// Stand-in for the host PLM server API: the identifier of a platform element, carrying its physical id.
package com.lanvebex.platform.model;

public class Oxid {
	private final String physicalid;

	public Oxid(String physicalId, String vaultName, BaseKind baseKind) {
		physicalid = physicalId;
	}

	public String getPhysicalid() {
		return physicalid;
	}
}

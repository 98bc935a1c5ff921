// Stand-in for the host PLM server API: an ancestor link of a version.
package com.lanvebex.enovia.versioning.util;

public class ENOVersioningAncestor {
	private final String ancestorPhyId;
	private final ENOVersioningSemanticRelationType type;

	public ENOVersioningAncestor(String ancestorPhysicalId, ENOVersioningSemanticRelationType linkType) {
		ancestorPhyId = ancestorPhysicalId;
		type = linkType;
	}

	public String getAncestorPhyId() {
		return ancestorPhyId;
	}

	public ENOVersioningSemanticRelationType getType() {
		return type;
	}
}

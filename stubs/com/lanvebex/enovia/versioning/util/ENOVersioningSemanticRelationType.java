// Stand-in for the host PLM server API: the kinds of version links.
package com.lanvebex.enovia.versioning.util;

public enum ENOVersioningSemanticRelationType {
	EVOLUTION, STUDY;

	/** The mask bit of one kind of link. */
	public static int InitSemanticIntentMask(ENOVersioningSemanticRelationType type) {
		return 1 << type.ordinal();
	}
}

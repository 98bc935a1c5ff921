// Stand-in for the host PLM server API: one version of a version graph, with its ancestor links.
package com.lanvebex.enovia.versioning.util;

import java.util.List;

public class ENOVersioningVersion {
	private final String physicalId;
	private final List<ENOVersioningAncestor> primaryVersionGraph;

	public ENOVersioningVersion(String versionPhysicalId, List<ENOVersioningAncestor> ancestors) {
		physicalId = versionPhysicalId;
		primaryVersionGraph = ancestors;
	}

	public String getPhysicalId() {
		return physicalId;
	}

	public List<ENOVersioningAncestor> getPrimaryVersionGraph() {
		return primaryVersionGraph;
	}
}

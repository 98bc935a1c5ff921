// Stand-in for the host PLM server API: a tree of navigable nodes and edges, keyed by physical id.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusTree {

	INavBusObject getNodeById(String physicalId);

	INavBusConnection getEdgeById(String physicalId);
}

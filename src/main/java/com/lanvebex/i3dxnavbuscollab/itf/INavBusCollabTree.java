/*
 * Declares the tree that MdNavBusCollabFactory caches per Context. Edges are keyed by String id,
 * nodes are exposed as an id set, and roots are held as a set.
 */
package com.lanvebex.i3dxnavbuscollab.itf;

import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public interface INavBusCollabTree extends INavBusTree {

	public Map<String, INavBusCollabConnection> getAllEdges();
	
	public Set<String> getIdOfAllNodes();
	
	public boolean containsEdge(INavBusCollabConnection conn);
	
	/**
	 * Unlike addNode, adding an edge needs a Context and may throw.
	 */
	public void addEdge(Context context, INavBusCollabConnection conn) throws VPLMIntegException;
	
	public void addNode(INavBusCollabObject bo);
	
	public void removeNode(INavBusCollabObject bo);
	
	public void removeEdge(INavBusCollabConnection conn) throws VPLMIntegException;
	
	public Set<INavBusCollabObject> getTreeRoots();
	
	public void setTreeRoot(INavBusCollabObject treeRoot);	
	
}

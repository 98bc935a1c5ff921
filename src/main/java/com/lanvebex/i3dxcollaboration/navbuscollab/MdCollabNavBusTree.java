/*
 * Keeps one collaboration tree in memory. Nodes and edges sit in insertion-ordered maps keyed by
 * the physical id of their Oxid, and tree roots in an insertion-ordered set. Adding an id that is
 * already present replaces the earlier wrapper but keeps its position, and removal also works by
 * id. The getters return the live maps, key set and set, so a caller that changes them changes the
 * tree.
 */
package com.lanvebex.i3dxcollaboration.navbuscollab;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabTree;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Collaboration tree: nodes and edges keyed by physical id, and its tree roots. The root given
 * at creation is its first node and tree root.
 */
public class MdCollabNavBusTree implements INavBusCollabTree {

	private final Map<String, INavBusCollabObject> m_Nodes = new LinkedHashMap<>();
	private final Map<String, INavBusCollabConnection> m_Edges = new LinkedHashMap<>();
	/**
	 * Roots are held by wrapper equality, not by physical id, unlike nodes and edges.
	 */
	private final Set<INavBusCollabObject> m_TreeRoots = new LinkedHashSet<>();

	public MdCollabNavBusTree(Context context, INavBusCollabObject rootBO) {
		// A null root leaves the tree with no nodes and no tree roots.
		if (null != rootBO) {
			addNode(rootBO);
			setTreeRoot(rootBO);
		}
	}

	@Override
	public INavBusCollabObject getNodeById(String physicalId) {
		return m_Nodes.get(physicalId);
	}

	@Override
	public INavBusCollabConnection getEdgeById(String physicalId) {
		return m_Edges.get(physicalId);
	}

	@Override
	public Map<String, INavBusCollabConnection> getAllEdges() {
		return m_Edges;
	}

	@Override
	public Set<String> getIdOfAllNodes() {
		return m_Nodes.keySet();
	}

	@Override
	public boolean containsEdge(INavBusCollabConnection conn) {
		// Lookup is by physical id, so a different wrapper of the same connection still counts as
		// contained.
		return m_Edges.containsKey(conn.getOxid().getPhysicalid());
	}

	@Override
	public void addEdge(Context context, INavBusCollabConnection conn) {
		m_Edges.put(conn.getOxid().getPhysicalid(), conn);
	}

	@Override
	public void addNode(INavBusCollabObject bo) {
		m_Nodes.put(bo.getOxid().getPhysicalid(), bo);
	}

	@Override
	public void removeNode(INavBusCollabObject bo) {
		m_Nodes.remove(bo.getOxid().getPhysicalid());
	}

	@Override
	public void removeEdge(INavBusCollabConnection conn) {
		m_Edges.remove(conn.getOxid().getPhysicalid());
	}

	@Override
	public Set<INavBusCollabObject> getTreeRoots() {
		return m_TreeRoots;
	}

	@Override
	public void setTreeRoot(INavBusCollabObject treeRoot) {
		m_TreeRoots.add(treeRoot);
	}
}

/*
 * Holds the state the collaboration builds up on one business object, identified by an Oxid that
 * is fixed at construction. Nothing is read from the server here. Each field starts at its Java
 * default, except depth, which starts at -1, and changes only through the setters. Target nodes
 * and rep children are ordered lists that grow by one element per set call, and tree roots is a
 * set. Revision links, derived-from and the minor revisions are single references, and each setter
 * replaces the previous value.
 */
package com.lanvebex.i3dxcollaboration.navbuscollab;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.platform.model.Oxid;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Collaboration wrapper over a business object, known by its Oxid; it holds what the
 * collaboration records on the node.
 */
public class NavBusCollabObject implements INavBusCollabObject {

	private final Oxid m_Oxid;
	private boolean m_VisibleToOtherSide;
	/**
	 * Duplicates are allowed, and the services' expansion appends the child once for each outgoing
	 * connection that reaches it.
	 */
	private final List<INavBusCollabObject> m_TargetNodes = new ArrayList<>();
	private INavBusCollabObject m_DerivedFrom;
	/**
	 * Null until it is set; the services fetch attributes only for wrappers whose value is still
	 * null.
	 */
	private Map<String, Object> m_AttributeInfo;
	private boolean m_ChangeControl;
	private INavBusCollabObject m_PrevRevision;
	private INavBusCollabObject m_NextRevision;
	/**
	 * The value is kept exactly as given; no parsing or ordering of sequence numbers happens here.
	 */
	private String m_RevisionSequenceNumber;
	private boolean m_DesignedControlled;
	private INavBusCollabObject m_BSFMinorRevision;
	private INavBusCollabObject m_CollaboratedMinorRevision;
	private INavBusCollabObject m_PreviousMinorRevision;
	/**
	 * Grows by one per setlistRepChildren call and is never cleared by this class.
	 */
	private final List<INavBusCollabConnection> m_RepChildren = new ArrayList<>();
	/**
	 * -1 means no depth has been set yet.
	 */
	private int m_DepthOfNode = -1;
	/**
	 * When expansion starts from a node, the services add that node here, so a root lists itself
	 * among its roots.
	 */
	private final Set<INavBusCollabObject> m_TreeRoots = new LinkedHashSet<>();
	private boolean m_ReleasedCouple;
	private boolean m_Phantom;
	private boolean m_OriginOfClone;

	public NavBusCollabObject(Context context, Oxid oxid) {
		m_Oxid = oxid;
	}

	@Override
	public Oxid getOxid() {
		return m_Oxid;
	}

	@Override
	public boolean isVisibleToOtherSide() {
		return m_VisibleToOtherSide;
	}

	@Override
	public void setVisibleToOtherSide(boolean isVisibleToOtherSide) {
		m_VisibleToOtherSide = isVisibleToOtherSide;
	}

	@Override
	public List<INavBusCollabObject> getTargetNodes() {
		return m_TargetNodes;
	}

	@Override
	public void setTargetNodes(INavBusCollabObject nodes) {
		// Appends one node per call; removeTargetNodes empties the whole list.
		m_TargetNodes.add(nodes);
	}

	@Override
	public void removeTargetNodes() {
		m_TargetNodes.clear();
	}

	@Override
	public INavBusCollabObject getDerivedFrom() {
		return m_DerivedFrom;
	}

	@Override
	public void setDerivedFrom(INavBusCollabObject derivedFromBO) {
		m_DerivedFrom = derivedFromBO;
	}

	@Override
	public Map<String, Object> getAttributeInfo() {
		return m_AttributeInfo;
	}

	@Override
	public void setAttributeInfo(Map<String, Object> attributeInfo) {
		m_AttributeInfo = attributeInfo;
	}

	@Override
	public boolean isChangeControl() {
		return m_ChangeControl;
	}

	@Override
	public void setChangeControl(boolean changeControl) {
		m_ChangeControl = changeControl;
	}

	@Override
	public void setPrevRevBO(INavBusCollabObject previousRevBO) {
		m_PrevRevision = previousRevBO;
	}

	@Override
	public INavBusCollabObject getPrevRevisionBO() {
		return m_PrevRevision;
	}

	@Override
	public void setNextRevBO(INavBusCollabObject nextRevBusObj) {
		m_NextRevision = nextRevBusObj;
	}

	@Override
	public INavBusCollabObject getNextRevisionBO() {
		return m_NextRevision;
	}

	@Override
	public void setRevisionSequenceNumber(String value) {
		m_RevisionSequenceNumber = value;
	}

	@Override
	public boolean isDesignedControlled() {
		return m_DesignedControlled;
	}

	@Override
	public void setDesignedControlled(boolean isDesignedControlled) {
		m_DesignedControlled = isDesignedControlled;
	}

	@Override
	public String getRevisionSequenceNumber() {
		return m_RevisionSequenceNumber;
	}

	@Override
	public void setBSFMinorRevision(INavBusCollabObject bsfMinorRevision) {
		m_BSFMinorRevision = bsfMinorRevision;
	}

	@Override
	public INavBusCollabObject getBSFMinorRevision() {
		return m_BSFMinorRevision;
	}

	@Override
	public void setCollaboratedMinorRevision(INavBusCollabObject collaboratedMinorRevision) {
		m_CollaboratedMinorRevision = collaboratedMinorRevision;
	}

	@Override
	public INavBusCollabObject getCollaboratedMinorRevision() {
		return m_CollaboratedMinorRevision;
	}

	@Override
	public void setPreviousMinorRevision(INavBusCollabObject nr) {
		m_PreviousMinorRevision = nr;
	}

	@Override
	public void setlistRepChildren(INavBusCollabConnection rep) {
		m_RepChildren.add(rep);
	}

	@Override
	public List<INavBusCollabConnection> getListRepChildren() {
		return m_RepChildren;
	}

	@Override
	public int getdepthOfNode() {
		return m_DepthOfNode;
	}

	@Override
	public void setdepthOfNode(int depthLevel) {
		m_DepthOfNode = depthLevel;
	}

	@Override
	public void setTreeRoot(INavBusCollabObject treeRoot) {
		// Adding the same root twice leaves a single entry.
		m_TreeRoots.add(treeRoot);
	}

	@Override
	public Set<INavBusCollabObject> getTreeRootSet() {
		return m_TreeRoots;
	}

	@Override
	public boolean isReleasedCouple() {
		return m_ReleasedCouple;
	}

	@Override
	public void setReleaseCouple(boolean isReleasedCouple) {
		m_ReleasedCouple = isReleasedCouple;
	}

	@Override
	public boolean isPhantom() {
		return m_Phantom;
	}

	@Override
	public void setPhantom(boolean isPhantom) {
		m_Phantom = isPhantom;
	}

	@Override
	public void setIsObjectOriginOfClone(boolean isOriginOfClone) {
		m_OriginOfClone = isOriginOfClone;
	}

	@Override
	public boolean getIsObjectOriginOfClone() {
		return m_OriginOfClone;
	}
}

/*
 * Wraps one connection for the collaboration. The constructor reads the connection through the
 * navigation provider and stores both ends after passing them through the factory, so each
 * non-null end is a collaboration wrapper rather than the raw navigation object. Everything after
 * that is state the collaboration sets and reads back: target connections, visibility, attribute
 * information, per-parent multipliers, affected instances and flags. Setters that take one
 * connection or one parent add to a collection. Setters that take a whole set or map replace the
 * one held.
 */
package com.lanvebex.i3dxcollaboration.navbuscollab;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Collaboration wrapper over a connection, known by its Oxid. Its from and to are read from the
 * server and wrapped through the factory, so the context's tree reuses its nodes.
 */
public class NavBusCollabConnection implements INavBusCollabConnection {

	/**
	 * This identifies the connection; the ends and every other field can change, but this one
	 * cannot.
	 */
	private final Oxid m_Oxid;
	private INavBusObject m_From;
	private INavBusObject m_To;
	/**
	 * Insertion order is kept, and adding a connection that is already present has no effect.
	 */
	private final Set<INavBusCollabConnection> m_TargetRels = new LinkedHashSet<>();
	private boolean m_VisibleToOtherSide;
	/**
	 * Null until it is set; the services treat null as meaning the attribute information has not
	 * been read yet.
	 */
	private Map<String, Object> m_AttributeInfo;
	/**
	 * There is one entry per parent wrapper, and a second call for the same parent overwrites its
	 * multiplier.
	 */
	private final Map<INavBusCollabObject, Integer> m_ParentMultipliers = new HashMap<>();
	/**
	 * The setter stores the caller's set itself, so later changes the caller makes to that set
	 * show up here.
	 */
	private Set<INavBusCollabConnection> m_AffectedInstances = new LinkedHashSet<>();
	private boolean m_DesignedControlled;
	private boolean m_BelowNIB;
	private boolean m_BelowReleaseCouple;

	public NavBusCollabConnection(Context context, Oxid oxid) throws CommonWebException, VPLMIntegException {
		m_Oxid = oxid;
		// A CommonWebException from the provider escapes the constructor, so no wrapper is built.
		final INavBusConnection lConnection = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context, oxid);
		m_From = wrap(context, lConnection.getFrom());
		m_To = wrap(context, lConnection.getTo());
	}

	/**
	 * Null ends stay null, so getFrom and getTo can return null.
	 */
	private static INavBusObject wrap(Context context, INavBusObject end) throws VPLMIntegException {
		return null == end ? null : MdNavBusCollabFactory.createNavBusCollabObject(context, end);
	}

	@Override
	public Oxid getOxid() {
		return m_Oxid;
	}

	@Override
	public INavBusObject getFrom() {
		return m_From;
	}

	@Override
	public INavBusObject getTo() {
		return m_To;
	}

	@Override
	public void setFrom(INavBusObject navBusObject) {
		m_From = navBusObject;
	}

	@Override
	public void setTo(INavBusObject navBusObject) {
		m_To = navBusObject;
	}

	@Override
	public void setTargetRels(INavBusCollabConnection connection) {
		m_TargetRels.add(connection);
	}

	@Override
	public Set<INavBusCollabConnection> getTargetRels() {
		return m_TargetRels;
	}

	@Override
	public Set<INavBusCollabConnection> getFilteredTargetRels(Context context) {
		// Returns the same live set as getTargetRels, with no filtering applied.
		return m_TargetRels;
	}

	@Override
	public void setIsVisibleToOtherSide(boolean isVisibleToOtherSide) {
		m_VisibleToOtherSide = isVisibleToOtherSide;
	}

	@Override
	public boolean isVisibleToOtherSide() {
		return m_VisibleToOtherSide;
	}

	@Override
	public void setAttributeInfo(Map<String, Object> attributeInfo) {
		m_AttributeInfo = attributeInfo;
	}

	@Override
	public Map<String, Object> getAttributeInfo() {
		return m_AttributeInfo;
	}

	@Override
	public void setNonPhantomParentMultiplierInfo(INavBusCollabObject bo, Integer multiplier) {
		// HashMap accepts a null multiplier, which is stored as given.
		m_ParentMultipliers.put(bo, multiplier);
	}

	@Override
	public Map<INavBusCollabObject, Integer> getNonPhantomParentMultiplierInfo() {
		return m_ParentMultipliers;
	}

	@Override
	public void setAffectedListOfInstance(Set<INavBusCollabConnection> affectedInstList) {
		m_AffectedInstances = affectedInstList;
	}

	@Override
	public Set<INavBusCollabConnection> getAffectedListOfInstances() {
		return m_AffectedInstances;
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
	public void setConnectionbelowNIB(boolean connectionBelowNIB) {
		m_BelowNIB = connectionBelowNIB;
	}

	@Override
	public boolean isConnectionBelowNIB() {
		return m_BelowNIB;
	}

	@Override
	public boolean isConnectionBelowReleaseCouple() {
		return m_BelowReleaseCouple;
	}

	@Override
	public void setConnectionValueBelowReleaseCouple(boolean connectionValueBelowReleaseCouple) {
		m_BelowReleaseCouple = connectionValueBelowReleaseCouple;
	}
}

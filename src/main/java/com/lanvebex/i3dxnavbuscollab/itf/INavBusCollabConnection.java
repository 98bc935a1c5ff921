/*
 * Declares a connection in the collaboration network with an Oxid identity on top of the platform
 * connection. It adds setter and getter pairs for the endpoints, attribute map, visibility,
 * related target connections, affected instances, per-parent multipliers and several boolean
 * markers.
 */
package com.lanvebex.i3dxnavbuscollab.itf;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public interface INavBusCollabConnection extends INavBusConnection, IOxIdentifiable {

	/**
	 * Takes one connection, while getTargetRels returns a set.
	 */
	public void setTargetRels(INavBusCollabConnection connection);

	public void setFrom(INavBusObject navBusObject);

	public void setTo(INavBusObject navBusObject);

	public void setIsVisibleToOtherSide(boolean isVisibleToOtherSide);

	public void setAttributeInfo(Map<String,Object> attributeInfo);

	public boolean isVisibleToOtherSide();

	public Set<INavBusCollabConnection> getTargetRels();

	/**
	 * Unlike getTargetRels, this needs a Context to produce its set.
	 */
	public Set<INavBusCollabConnection> getFilteredTargetRels(Context context);

	public Map<String, Object> getAttributeInfo();

	/** Used only during expand of Phantom Nodes.**/
	public void setNonPhantomParentMultiplierInfo(INavBusCollabObject bo,  Integer multiplier);

	/**
	 * Keyed by object with an Integer multiplier; the setter supplies one key and value pair per
	 * call.
	 */
	public Map<INavBusCollabObject, Integer> getNonPhantomParentMultiplierInfo();

	//Set of Rel affected by Change.
	public void setAffectedListOfInstance( Set<INavBusCollabConnection> affectedInstList);

	public Set<INavBusCollabConnection> getAffectedListOfInstances();

	public boolean isDesignedControlled();
	
	public void setDesignedControlled(boolean isDesignedControlled); 

	public void setConnectionbelowNIB(boolean connectionBelowNIB);
	
	public boolean isConnectionBelowNIB();
	
	public boolean isConnectionBelowReleaseCouple();
	
	public void setConnectionValueBelowReleaseCouple(boolean connectionValueBelowReleaseCouple);

}

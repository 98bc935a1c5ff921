package com.lanvebex.i3dxnavbuscollab.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A business object in the collaboration network, carrying revision links, tree roots, depth and
 * phantom or release flags used during expansion.
 */
public interface INavBusCollabObject extends INavBusObject, IOxIdentifiable {

	/**
	 * @return boolean true if BO's root is visible , else return false.
	 * **/ 
	public boolean isVisibleToOtherSide();

	public void setVisibleToOtherSide(boolean isVisibleToOtherSide);


	/**
	 * Getter returns a list while the setter takes a single node, so each setTargetNodes call adds
	 * one entry rather than replacing the list.
	 */
	public List<INavBusCollabObject> getTargetNodes();

	public void setTargetNodes(INavBusCollabObject nodes);

	/**
	 * Clears what setTargetNodes accumulated.
	 */
	public void removeTargetNodes();

	public INavBusCollabObject getDerivedFrom();
	
	public void setDerivedFrom(INavBusCollabObject derivedFromBO);

	public Map<String,Object> getAttributeInfo();

	public void setAttributeInfo(Map<String,Object> attributeInfo);

	public boolean isChangeControl();

	public void setChangeControl(boolean changeControl);

	public void setPrevRevBO(INavBusCollabObject previousRevBO);

	public INavBusCollabObject getPrevRevisionBO();

	public void setNextRevBO(INavBusCollabObject nextRevBusObj);

	public INavBusCollabObject getNextRevisionBO();
	
	/**
	 * Map the given string value to public property label.
	 * @param value
	 * **/
	public void setRevisionSequenceNumber(String value);


	/**
	 * Is DesignedControlled for proper Object of Rel.
	 * @return true if object is Designed Controlled
	 * **/

	public boolean isDesignedControlled();
	
	/**
	 * param isDesignedControlled. Used during expand of Greyed Nodes.
	 * **/

	public void setDesignedControlled(boolean isDesignedControlled); 
	/**
	 * Fetch revision sequence no. corresponding to given public property for proper Object.
	 * @return String value of revision sequence no. of corresponding to given public property.
	 * **/

	public String getRevisionSequenceNumber();

	public void setBSFMinorRevision(INavBusCollabObject bsfMinorRevision);

	public INavBusCollabObject getBSFMinorRevision();
	
    public void setCollaboratedMinorRevision(INavBusCollabObject collaboratedMinorRevision);
	
	public INavBusCollabObject getCollaboratedMinorRevision();
	 
	/**
     * Used only by ExpandQuery to set previous revision of processed objects later used by Collaborated/BSF MinorRevision.
     */
	
    public void setPreviousMinorRevision(INavBusCollabObject nr);
    
	/**
	 * Like setTargetNodes, this takes one connection per call and getListRepChildren returns them
	 * all.
	 */
	public void setlistRepChildren(INavBusCollabConnection rep);

	public List<INavBusCollabConnection> getListRepChildren();

	/*
	 * @return depthOfNode when used during incremental expand..else returns -1
	 */
	public int getdepthOfNode();
	/**
	 * Used note single level expansion
	 **/ 
	public void setdepthOfNode(int depthLevel);

	/**
	 * Used to identify root nodes for coming layer of nodes from expand
	 */
	public void setTreeRoot(INavBusCollabObject treeRoot);

	/**
	 * Tree roots accumulate through setTreeRoot; the factory copies this whole set onto the "to"
	 * side of each new connection, so roots propagate down the structure.
	 */
	public Set<INavBusCollabObject> getTreeRootSet();
	
	/**
	 * to check for release couples in SDTA Scenario
	 */
	public boolean isReleasedCouple();
	public void setReleaseCouple(boolean isReleasedCouple);
	
	/**
	 * Phantom status matters for connections, which record per-parent multipliers only while
	 * expanding phantom nodes.
	 */
	public boolean isPhantom();
	public void setPhantom(boolean isPhantom);
	
	public void setIsObjectOriginOfClone( boolean isOriginOfClone);
	public boolean getIsObjectOriginOfClone();
}

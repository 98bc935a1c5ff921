package com.lanvebex.i3dxcollaboration.itf;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabTree;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Service contract for expanding collaboration structures; obtain an instance through
 * MdNavBusCollabFactory.getCollaborationService, which loads the implementation by class name.
 */
public  interface IMdCollaborationServices {

	/**
	 * Expand the structure for the set of BO
	 * @param context the context
	 * @param businessObjects the BO to expand
	 * @param depth expand depth
	 * @param isImpacted is use for impacted
	 * @param isDefaultExpand is use for default expand
	 * @return a list of collab network trees
	 * @throws VPLMIntegException
	 */
	public List<INavBusTree> expandStructure(Context context, Set<INavBusCollabObject> businessObjects, short depth, boolean isImpacted, boolean isDefaultExpand) throws VPLMIntegException;
	
	/**
	 * Fetch the attributes list with database informations  
	 * @param context the context
	 * @param connectionInfo the connections to fetch the attributes for
	 * @param bRelationshipInfo true for relationship , false for business objects
	 * @throws VPLMIntegException
	 */
	public void fetchRelAttributeInformation(Context context, Set<INavBusCollabConnection> connectionInfo, boolean bRelationshipInfo) throws VPLMIntegException;
	
	/**
	 * Fetch the attributes list with database informations 
	 * @param context the context
	 * @param listBO the BO to fetch the attributes for
	 * @param bRelationshipInfo true for relationship , false for business objects
	 * @throws VPLMIntegException
	 */
	public void fetchBOAttributeInformation(Context context, List<INavBusCollabObject> listBO, boolean bRelationshipInfo) throws VPLMIntegException;
	
	/**
	 * Fetch the attributes list with cache informations
	 * @param context the context
	 * @param connection the connection to fetch the attributes for
	 * @param bRelationshipInfo true for relationship , false for business objects
	 * @throws VPLMIntegException
	 */
	public void getNavigationRelsInformation(Context context, Set<INavBusConnection> connection, boolean bRelationshipInfo) throws VPLMIntegException;
	
	/**
	 * Fetch the attributes list with cache informations  
	 * @param context the context
	 * @param listBO the BO to fetch the attributes for
	 * @throws VPLMIntegException
	 */
	public void getNavigationBOsInformation(Context context, List<INavBusCollabObject> listBO) throws VPLMIntegException;
    
   /**
	 * orders the node coming from incremental expansion of tree for display in 3Dsumleaf viewer for impacted
	 * (for connections, it is: from -> to -> relId ) storing connections in a map and later binding them using
	 * map into generic tree representation
	 * @param context the context
	 * @param connections connection collection
	 * @param connectionInfo the connectionInfo to initialize
	 * @throws VPLMIntegException
	 */
	public Map<String, List<Object>> analyzeConnections(Context context, Set<INavBusCollabConnection> connections, Map<String, List<Object>> connectionInfo) throws VPLMIntegException;

	/**
	 * orders the node coming from incremental expansion of tree for display in viewer
	 * storing connections in a map and later binding them using map into generic tree representation (i.e. Leafs)
	 * @param context the context
	 * @param chlidTemporis  the children list in temporis
	 * @param depth  the current depth
	 * @param isImpacted use for impacted
	 * @param isDefaultExpand use for default expand
	 * @throws VPLMIntegException
	 */
	public INavBusCollabTree getDataBaseStructureInformation(Context context, Set<INavBusCollabObject> chlidTemporis, short depth, boolean isImpacted, boolean isDefaultExpand) throws VPLMIntegException;
}

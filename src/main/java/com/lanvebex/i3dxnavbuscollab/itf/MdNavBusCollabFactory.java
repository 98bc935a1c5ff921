/*
 * Builds collaboration objects, connections, trees and the collaboration service by reflection
 * from fixed class names. It keeps one tree and one reporter per Context in static maps. Object
 * and connection requests first look up the Context's tree: they return the node or edge already
 * stored under the Oxid physical id, or construct and register a new one. A tree should therefore
 * be created with createNavBusCollabTree before nodes and edges are requested. Two Context
 * custom-data flags report whether a structure sync is running.
 */
package com.lanvebex.i3dxnavbuscollab.itf;

import com.lanvebex.i3dxcollaboration.itf.IMdCollaborationServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public final class MdNavBusCollabFactory {
	/**
	 * Resolved with Class.forName on every call, so these classes are needed only at run time.
	 * Each must declare the constructor looked up below, and the service needs a no-argument one.
	 */
	private static final String collabObject = "com.lanvebex.i3dxcollaboration.navbuscollab.NavBusCollabObject" ;
	private static final String collabConnection = "com.lanvebex.i3dxcollaboration.navbuscollab.NavBusCollabConnection" ;
	private static final String collabNavBusTree = "com.lanvebex.i3dxcollaboration.navbuscollab.MdCollabNavBusTree" ;
	private static final String collabServices = "com.lanvebex.i3dxcollaboration.services.MdCollaboarationServices" ;
	/**
	 * Keyed by Context identity or equality, held statically until clearTree; a context that never
	 * calls it stays referenced. Both maps are synchronized, since concurrent contexts share them.
	 */
	private static Map<Context,INavBusCollabTree> collabTreeMap = Collections.synchronizedMap(new HashMap<Context,INavBusCollabTree>());
	/**
	 * Separate from the tree map, so clearTree leaves the reporter in place and clearReporter must
	 * be called as well.
	 */
	private static Map<Context,VPLMIntegrationReporter> reporterMap = Collections.synchronizedMap(new HashMap<Context,VPLMIntegrationReporter>());


	/**
	 * Private constructor; only the static methods are used.
	 */
	private MdNavBusCollabFactory ()
	{

	}

	/**
	 * Return a MD specific Collaborative network business object for a generic object
	 */
	public static INavBusCollabObject createNavBusCollabObject(Context context,INavBusObject genericObject) throws VPLMIntegException {
		INavBusCollabObject cNavBusObject = null;
		try {
			// With a tree, one object per physical id is kept. With no tree, the else branch
			// builds a new, unregistered object on each call, so two calls give two distinct
			// objects.
			INavBusCollabTree collabTree = collabTreeMap.get(context);
			if(null != collabTree)
			{
				// Casting to IOxIdentifiable fails for objects without an Oxid, and the catch
				// turns that failure into a VPLMIntegException.
				if (null == collabTree.getNodeById(((IOxIdentifiable)genericObject).getOxid().getPhysicalid()))
				{
					Class<?> collabNavBusObjectClass = Class.forName(collabObject);
					// The (Context, Oxid) constructor may be non-public, which is why
					// setAccessible is called before newInstance.
					@SuppressWarnings("unchecked") Constructor<INavBusCollabObject> collabWorkspaceConstructor = (Constructor<INavBusCollabObject>) collabNavBusObjectClass.getDeclaredConstructor(Context.class, Oxid.class) ;
					collabWorkspaceConstructor.setAccessible(true) ;
					cNavBusObject =  collabWorkspaceConstructor.newInstance(context,((IOxIdentifiable)genericObject).getOxid()) ;
					// Registering the new node makes the next call with the same physical id take
					// the else branch.
					collabTree.addNode(cNavBusObject);
				}
				else
				{
					cNavBusObject = (INavBusCollabObject) collabTree.getNodeById(((IOxIdentifiable)genericObject).getOxid().getPhysicalid());
				}
			}
			else
			{
				Class<?> collabNavBusObjectClass = Class.forName(collabObject);
				@SuppressWarnings("unchecked") Constructor<INavBusCollabObject> collabWorkspaceConstructor = (Constructor<INavBusCollabObject>) collabNavBusObjectClass.getDeclaredConstructor(Context.class, Oxid.class) ;
				collabWorkspaceConstructor.setAccessible(true) ;
				cNavBusObject =  collabWorkspaceConstructor.newInstance(context,((IOxIdentifiable)genericObject).getOxid()) ;
			}
		} 
		catch (Exception exp) {
			// Reflection, cast and tree failures all surface as one exception type.
			throw new VPLMIntegException(exp);
		}
		return cNavBusObject;
	}

	/**
	 * Return a MD specific Collaborative workspace connection for a generic connection
	 */
	public static INavBusCollabConnection createNavBusCollabConnection(Context context,INavBusConnection genericConnection) throws VPLMIntegException{
		INavBusCollabConnection cNavBusConection = null;
		try {
			// Only an existing tree enables creation here; with no cached tree there is no
			// connection and null is returned.
			INavBusCollabTree collabTree = collabTreeMap.get(context);
			if(null == collabTree)
				return null;
			if(null != collabTree)
			{
				// Edges are deduplicated by physical id. addEdge gets the Context and may itself
				// throw, and that is wrapped like the other failures.
				if (null == collabTree.getEdgeById(((IOxIdentifiable)genericConnection).getOxid().getPhysicalid()))
				{
					Class<?> collabConnectionClass = Class.forName(collabConnection);
					@SuppressWarnings("unchecked") Constructor<INavBusCollabConnection> collabWorkspaceConstructor = (Constructor<INavBusCollabConnection>) collabConnectionClass.getDeclaredConstructor(Context.class, Oxid.class) ;
					collabWorkspaceConstructor.setAccessible(true) ; 
					cNavBusConection = collabWorkspaceConstructor.newInstance(context,((IOxIdentifiable)genericConnection).getOxid()) ;
					collabTree.addEdge(context, cNavBusConection);
				}
				else
				{
					cNavBusConection = (INavBusCollabConnection) collabTree.getEdgeById(((IOxIdentifiable)genericConnection).getOxid().getPhysicalid());
				}
			}
			// Propagate the tree roots of the "from" object to the "to" object
			INavBusCollabObject fromBO = (INavBusCollabObject) cNavBusConection.getFrom();		
			// The from end is cast without a check, but roots are copied only when the to end is a
			// collaboration object. The copy also runs when the edge already existed.
			if( cNavBusConection.getTo() instanceof INavBusCollabObject)
			{
				INavBusCollabObject toBO = (INavBusCollabObject) cNavBusConection.getTo();
				if( null != fromBO.getTreeRootSet())
				{
					Set<INavBusCollabObject> setTreeRoot = fromBO.getTreeRootSet();
					// Example: if the from object has roots {R1, R2}, setTreeRoot is called twice
					// on the to object, once for each root.
					for(INavBusCollabObject treeRootBO : setTreeRoot)
					{
						toBO.setTreeRoot(treeRootBO);
					}
				}				
			}			
		} 
		catch (Exception exp) {
			throw new VPLMIntegException(exp);
		}
		return cNavBusConection;
	}

	/**
	 * Returns the tree cached for the context, creating a new one when none exists or when forced.
	 */
	public static INavBusCollabTree createNavBusCollabTree(Context context,
			INavBusCollabObject rootBO, boolean forced) throws VPLMIntegException
			{		
		INavBusCollabTree collabTree = null;
		try {
			collabTree = collabTreeMap.get(context);
			// Without forced, a second call returns the cached tree and ignores the new rootBO.
			// With forced, a fresh tree replaces the cached one, dropping its nodes and edges for
			// this Context.
			if(null == collabTree || forced  )
			{
				Class<?> collabTreeClass = Class.forName(collabNavBusTree);
				@SuppressWarnings("unchecked") Constructor<INavBusCollabTree> collabTreeConstructor = (Constructor<INavBusCollabTree>) collabTreeClass.getDeclaredConstructor(Context.class, INavBusCollabObject.class) ;
				collabTreeConstructor.setAccessible(true) ;
				collabTree = collabTreeConstructor.newInstance(context,rootBO) ;
				collabTreeMap.put( context,collabTree);
			}
		} catch (Exception exp) {
			throw new VPLMIntegException(exp);
		}
		return collabTree;
			}

	public static INavBusCollabTree getNavBusCollabTree(Context context ) throws VPLMIntegException
	{
		return collabTreeMap.get(context);
	}

	/**
	 * Does nothing when the Context has no tree; the same holds for removeEdgeFromTree.
	 */
	public static void removeNodeFromTree(Context context,INavBusCollabObject inavBusCollabobject) throws VPLMIntegException
	{
		INavBusCollabTree collabTree = collabTreeMap.get(context);
		if(null != collabTree)
		{
			collabTree.removeNode(inavBusCollabobject);
		}
	}

	public static void removeEdgeFromTree(Context context,INavBusCollabConnection inavBusCollabConnection) throws VPLMIntegException
	{
		INavBusCollabTree collabTree = collabTreeMap.get(context);
		if(null != collabTree)
		{
			collabTree.removeEdge(inavBusCollabConnection);
		}
	}

	/**
	 * Only the tree entry is removed; the reporter stays until clearReporter.
	 */
	public static void clearTree(Context context)
	{
		INavBusCollabTree collabTree = collabTreeMap.get(context);
		if(null != collabTree){
			collabTreeMap.remove(context);
		}
	}

	public static void setReporter(Context context,VPLMIntegrationReporter reporter)
	{
		// A later call for the same Context replaces the earlier reporter.
		reporterMap.put(context, reporter);
	}

	public static VPLMIntegrationReporter getReporter(Context context)
	{
		return reporterMap.get(context);
	}

	public static void clearReporter(Context context)
	{
		reporterMap.remove(context);
	}

	public static INavBusCollabConnection getINavBusCollabConnection(Context context,INavBusConnection eleversConnection) throws VPLMIntegException 
	{
		// Same as createNavBusCollabConnection, so it returns null when the Context has no tree.
		return createNavBusCollabConnection(context,eleversConnection);
	}

	/**
	 * Returns null when no tree exists for the context.
	 */
	public static INavBusCollabObject getINavBusCollabObject(Context context, INavBusObject eleversINavBusObject) throws VPLMIntegException {

		INavBusCollabObject inavBusObjectCollabImpl =null;
		INavBusCollabTree tree = MdNavBusCollabFactory.getNavBusCollabTree(context);

		// The tree check means no unregistered object is built here, unlike a direct
		// createNavBusCollabObject call.
		if(null != tree)
		{
			inavBusObjectCollabImpl=MdNavBusCollabFactory.createNavBusCollabObject(context,eleversINavBusObject);
		}
		return inavBusObjectCollabImpl;		
	}

	public static INavBusCollabObject getINavBusCollabObjectFromPhysicalID(Context context,String vault,String physicalId) throws VPLMIntegException
	{
		INavBusCollabObject node = null;
		INavBusCollabTree collabTree = collabTreeMap.get(context);
		try
		{
			if(null != collabTree)
			{
				node = null == collabTree.getNodeById(physicalId) ?  null : (INavBusCollabObject)collabTree.getNodeById(physicalId);
				if(null == node)
				{
					// On a miss, an Oxid is built from the physical id and vault as a business
					// object and resolved through the navigation provider.
					// createNavBusCollabObject then registers it in the tree.
					Oxid oxidOfObject = new Oxid(physicalId,vault, BaseKind.businessobject);
					INavBusObject navBusObject = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, oxidOfObject);
					node = createNavBusCollabObject(context,navBusObject);
				}
			}

		}
		catch(Exception exp)
		{
			throw new VPLMIntegException(exp);
		}
        return node;
	}	

	public static INavBusCollabConnection getINavBusCollabConnectionFromPhysicalID(Context context,String vault,String physicalId) throws VPLMIntegException
	{
		INavBusCollabConnection conn = null;
		INavBusCollabTree collabTree = collabTreeMap.get(context);
		try
		{
			if(null != collabTree)
			{
				if(null == collabTree.getEdgeById(physicalId))
				{
					// Same pattern as for objects, built with BaseKind.connection and registered
					// through createNavBusCollabConnection.
					Oxid oxidOfObject = new Oxid(physicalId,vault, BaseKind.connection);
					INavBusConnection navBusConnection = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context, oxidOfObject);
					conn = createNavBusCollabConnection(context,navBusConnection);
				}
				else
				{
					conn = (INavBusCollabConnection) collabTree.getEdgeById(physicalId);
				}
			}
		}
		catch(Exception exp)
		{
			throw new VPLMIntegException(exp);
		}
		return conn;
	}	

	public static boolean isStructCollabCall(Context context)
	{
		// Either flag is enough: the ready-cache flag or IS_IN_STRUCTURE_SYNC. Values are compared
		// case-insensitively, so "TRUE" counts, while a missing value or any other text leaves the
		// result false.
		boolean isStructCollabCall = false;
		String customData = context.getCustomData("IS_IN_STRUCTURE_SYNC");
		if(isStructCacheReady(context))
		{
			isStructCollabCall = true;
		}
		if(null != customData && customData.equalsIgnoreCase("true"))
		{
			isStructCollabCall = true;
		}
		return isStructCollabCall;
	}

	public static boolean isStructCacheReady(Context context)
	{
		boolean isStructCacheReady = false;
		String customData = context.getCustomData("IS_STRUCTURE_CACHE_READY");
		if(null != customData && customData.equalsIgnoreCase("true"))
		{
			isStructCacheReady = true; 
		}
		return isStructCacheReady;
	}	

	public static IMdCollaborationServices getCollaborationService() throws Exception{
		IMdCollaborationServices mdCollabSvc = null;
		Class<?> collabServicesClass = Class.forName(collabServices);
		// Each call creates a new service instance. Failures propagate as raw exceptions instead
		// of being wrapped.
		mdCollabSvc = (IMdCollaborationServices)collabServicesClass.newInstance();
		return mdCollabSvc;		
	}

}

package com.calnera.vplmintegrationitf.itf;

import java.util.Hashtable;

import matrix.db.Context;

/**
 * This interface is used to centralize the abstraction of the prim model servers used on EKS side
 */
public interface ICollaborationModelerAbstraction
{	

	// String definition...
	public static final String PARAM_TYPE                    = "PARAM_TYPE";
	/**
	 * Each key appears in the parameter tables passed to the object services below; values are
	 * typed Objects, so the implementation decides the expected type per key.
	 */
	public static final String PARAM_CUSTO                   = "PARAM_CUSTO"; 
	public static final String PARAM_NAME                    = "PARAM_NAME";
	public static final String PARAM_REVISION                = "PARAM_REVISION";
	public static final String PARAM_VAULT                   = "PARAM_VAULT";
	public static final String PARAM_POLICY                  = "PARAM_POLICY";
	public static final String PARAM_SERIES                  = "PARAM_SERIES";
	public static final String PARAM_AUTONAME                = "PARAM_AUTONAME";
	public static final String PARAM_SESSION                 = "PARAM_SESSION";
	public static final String PARAM_RELNAME                 = "PARAM_RELNAME";
	/**
	 * Only listed for revise and clone, where it controls whether the new object stays in the same
	 * revision family.
	 */
	public static final String PARAM_REVISION_KEEP_FAMILY    = "PARAM_REVISION_KEEP_FAMILY";
	/**
	 * Declared here but not listed among the documented parameters of any method in this
	 * interface.
	 */
	public static final String PARAM_MODELER                 = "PARAM_MODELER";
	/**
	 * Belongs in the extraParameters table, not in the basic parameters table.
	 */
	public static final String PARAM_INTERFACES              = "PARAM_INTERFACES";
	
	
	// Business Object services
		
	/**
	 * Create generic object
	 * @param context The current context
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link ICollaborationModelerAbstraction#PARAM_TYPE} {@link ICollaborationModelerAbstraction#PARAM_CUSTO}  {@link ICollaborationModelerAbstraction#PARAM_NAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION} {@link ICollaborationModelerAbstraction#PARAM_VAULT} {@link ICollaborationModelerAbstraction#PARAM_POLICY} {@link ICollaborationModelerAbstraction#PARAM_SERIES} {@link ICollaborationModelerAbstraction#PARAM_AUTONAME}
	 * @param extraParameters Extra Typed parameters. {@link ICollaborationModelerAbstraction#PARAM_INTERFACES}
	 * @see #modifyObject(Context, String, Hashtable, String, Object)
	 * @see #modifyObject(Context, String, Hashtable, Hashtable)
	 */
	public String createObject(Context context, Hashtable<String, Object>  parameters, Hashtable<String, Object>  extraParameters) throws Exception;
	
	/**
	 * Modify generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link ICollaborationModelerAbstraction#PARAM_TYPE} {@link ICollaborationModelerAbstraction#PARAM_CUSTO}  {@link ICollaborationModelerAbstraction#PARAM_NAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION} {@link ICollaborationModelerAbstraction#PARAM_VAULT} {@link ICollaborationModelerAbstraction#PARAM_POLICY} {@link ICollaborationModelerAbstraction#PARAM_SERIES} {@link ICollaborationModelerAbstraction#PARAM_AUTONAME}
	 * @param extraParameters Extra Typed parameters. {@link ICollaborationModelerAbstraction#PARAM_INTERFACES}
	 * @see #modifyObject(Context, String, Hashtable, String, Object)
	 * @see #createObject(Context, Hashtable, Hashtable)
	 */
	public void modifyObject(Context context, String oid, Hashtable<String, Object> parameters, Hashtable<String, Object> extraParameters) throws Exception;
	
	/**
	 * Modify generic object (special case : ECCModeler)
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link ICollaborationModelerAbstraction#PARAM_TYPE} {@link ICollaborationModelerAbstraction#PARAM_CUSTO}  {@link ICollaborationModelerAbstraction#PARAM_NAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION} {@link ICollaborationModelerAbstraction#PARAM_VAULT} {@link ICollaborationModelerAbstraction#PARAM_POLICY} {@link ICollaborationModelerAbstraction#PARAM_SERIES} {@link ICollaborationModelerAbstraction#PARAM_AUTONAME}
	 * @param attributName Only attributName should be modify
	 * @param attributValue Only attributValue should be modify
	 * @see #createObject(Context, Hashtable, Hashtable)
	 */
	public void modifyObject(Context context, String oid, Hashtable<String, Object> parameters, String attributName, Object attributValue) throws Exception;

	/** Revise generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link ICollaborationModelerAbstraction#PARAM_TYPE} {@link ICollaborationModelerAbstraction#PARAM_CUSTO}  {@link ICollaborationModelerAbstraction#PARAM_NAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION} {@link ICollaborationModelerAbstraction#PARAM_VAULT} {@link ICollaborationModelerAbstraction#PARAM_POLICY} {@link ICollaborationModelerAbstraction#PARAM_SERIES} {@link ICollaborationModelerAbstraction#PARAM_AUTONAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION_KEEP_FAMILY}
	 * @return The target object identifier
	 */
	public String reviseObject(Context context, String oid, Hashtable<String, Object> parameters) throws Exception;
	
	/** Clone generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link ICollaborationModelerAbstraction#PARAM_TYPE} {@link ICollaborationModelerAbstraction#PARAM_CUSTO} {@link ICollaborationModelerAbstraction#PARAM_NAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION} {@link ICollaborationModelerAbstraction#PARAM_VAULT} {@link ICollaborationModelerAbstraction#PARAM_POLICY} {@link ICollaborationModelerAbstraction#PARAM_SERIES} {@link ICollaborationModelerAbstraction#PARAM_AUTONAME} {@link ICollaborationModelerAbstraction#PARAM_REVISION_KEEP_FAMILY}
	 * @param extraParameters Extra Typed parameters. {@link ICollaborationModelerAbstraction#PARAM_INTERFACES}
	 * @return The target (new) object identifier
	 */
	public String cloneObject(Context context, String oid, Hashtable<String, Object> parameters, Hashtable<String, Object> extraParameters) throws Exception;
	
	/** Delete generic object
	 * @param context The current context
	 * @param extraParameters extraParameters.
	 * @param oid Target object identifier
	 */
	public void deleteObject(Context context , Hashtable<String, Object> extraParameters, String oid) throws Exception;
	// Relationship services

	/**
	 * Insert/Add child service
	 * @param context The current context
	 * @param parentOid Parent object identifier
	 * @param childOid Child object identifier
	 * @param relParameters Relationship parameters 
	 * @param extraParameters extraParameters
	 * @return oid Target object identifier
	 * @see #replaceChildObject(Context, String , String , String, Hashtable)
	 */	
	public String addChildObject(Context context, String parentOid, String childOid, Hashtable<String, Object> relParameters, Hashtable<String, Object> extraParameters) throws Exception;
	
	/**
	 * Replace child service
	 * @param context The current context
	 * @param parentOid Parent object identifier
	 * @param oldChildOid Old child object identifier to be removed
	 * @param newChildOid New child object identifier
	 * @param relParameters Relationship parameters
	 * @see #addChildObject(Context, String , String , Hashtable, Hashtable)
	 */	
	public String replaceChildObject(Context context, String parentOid, String oldChildOid, String newChildOid, Hashtable<String, Object> relParameters) throws Exception;
	
	/**
	 * Remove child service
	 * @param context The current context
	 * @param extraParameters extraParameters.
	 * @param relOid Relationship identifiant
	 */	
	public void removeChildObject(Context context , Hashtable<String, Object> extraParameters, String relOid) throws Exception;

	/**
	 * Modify relationship
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param relOid Relationship identifiant
	 * @param attributName Only attributName should be modify
	 * @param attributValue Only attributValue should be modify
	 */
	public void modifyRel(Context context, Hashtable<String, Object> extraParameters, String relOid, String attributName, String attributValue) throws Exception;
	
	/**
	 * Modify relationship
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param relOid Relationship identifiant
	 * @param attributes Attributes
	 */
	public void modifyRel(Context context, Hashtable<String, Object> extraParameters, String relOid, Hashtable<String, Object> attributes) throws Exception;
	
	/**
	 * Split relationship. Assembly split
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param relOid Relationship identifiant
	 */
	public String splitRel(Context context, Hashtable<String, Object> extraParameters, String relOid) throws Exception;
}

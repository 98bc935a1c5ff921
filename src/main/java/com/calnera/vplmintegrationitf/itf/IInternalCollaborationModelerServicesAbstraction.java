package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.NavBusConnectionWrapperInfo;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * Object and link services working on INavBusObject and INavBusConnection handles instead of
 * string ids, with every failure reported as VPLMIntegException.
 */
public interface IInternalCollaborationModelerServicesAbstraction
{	
	// String definition...
	public static final String PARAM_TYPE                    = "PARAM_TYPE";
	/**
	 * These key values mirror those of ICollaborationModelerAbstraction, so a parameter table
	 * built for one is read the same way by the other.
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
	public static final String PARAM_REVISION_KEEP_FAMILY    = "PARAM_REVISION_KEEP_FAMILY";
	public static final String PARAM_MODELER                 = "PARAM_MODELER";
	/**
	 * Unlike the other keys this one's value is not its own name, so code looking it up must use
	 * the constant and not the literal "PARAM_ADVANCED_CLONE".
	 */
	public static final String PARAM_ADVANCED_CLONE          = "relationshipToKeep";
	/**
	 * Belongs in the extra parameters or properties table, not in the basic parameters table.
	 */
	public static final String PARAM_INTERFACES              = "PARAM_INTERFACES";

	/**
	 * Create generic object
	 * @param context The current context
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link IInternalCollaborationModelerServicesAbstraction#PARAM_TYPE} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_CUSTO}  {@link IInternalCollaborationModelerServicesAbstraction#PARAM_NAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_VAULT} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_POLICY} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_SERIES} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_AUTONAME}
	 * @param extraParameters Extra Typed parameters. {@link IInternalCollaborationModelerServicesAbstraction#PARAM_INTERFACES}
	 * @see #modifyObject(Context, INavBusObject, Hashtable, String, Object)
	 * @see #modifyObject(Context, INavBusObject, Hashtable, Hashtable)
	 */
	public INavBusObject createObject(Context context, Hashtable<String, Object>  parameters, Hashtable<String, Object>  extraParameters) throws VPLMIntegException;
	
	/**
	 * Create generic objects
	 * @param context The current context
	 * @param parameters The parameters associated to the creation operation
	 * @return The newly created objects
	 * @see #modifyObject(Context, INavBusObject, Hashtable, String, Object)
	 * @see #modifyObject(Context, INavBusObject, Hashtable, Hashtable)
	 */
	public List<INavBusObject> createObjects(Context context, List<IMdBusinessObjectInputParameters> parameters) throws VPLMIntegException;
	
	/**
	 * Modify generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link IInternalCollaborationModelerServicesAbstraction#PARAM_TYPE} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_CUSTO}  {@link IInternalCollaborationModelerServicesAbstraction#PARAM_NAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_VAULT} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_POLICY} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_SERIES} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_AUTONAME}
	 * @param extraProperties Extra Typed parameters. {@link IInternalCollaborationModelerServicesAbstraction#PARAM_INTERFACES}
	 * @see #modifyObject(Context, INavBusObject, Hashtable, String, Object)
	 * @see #createObject(Context, Hashtable, Hashtable)
	 */
	public void modifyObject(Context context, INavBusObject oid, Hashtable<String, Object> parameters, Hashtable<String, Object> extraProperties) throws VPLMIntegException;
	
	/**
	 * Modify generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param attributes Attributes
	 * @param extraProperties extraProperties
	 * @param extraData Extra data about the object:
	 *   -CONVERTED_KWEFILE_PATH => Absolute path of the KWEFile within the session
	 *	 -PDXML_CONTENT_PDMAP => Map of instances and families (type PDInstance) contained in that interface 
	 *	 -ePOS_CONTENT : ProductConfiguration object as string
	 * @see #modifyObject(Context, INavBusObject, Hashtable, String, Object)
	 * @see #createObject(Context, Hashtable, Hashtable)
	 */
	public void modifyObject(Context context, INavBusObject oid, Hashtable<String, Object> attributes, Hashtable<String, Object> extraProperties, Hashtable<String, Object> extraData) throws VPLMIntegException;
	
	/**
	 * Modify generic object (special case : ECCModeler)
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link IInternalCollaborationModelerServicesAbstraction#PARAM_TYPE} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_CUSTO}  {@link IInternalCollaborationModelerServicesAbstraction#PARAM_NAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_VAULT} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_POLICY} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_SERIES} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_AUTONAME}
	 * @param attributName Only attributName should be modify
	 * @param attributValue Only attributValue should be modify
	 * @see #createObject(Context, Hashtable, Hashtable)
	 */
	public void modifyObject(Context context, INavBusObject oid, Hashtable<String, Object> parameters, String attributName, Object attributValue) throws VPLMIntegException;
	
	/** Revise generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param extraParameters Basic Typed parameters (name,prefix,version,attributes). {@link IInternalCollaborationModelerServicesAbstraction#PARAM_TYPE} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_CUSTO}  {@link IInternalCollaborationModelerServicesAbstraction#PARAM_NAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_VAULT} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_POLICY} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_SERIES} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_AUTONAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION_KEEP_FAMILY}
	 * @return The target object identifier
	 */
	public INavBusObject reviseObject(Context context, INavBusObject oid, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Revise generic objects with extraParameters
	 * @param context The current context
	 * @param oid Target objects identifiers
	 * @param extraParameters  extraParameters
	 * @return The target object identifiers
	 */
	public List<INavBusObject> reviseObjects(Context context, List<INavBusObject> oid, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Clone generic object
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param attributes Attributes
	 * @param extraProperties extraProperties which contains UI infos like modeler
	 * @return The target (new) object identifier
	 */
	public INavBusObject cloneObject(Context context, INavBusObject oid, Hashtable<String, Object> attributes, Hashtable<String, Object> extraProperties) throws VPLMIntegException;
	
	/** Clone generic objects with parameters
	 * @param context The current context
	 * @param oid Target object identifier
	 * @param parameters Basic Typed parameters (name,prefix,version,attributes). {@link IInternalCollaborationModelerServicesAbstraction#PARAM_TYPE} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_CUSTO} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_NAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_VAULT} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_POLICY} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_SERIES} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_AUTONAME} {@link IInternalCollaborationModelerServicesAbstraction#PARAM_REVISION_KEEP_FAMILY}
	 * @param extraParameters extraParameters
	 * @return The target (new) object identifier
	 */
	public List<INavBusObject> cloneObjects(Context context, List<INavBusObject> oid, Hashtable<String, Object> parameters, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Delete generic objects via their technical Ids
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param oids Target objects Ids
	 */
	public void deleteObject(Context context , Hashtable<String, Object> extraParameters, List<INavBusObject> oids) throws VPLMIntegException;
	
	/** Insert link between two objects via a relType or via a list of connection Ids
	 * @param context The current context
	 * @param parent Parent object
	 * @param child Child object
	 * @param newLinks intent new link between parent and child in the create direction
	 * @param supportedLinks intent existings links that will support the creation of new links
	 * @param relPlugs contains plug names and values used to create the new link
	 * @param blParams contains all parameters needed such as if duplication should be used to create a new link
	 * @param extraParameters extraParameters
	 */
	public INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child, Set<INavBusConnection> newLinks, Set<String> supportedLinks, Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs, IBLParameters blParams, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Insert links between two objects via the specified navBusConnectionInfo elements
	 * @param context The current context
	 * @param navBusConnectionInfo Empty links to be duplicated in order to create new links with the requested relPlugs
	 * @param blParams contains all parameters needed such as if duplication should be used to create a new link
	 * @param extraParameters extraParameters
	 */
	public List<INavBusConnection> insert(Context context, List<NavBusConnectionWrapperInfo> navBusConnectionInfo, IBLParameters blParams, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Replace child service
	 * @param context The current context
	 * @param oldLinks Existings links
	 * @param objectToReplace Old child object
	 * @param elementInsert New child object
	 * @param relPlugs contains plug names and values used to create the new link
	 * @param mdBlParameters contains all parameters needed.
	 * @param extraParameters extra parameters
	 * @return The target relationship object identifier
	 */	
	public INavBusConnection replace(Context context,INavBusObject objectToReplace,Set<INavBusConnection> oldLinks, INavBusConnection elementInsert,Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs, IBLParameters mdBlParameters, Hashtable<String, Object> extraParameters) throws VPLMIntegException;
	
	/** Delete the specified links
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param relsToDelete links to delete
	 * @return The number of deleted objects
	 */
	public int delete(Context context, List<INavBusConnection> relsToDelete, Hashtable<String, Object> extraParameters) throws VPLMIntegException;

	/** Modify relationship service
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param connection The target relationship
	 * @param name Target custom plug name 
	 * @param value Target custom plug value
	 */
	public void modifyRel(Context context, Hashtable<String, Object> extraParameters, INavBusConnection connection, String name, String value) throws VPLMIntegException;
	
	/** Modify relationship service
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param connection The target relationship
	 * @param relPlugs Target custom plug names and values
	 */
	public void modifyRel(Context context, Hashtable<String, Object> extraParameters, INavBusConnection connection, Hashtable<String, Object> relPlugs) throws VPLMIntegException;
	
	/**
	 * Duplicate relationship. Assembly duplication
	 * @param context The current context
	 * @param extraParameters extraParameters
	 * @param oidToDuplicate Relationship identifiant to duplicate
	 * @return The target (new) relationship object identifier
	 */
	public INavBusConnection duplicateRel(Context context, Hashtable<String, Object> extraParameters, INavBusConnection oidToDuplicate) throws VPLMIntegException;
}

package com.calnera.vplmintegrationitf.util;

import com.lanvebex.enovia.changeaction.interfaces.IChangeAction;
import com.lanvebex.enovia.changeaction.interfaces.IChangeActionServices;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.DomainConstants;
import com.calnera.apps.domain.DomainObject;
import com.calnera.apps.domain.util.MessageUtil;
import com.calnera.vplmintegrationitf.factory.VPLMSyncFactories;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import matrix.db.BusinessObject;
import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.Vault;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Contains public general purpose methods
 *
 */
public final class VPLMxIntegrationPublicUtilities {

	private static final String factoryImplPackage = "com.lanvebex.enovia.changeaction.servicesimpl.";
    private static final String factoryImplClass = "ChangeActionServices";
	

	/**
	 * Appends the source "Report_Message" list onto the target's list, mutating that list in
	 * place. When the target has none, a new list is created so that the target never shares the
	 * source's list object. The cast assumes both values are Lists.
	 */
	public static void addMessagesToReport(Map source, Map target) {

		if (source.containsKey("Report_Message")) {

			List vSourceMsg = (List) source.get("Report_Message");

			if (target.containsKey("Report_Message")) {
				List vTargetMsg = (List) target.get("Report_Message");
				vTargetMsg.addAll(vSourceMsg);
			} else {
				List vTargetMsg = new ArrayList();
				vTargetMsg.addAll(vSourceMsg);
				target.put("Report_Message", vTargetMsg);
			}
		}
	}
	/**
	 * Get string from StringResource file.
	 * @param aContext the Matrix context
	 * @param key key for StringResource file.
	 * @param parms parameters to be included in message
	 * @param locale user Locale
	 * @param stringRsrcFile StringResource file
	 * @return String from StringResource file.
	 *
	 */
	@SuppressWarnings("deprecation")
	public static String getMessage(Context aContext, String key, String[] parms, Locale locale, String stringRsrcFile) {
		// On any failure the stack trace is printed and an empty string is returned, so callers
		// never receive an exception from this method.
		String sMsg = "";
		try {     
			sMsg = MessageUtil.getMessage(aContext, null, key, parms, null, locale, stringRsrcFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sMsg;
	}


	/**
	 * Check if type is kind of the other type.
	 * @param context the eMatrix <code>Context</code> object
	 * @param type the subclass
	 * @param typeName the superclass
	 * @return boolean true if this type is kind of the other type
	 * @throws VPLMIntegException
	 */
	@Deprecated
	public static boolean isKindOf(Context context, BusinessType type, String typeName) throws VPLMIntegException {
		boolean isKindOf;
		try {
			StringList slParents = type.getParents(context);

			// Check if it is the type
			if (slParents.contains(typeName) || type.getName().equals(typeName)) {
				isKindOf = true;
			} else {
				Vault vault = type.getVault();

				// Check if it is a sub-type of the type
				isKindOf = false;
				int iCount = slParents.size();
				// Recurses into each parent until a match is found, so ancestors at any depth are
				// covered. The loop stops at the first true.
				for (int i = 0; (i < iCount) && !isKindOf; i++) {
					isKindOf = isKindOf(context, new BusinessType((String) slParents.get(i), vault), typeName);
				}
			}
		} catch (MatrixException me) {
			throw new VPLMIntegException(me);
		}
		return isKindOf;
	}

	/**
	 * This method returns the list of ids of the related object.
	 * @param pMqlContext the eMatrix <code>Context</code> object.
	 * @param iObjectId the object Id
	 * @param iRelationshipType
	 * @param iRelationNature can be FROM or TO
	 * @param iAdditionnalTypename
	 * @return the related objects of objectId thanks to relationship Type and
	 *         Relation Nature Vector of String
	 * @throws VPLMIntegException
	 *             if operation fails
	 */

	@Deprecated
	public static Vector<String> getRelatedObjectIds(Context pMqlContext, String iObjectId, String iRelationshipType, String iRelationNature, String iAdditionnalTypename)
			throws VPLMIntegException {

		VPLMBusObject lObjToAnalyze = new VPLMBusObject(pMqlContext, iObjectId);
		Set<VPLMBusObject> lRelatedObjects;
		// Any value other than "from" (case-insensitive), including null, follows the incoming
		// direction.
		if ("from".equalsIgnoreCase(iRelationNature))
			lRelatedObjects = lObjToAnalyze.getOutgoingRelatedObjects(iRelationshipType, null, iAdditionnalTypename, null).keySet();
		else
			lRelatedObjects = lObjToAnalyze.getIngoingRelatedObjects(iRelationshipType, null, iAdditionnalTypename, null).keySet();

		Vector<String> lRelatedIds = new Vector<String>(lRelatedObjects.size());
		for (VPLMBusObject lVPLMbusObject : lRelatedObjects) {
			lRelatedIds.add(lVPLMbusObject.getIdForADK());
		}
		return lRelatedIds;
	}

	/**
	 * This method creates a new relation. </br> Note that it currently doesn't
	 * manage entity attributes.
	 * @param pMqlContext a Matrix Context .
	 * @param iRelType the label of relationship to create
	 * @param iParentObjId first part of the relationship
	 * @param iChildObjId last part of the relationship
	 * @param iRelationshipAttributes names of relationship's attributes
	 * @throws VPLMIntegException
	 */
	@Deprecated
	public static void addRelationship(Context pMqlContext, String iRelType, String iParentObjId, String iChildObjId, List<String> iRelationshipAttributes)
			throws VPLMIntegException {

		VPLMBusObject amont = new VPLMBusObject(pMqlContext, iParentObjId);
		VPLMBusObject aval = new VPLMBusObject(pMqlContext, iChildObjId);

		// The attribute list is not passed on; the relationship is created with no attributes.
		amont.addOutgoingRelatedEntity(iRelType, aval, null, null);
	}

	/**
	 * This method deletes the relationship iRelType between the given parent
	 * object and its targetChildId child.
	 * @param pMqlContext a valid Matrix <code>Context</code> .
	 * @param iRelType label of the relationship to delete
	 * @param iObj the parent
	 * @param iTargetChildId the id of the relationship's child
	 * @return true is something has been deleted.
	 * @throws MatrixException
	 */
	@Deprecated
	public static boolean removeRelationship(Context pMqlContext, String iRelType, BusinessObject iObj, String iTargetChildId) throws MatrixException {
		try {
			VPLMBusObject targetParentBusObj = new VPLMBusObject(pMqlContext, iObj);

			// The child id is embedded as a const literal, so only connections pointing to exactly
			// that object match.
			String strWhereClause = "to.id" + " == const'" + iTargetChildId + "'";

			boolean lFounded = false;
			Iterator<VPLMBusConnection> lConnectionIterator = targetParentBusObj.getOutgoingConnections(iRelType, strWhereClause).iterator();

			// Deletes at most one matching connection, even when several exist.
			while (lConnectionIterator.hasNext() && !lFounded) {
				VPLMBusConnection lConn = lConnectionIterator.next();

				lConn.delete();
				lFounded = true;
			}

			return lFounded;
		} catch (VPLMIntegException lEx) {
			// The rethrown message has the form "id|type name revision|text".
			String lRetMsg = "";
			String lMsg = VPLMxIntegrationPublicUtilities.getMessage(pMqlContext, "emxVPLMSynchro.Failed.VPLMRefRemoveRelFailed", null, pMqlContext.getLocale(),
					"emxVPLMSynchroStringResource");
			String lObjID = iObj.getObjectId();
			String lObjType = iObj.getTypeName();
			String lObjName = iObj.getName();
			String lObjRev = iObj.getRevision();
			lRetMsg = lObjID + "|" + lObjType + " " + lObjName + " " + lObjRev + "|" + lMsg;

			throw new MatrixException(lRetMsg);
		}
	}
/**
 * 
 * Check if controlled objects (predecessors or successors) are not yet attached to the change action
 * @param {Context} pContext - the context
 * @param {String} iChangeActionIDToAttach - the ENOVIA change action id
 * @param {String} iObjectId - the object to control
 *
 * @returns {bool} true if attachment is authorized
 * 
 * @throws VPLMIntegException
 */
	public static boolean isAttachmentToCAAuthorized(Context pContext, String iChangeActionIDToAttach, String iObjectId)
			throws VPLMIntegException {

		boolean lIsAttachmentAuthorized = false;
		int lAttachmentCount = 0;

		String lPreviousApplication = null;

		try {

			lPreviousApplication = pContext.getApplication();
			// Both ids must be non-null, but only one of them has to be non-empty. When either id
			// is null the method returns false without touching the context.
			if (null != iObjectId && null != iChangeActionIDToAttach && (!iObjectId.isEmpty() || !iChangeActionIDToAttach.isEmpty())) {

				// The application is switched to "VPLM" for the lookups below. The finally block
				// restores the value saved above, even when an exception is thrown.
				pContext.setApplication("VPLM");

				VPLMBusObject lObjectToAttach = new VPLMBusObject(pContext, iObjectId);
				// This flag decides where the controlled attribute is read from. For a VPLM type
				// it is read from the object itself; otherwise it is read from each mapped object
				// and inverted.
				boolean isCATypeToAttach = IRPCNaming.isVPLMType(lObjectToAttach);
				IVPLMSyncMappingUtility lSyncMappingUtility = VPLMSyncFactories.getMappingUtility(pContext,
						IVPLMSyncMappingUtility.Realm.MATRIX, IVPLMSyncMappingUtility.Realm.VPLM);

				
				Set<VPLMBusObject> lMappedObjects = lSyncMappingUtility
						.getMappedObjects(pContext, lObjectToAttach);

			
				 // A null mapping set authorizes the attachment. An empty set never enters the
				 // loop, so the result stays false.
				 if  ( lMappedObjects != null ) {
					
					 for (VPLMBusObject lMappedObject : lMappedObjects) {
						 boolean lIsControlled = false;
						 // A null entry in the mapping set authorizes the attachment without any
						 // control check.
						 if(null!=lMappedObject) {
							  String lAttributedValue;
							 
							 //1 - compute controlled flag
							 if (isCATypeToAttach) {	
								 
								 lAttributedValue = lObjectToAttach.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
								 if (lAttributedValue != null)
									 lIsControlled = Boolean.parseBoolean(lAttributedValue);
									
							 
								 
							    } else {
							    	
							    	// For non-VPLM objects the meaning is inverted: a mapped
							    	// object with the attribute set to "false" counts as
							    	// controlled.
							    	lAttributedValue = lMappedObject.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
							    	if (lAttributedValue != null)
							    		lIsControlled = !(Boolean.parseBoolean(lAttributedValue));
							    
									//Particular Case (VPM  to VPLM) : Take into account link linked to managed promotion
							    	if (lIsControlled==false)
							    	{
							    		//If it was not declared as controlled, ask the change utility whether the object is change controlled
							    		String lVPMToVPLMIntegClsName = "com.calnera.vplmintegration.util.VPLMIntegChangeUtil";
							    	    Class <?> lClass = Class.forName(lVPMToVPLMIntegClsName);
							    	    Method lFunction = lClass.getDeclaredMethod("isChangeControl", matrix.db.Context.class, VPLMBusObject.class);
							    	    lIsControlled = (Boolean) lFunction.invoke(null, pContext,lObjectToAttach);
										
							    		
							    		
							    	}		
							    	
							    }
								
							//2 - Case non VPLM controlled object selected
							 
							 if (lIsControlled) {
								 
								 List<String> lObjectToAttachIdInList = new ArrayList<>();
								 lObjectToAttachIdInList.add(lMappedObject.getIdPhysical());
								 
								//Retrieve change action list on every Matrix mapped objects
									
								 @SuppressWarnings("unchecked")
								 Map<String,Map<IChangeAction, String> > listOfVPLMCAObjectAsMatrixObject  = (Map<String,Map<IChangeAction,String>>)
										 ((IChangeActionServices) Class.forName(factoryImplPackage + factoryImplClass).newInstance())
				        				.getProposedOperationAndChangeActionFromIdList(pContext, lObjectToAttachIdInList);
								
								 // The services result is keyed by physical id, so the lookup must
								 // use the same getIdPhysical value that was put into the request
								 // list.
								 Map<IChangeAction,String> lProposedOperationAndChangeActionOfSelectedObject = listOfVPLMCAObjectAsMatrixObject.get(lMappedObject.getIdPhysical());
								
								 // Check if object to be linked is already linked to this change and so cannot be attached again
								 if (null!=lProposedOperationAndChangeActionOfSelectedObject && !lProposedOperationAndChangeActionOfSelectedObject.isEmpty()) {
								
									// Counts the change actions whose physical id equals the
									// target change action id. Any match makes the attachment
									// fail.
									for (IChangeAction lCA : lProposedOperationAndChangeActionOfSelectedObject.keySet())
											if (iChangeActionIDToAttach.equals((new DomainObject(lCA.getCaBusinessObject())).getInfo(pContext,   "physicalid")))
												lAttachmentCount++;
								
								 }
								 // The counter is declared outside the loop. A match on any mapped
								 // object throws immediately, so a later mapped object cannot
								 // reset the result to authorized.
								 if (lAttachmentCount ==0) {
									 lIsAttachmentAuthorized = true;
					
								}
								 else
								 {
									 throw new VPLMIntegException("The following mapped object is already attached and forbid you to attache the object to the same Change Action : " + lMappedObject.getSelectableValue("name"));
								 }
							 } else
								   throw new VPLMIntegException("The object does not have the control");
							 
						 } // end case non mapped object
						 else
							 lIsAttachmentAuthorized = true;
					 }
				
				} else  lIsAttachmentAuthorized = true;
			}

		} catch (Exception ex) {

			// Every failure, including the reflective ones, reaches the caller as a
			// VPLMIntegException. The application is still restored before that.
			throw new VPLMIntegException(ex);

		} finally {

			try {

				pContext.setApplication(lPreviousApplication);

			} catch (MatrixException ex2) {
				// ignored
			}

		}

		return (lIsAttachmentAuthorized);
	}


/**
 * 
 * 
 * @param {Context} pContext - the context
 * @param {List<String>} iObjectIds -  objects to study
 * @param {Map} oMirroredObjectIds - result of the study : a map which contains for each input object the mirrored objects linked to it
 * 
 * @throws VPLMIntegException
 */
@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
	public static void retrieveMirroredObjectIds(Context pContext, List<String> iObjectIds,
			Map<String, List<String>> oMirroredObjectIds) throws VPLMIntegException {

		try {
			for (String lObjectId : iObjectIds) {

				List<String> lMirroredObjects = new ArrayList<>();
				// Null or empty ids are skipped and produce no entry in the output map.
				if (null != lObjectId && !lObjectId.isEmpty()) {
					VPLMBusObject lObj = new VPLMBusObject(pContext, lObjectId);
					boolean datatypeflag = IRPCNaming.isVPLMType(lObj);
					Iterator<VPLMBusConnection> lVMPLinkIter = null;
					// VPLM objects are reached through incoming Part Specification links and
					// Matrix objects through outgoing ones. The opposite end is read accordingly.
					if (datatypeflag)
						// VPM
						lVMPLinkIter = lObj.getIngoingConnections(DomainConstants.RELATIONSHIP_PART_SPECIFICATION,
								null).iterator();
					else
						// Matrix
						lVMPLinkIter = lObj.getOutgoingConnections(DomainConstants.RELATIONSHIP_PART_SPECIFICATION,
								null).iterator();

					String matrixID;
					while (lVMPLinkIter.hasNext()) {
						VPLMBusConnection lLinkWith = lVMPLinkIter.next();

						if (datatypeflag)
							matrixID = lLinkWith.getBacksideObject().getIdPhysical();
						else
							matrixID = lLinkWith.getForesideObject().getIdPhysical();

						// Duplicate physical ids are kept only once, in first-seen order.
						if (false == lMirroredObjects.contains(matrixID))
							lMirroredObjects.add(matrixID);
					}

				}

				// Inputs with no mirrored objects get no entry, so callers must expect absent keys
				// rather than empty lists.
				if (!lMirroredObjects.isEmpty())
					oMirroredObjectIds.put(lObjectId, lMirroredObjects);

			}
		} catch (Exception ex) {

			throw new VPLMIntegException(ex);
		}
	}

/**
 * retrieveMirroredRelIds
 * 
 * @param {Context} pContext - the context
 * @param {List<String>} iRelIds -  relation to study
 * @param {Map} oMirroredObjectIds - result of the study : a map which contains for each input relation the relation linked to it
 * 
 * @throws VPLMIntegException
 */

	@SuppressWarnings({"rawtypes", "unchecked", "unused"})
	public static void retrieveMirroredRelIds(Context pContext, List<String> iRelIds,
			Map<String, List<String>> oMirroredObjectIds) throws VPLMIntegException {

		VPLMBusConnection lRelToAttach = null;

		try {
			for (String lRelId : iRelIds) {

				List<String> lMirroredObjects = new ArrayList<>();
				if (null != lRelId && !lRelId.isEmpty()) {
					VPLMBusConnection lObj = new VPLMBusConnection(pContext, lRelId);
					boolean datatypeflag = IRPCNaming.isVPLMType(lObj);
					Iterator<VPLMBusConnection> lVMPLinkIter = null;
					// Same direction rule as for objects, but applied to VPLMProjection
					// connections attached to the relationship.
					if (datatypeflag)
						lVMPLinkIter = lObj.getIngoingConnections("VPLMInteg-VPLMProjection", null).iterator();
					else
						lVMPLinkIter = lObj.getOutgoingConnections("VPLMInteg-VPLMProjection", null).iterator();

					String matrixID;
					while (lVMPLinkIter.hasNext()) {
						VPLMBusConnection lLinkWith = lVMPLinkIter.next();
						if (datatypeflag)
							matrixID = lLinkWith.getBacksideConnection().getIdPhysical();
						else
							matrixID = lLinkWith.getForesideConnection().getIdPhysical();
						if (!lMirroredObjects.contains(matrixID))
							lMirroredObjects.add(matrixID);
					}

				}

				// Relationships without mirrors are left out of the output map.
				if (!lMirroredObjects.isEmpty())
					oMirroredObjectIds.put(lRelId, lMirroredObjects);

			}
		} catch (Exception ex) {

			throw new VPLMIntegException(ex);
		}
	}

	/**
	 * getEBOMCollaborationIntention computes if in EBOM synchro
	 * 
	 * @param pMqlContext
	 *            the Matrix Context
	 * @param iIdPhysical
	 *            the Id of VPORecord to process
	 * @return 2 if not synchronized, 1 if collaboration only, 0 if synchronization is allowed
	 */
	public static int getEBOMCollaborationIntention(Context pMqlContext, String iIdPhysical)throws VPLMIntegException {

		VPLMBusObject lInputObject = new VPLMBusObject(pMqlContext, iIdPhysical);

		
		boolean isControledByMethod = true;
		Class<?> lParameterRetriever = null;
		try {
			// The collaboration parameters are read through reflection. A missing class or method
			// becomes a VPLMIntegException instead of a default answer.
			lParameterRetriever = Class.forName("com.calnera.vplmintegration.util.MDCollabParamObject");

			if (null != lParameterRetriever) {
			
				Method lGetInstance = lParameterRetriever.getDeclaredMethod("getInstance", matrix.db.Context.class,
						String.class, String.class);
				Method lGetTypeMap = lParameterRetriever.getDeclaredMethod("getTypeMapNotSynchronized");
				Method lIsTypeSynchronized = lParameterRetriever.getDeclaredMethod("isTypeSynchronized",
						matrix.db.Context.class, String.class, String.class, String.class);
				if (null == lGetInstance)
					throw new VPLMIntegException("Method not found");

				if (null == lGetTypeMap)
					throw new VPLMIntegException("Method not found");

				if (null == lIsTypeSynchronized)
					throw new VPLMIntegException("Method not found");

				Object lPreferenceInstance = lGetInstance.invoke(null, pMqlContext,
						"VPLMInteg-SynchParameters", "vplm");

				@SuppressWarnings("unchecked")
				Map<String, Map<String, List<String>>> lTypeToSynchronize = (Map<String, Map<String, List<String>>>) lGetTypeMap
						.invoke(lPreferenceInstance);
				// A null or empty type map means there is no restricted scope, so every type
				// passes this first filter.
				if (null != lTypeToSynchronize) {
					if (!lTypeToSynchronize.isEmpty()) {
						// there is a specific scope : we only alter next call
						// if current type is not allowed
						String lCurrentType = lInputObject.getSelectableValue("type");
						String lCurrentDiscipline = lInputObject.getAttributeValue(IRPCNaming.ATTRIB_PLMENTITY_V_DISCIPLINE);
						String lCurrentDisciplineCustom = lInputObject.getAttributeValue(IRPCNaming.ATTRIB_PLMENTITY_V_CUSTO_DISCIPLINE);
						isControledByMethod = (boolean) lIsTypeSynchronized.invoke(lPreferenceInstance, pMqlContext,
								lCurrentType, lCurrentDiscipline, lCurrentDisciplineCustom);
						// The type scope check runs before the attribute checks, so a type outside
						// the scope returns 2 whatever its attributes say.
						if (!isControledByMethod)
							return 2;
					}
				}
			}
		} catch (ClassNotFoundException e) {
			throw new VPLMIntegException(e);
		} catch (NoSuchMethodException e) {
			throw new VPLMIntegException(e);
		} catch (SecurityException e) {
			throw new VPLMIntegException(e);
		} catch (IllegalAccessException e) {
			throw new VPLMIntegException(e);
		} catch (IllegalArgumentException e) {
			throw new VPLMIntegException(e);
		} catch (InvocationTargetException e) {
			throw new VPLMIntegException(e);
		}
		

		// 1rst check : if in impact not applicative
		// Synchro level : no allowed
		String attrIPA = lInputObject.getAttributeValue(IRPCNaming.ATTRIB_V_INEBOM_APPLICATIVE);
		// Checks run from strictest to weakest. "not applicative" returns 2 before "not user" can
		// return 1, and only an absent value or a value other than "false" lets the object
		// through. For example, applicative "false" with user "false" gives 2.
		if ((attrIPA != null) && "false".equalsIgnoreCase(attrIPA))
			return 2;
		// 2nd check : if in impact not user
		// Synchro level : allowed but only colaboration
		String attrIUS = lInputObject.getAttributeValue(IRPCNaming.ATTRIB_SYNCHRO_EBOMEXT_V_IN_EBOM_USER);
		if ((attrIUS != null) && "false".equalsIgnoreCase(attrIUS))
			return 1;

		// Allowed
		return 0;
	}
	
    
    /**
     * Check if the necessary license for collaboration are granted.
     * 
     * @param pContext
     *            the VPLMIntegService <code>Context</code> object.
     * 
     * @return <code>true</code> if the collaboration is authorized</code>
     *         
     * @throws VPLMIntegException
     * 				if an error occurs
     */
    public static boolean isLicensesGrantedForCollaboration(Context pContext) throws VPLMIntegException {
        
		Class<?> lTraceUtils = null;
		Method lTrace = null;
		boolean lCollaborationLicenseGranted = false;
		try {
			lTraceUtils = Class.forName("com.calnera.vplmintegration.util.VPLMIntegTraceUtil");
		} catch (ClassNotFoundException e) {
			throw new VPLMIntegException(e);
		}
		// The trace and install helpers are resolved by reflection. A missing class or method
		// throws, so no license check runs without tracing available.
		if (null != lTraceUtils) {
			try {
				lTrace = lTraceUtils.getDeclaredMethod("trace", matrix.db.Context.class, String.class);
			} catch (NoSuchMethodException e) {
				throw new VPLMIntegException(e);
			} catch (SecurityException e) {
				throw new VPLMIntegException(e);
			}
			if (null == lTrace)
				throw new VPLMIntegException("Method trace not found in class VPLMIntegTraceUtil");
		}
		
		try {
			lTrace.invoke(null, pContext, ">> Debug UPS 3 >>");
			lTrace.invoke(null, pContext,
					">> VPLMxIntegrationPublicUtilities.isLicensesGrantedForCollaboration >>");
		} catch (IllegalAccessException e) {
			throw new VPLMIntegException(e);
		} catch (IllegalArgumentException e) {
			throw new VPLMIntegException(e);
		} catch (InvocationTargetException e) {
			throw new VPLMIntegException(e);
		}

		// Technical products checked for collaboration
		String[] lAuthorizedLicenses = { "ENO_ENG_TP", "ENO_TBE_TP",
				"ENOLIIN_AP", "CATVPE_AP", "PAU" };
		Class<?> lInstallUtils = null;
		Method lInstall_IsAuthorizedLicense = null;
	       try {
	            lInstallUtils = Class.forName("com.calnera.vplmintegration.util.VPLMxInstallationUtilities");
	        } catch (ClassNotFoundException e) {
	            throw new VPLMIntegException(e);
	        }
		
	       if (null != lInstallUtils) {
	          // Look up isAuthorizedLicense(Context, String[])
	          try {
	          lInstall_IsAuthorizedLicense = lInstallUtils.getDeclaredMethod("isAuthorizedLicense", Context.class, String[].class );
	          } catch (NoSuchMethodException e) {
	              throw new VPLMIntegException(e);
	          } catch (SecurityException e) {
	              throw new VPLMIntegException(e);
	          }
			if (null == lInstall_IsAuthorizedLicense)
				throw new VPLMIntegException("Method isAuthorizedLicense not found in class VPLMxInstallationUtilities");
		}
			
		try {
			// The names are joined with no separator, so the trace shows one run-together string,
			// for example "ENO_ENG_TPENO_TBE_TP...". It is used for the trace only.
			StringBuilder lBuilder = new StringBuilder();
			for (String lLic: lAuthorizedLicenses)
				lBuilder.append(lLic);
			String lConcatLicense = lBuilder.toString();
			lTrace.invoke(null, pContext,
					"VPLMxInstallationUtilities: technicals products to check : " + lConcatLicense);
				
			// The returned Boolean is unboxed here. A null result from the invoked method would
			// fail with a NullPointerException, which is not caught here.
			lCollaborationLicenseGranted = (boolean) lInstall_IsAuthorizedLicense.invoke(null, pContext, lAuthorizedLicenses);
			lTrace.invoke(null, pContext,
					"isCollaborationLicenseGranted : " + Boolean.toString(lCollaborationLicenseGranted));
	       } catch (IllegalAccessException e) {
				throw new VPLMIntegException(e);
			} catch (IllegalArgumentException e) {
				throw new VPLMIntegException(e);
			} catch (InvocationTargetException e) {
				throw new VPLMIntegException(e);
			}
	
			try {
				lTrace.invoke(null, pContext,
						"<< VPLMxIntegrationPublicUtilities.isLicensesGrantedForCollaboration <<");
				lTrace.invoke(null, pContext, "<< Debug UPS 3 <<");
			} catch (IllegalAccessException e) {
				throw new VPLMIntegException(e);
			} catch (IllegalArgumentException e) {
				throw new VPLMIntegException(e);
			} catch (InvocationTargetException e) {
				throw new VPLMIntegException(e);
			}
		
			return (lCollaborationLicenseGranted);
		}
		
		
		 public static JsonObject transformCollaborationReportToJSON(Context pContext, Hashtable pReportTable) {

		        List lDetailedReport = (List) pReportTable.get("DETAILED_REPORT");
		        List lShortReport = (List) pReportTable.get("SHORT_REPORT");
		        List lErrorMessages = (List) pReportTable.get("ERROR_MESSAGES");
		        String lOperationStatus = (String) pReportTable.get("OPERATION_STATUS");
		        String lErrorMessage = (String) pReportTable.get("ERROR_MESSAGE");

		        JsonObjectBuilder lTransformedRep = Json.createObjectBuilder();

		        JsonArrayBuilder lDetailsRecord = Json.createArrayBuilder();
		        // Null or empty report lists produce no key at all.
		        if (null != lDetailedReport)
		            if (!lDetailedReport.isEmpty()) {
		                for (int i = 0; i < lDetailedReport.size(); i++) {
		                    String message = (String) lDetailedReport.get(i);
		                    lDetailsRecord.add(message);
		                }
		                lTransformedRep.add("DETAILED_REPORT", lDetailsRecord);
		            }

		        JsonArrayBuilder lShortRecord = Json.createArrayBuilder();
		        if (null != lShortReport)
		            if (!lShortReport.isEmpty()) {
		                for (int i = 0; i < lShortReport.size(); i++) {
		                    String message = (String) lShortReport.get(i);
		                    lShortRecord.add(message);
		                }
		                lTransformedRep.add("SHORT_REPORT", lShortRecord);
		            }

		        JsonArrayBuilder lMsgsRecord = Json.createArrayBuilder();
		        // A single ERROR_MESSAGE is emitted on its own and also placed first in the
		        // ERROR_MESSAGES array. Any listed messages follow it. The array is added once filled,
		        // since adding it builds and empties the builder.
		        if (null != lErrorMessage) {
		            lTransformedRep.add("ERROR_MESSAGE", lErrorMessage);
		            lMsgsRecord.add(lErrorMessage);
		        }

		        if ((null != lErrorMessages) && (!lErrorMessages.isEmpty())) {
		            for (int i = 0; i < lErrorMessages.size(); i++) {
		                String message = (String) lErrorMessages.get(i);
		                lMsgsRecord.add(message);
		            }
		        }
		        if (null != lErrorMessage || null != lErrorMessages) {
		            lTransformedRep.add("ERROR_MESSAGES", lMsgsRecord);
		        }
		        if (null != lOperationStatus) {
		            lTransformedRep.add("OPERATION_STATUS", lOperationStatus);
		        }

		        return (lTransformedRep.build());
		    }
}

package com.lanvebex.vplmintegration.operationsync.itf;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * The Abstraction Interface for operations of synchronization
 */
public interface IVPLMJOperationSyncModeler {

	/**
	 * Creates the new feedback information.
	 * 
	 * @param context
	 * @param payload {
	 *                [
	 *                [resultStep, timeStamp, Label] ,
	 *                [
	 *                ParentSourceObjectID,ParentSourcePhysicalID, parentSourceRootObjectID,
	 *                ChildSourceObjectID, ChildSourcePhysicalID, ChildsourceRootObjectID,
	 *                destinationProductContextID, destinationProductPhyID, destinationProductRootObjectID,
	 *                sourceSystem, relationshipName, Xpath_flag, XML_Link_path_iid,
	 *                XML_Link_path_ver_id, UpdateWithParentContext_flag, OperationType
	 *                ]
	 *                ]
	 *                }
	 * @param fdbkSapName ds6wgFDBKInstanceFormat points to Synchro_SAP_Error_Feedback, ds6wgFDBKSystemFormat points to Synchro_System_Error_Feedback, ds6wgFDBKSerializationFormat points to
	 *            Synchro_Serialization_Error_Feedback
	 */
	@Deprecated
	public int autoSynchObjectCreate (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback information.
	 * 
	 * @param context
	 * @param payload {
	 *                [
	 *                [resultStep, timeStamp, Label] ,
	 *                [
	 *                ParentSourceObjectID,ParentSourcePhysicalID, parentSourceRootObjectID,
	 *                ChildSourceObjectID, ChildSourcePhysicalID, ChildsourceRootObjectID,
	 *                destinationProductContextID, destinationProductPhyID, destinationProductRootObjectID,
	 *                sourceSystem, relationshipName, Xpath_flag, XML_Link_path_iid,
	 *                XML_Link_path_ver_id, UpdateWithParentContext_flag, OperationType
	 *                ]
	 *                ]
	 *                }
	 * @param fdbkSapName ds6wgFDBKInstanceFormat points to Synchro_SAP_Error_Feedback, ds6wgFDBKSystemFormat points to Synchro_System_Error_Feedback, ds6wgFDBKSerializationFormat points to
	 *            Synchro_Serialization_Error_Feedback
	 */
	@Deprecated
	public int autoSynchObjectRevise (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Will do a minor revise on related object after a feed back <br/>
	 * <br/>
	 * Example :<br/>
	 * if connection is successful, nothing is done <br/>
	 * if after activate connection is still 'broke' (ie feed back nok on source object), source will be minor revised and then feed back will store correctly the connection state <br/>
	 * if after activate connection is still 'broke' (ie feed back nok on destination object), destination will be minor revised and then feed back will store correctly the connection state <br/>
	 *
	 * @param context The associated context
	 * @param payload the payload recieved via AutoSynchMajorRevise. It contains the 2 connected ids.
	 * @param fdbkSapName ds6wgFDBKInstanceFormat points to Synchro_SAP_Error_Feedback, ds6wgFDBKSystemFormat points to Synchro_System_Error_Feedback, ds6wgFDBKSerializationFormat points to
	 *            Synchro_Serialization_Error_Feedback
	 */
	@Deprecated
	public int autoSynchObjectMinorRevise (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Clone the payload to the destination context.
	 *
	 * @param context context to lock the feedbacks
	 * @param payload A list of String. Infos to be cloned
	 * @param fdbkSapName ds6wgFDBKInstanceFormat points to Synchro_SAP_Error_Feedback, ds6wgFDBKSystemFormat points to Synchro_System_Error_Feedback, ds6wgFDBKSerializationFormat points to
	 *            Synchro_Serialization_Error_Feedback
	 * @throws Exception push context exception
	 */
	@Deprecated
	public int autoSynchObjectClone (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Modify generic related of a given object
	 *
	 * @param context context to lock the feedbacks
	 * @param payload A list of String. Infos to be cloned
	 * @param fdbkSapName ds6wgFDBKInstanceFormat points to Synchro_SAP_Error_Feedback, ds6wgFDBKSystemFormat points to Synchro_System_Error_Feedback, ds6wgFDBKSerializationFormat points to
	 *            Synchro_Serialization_Error_Feedback
	 * @throws Exception push context exception
	 */
	@Deprecated
	public int autoSynchObjectGenericModifyObject (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Context found in payload.
	 *
	 * @param context context to lock the feedbacks
	 * @param payload I/P List<String>
	 *            { [feedbackName, ssType, feedbackParentRelName], [sar ParentId, sar ChildId, error message, error Num] , ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	@Deprecated
	public int autoSynchNavRelAdd (final Context context, final List<String> payload, final String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Contextfound in payload.
	 *
	 * @param context the current context
	 * @param payload I/P Map<String, String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { sourceRootParentId, sar ChildId, connectionID }, ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	@Deprecated
	public int autoSynchNavRelReplace (final Context context, final Map<String, String> payload, final String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Context
	 * found in payload when SAP try to remove connections of a specific navigation relationship.
	 *
	 * @param context the current context
	 * @param payload I/P Map<String, List<String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { sourceRootParentId, [SAR childId1 ,SAR childId2, ...] } ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	@Deprecated
	public int autoSynchNavRelsRemove (final Context context, final Map<String, List<String>> payload, final String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Context found in payload.
	 *
	 * @param context context to lock the feedbacks
	 * @param payload I/P Map<String, String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { sourceRootParentId, sar ChildId, relID }, ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @return : Integer 0=Success, 1= Failed error
	 */
	@Deprecated
	public int autoSynchNavRelRemove (Context context, Map<String, String> payload, String fdbkSapName) throws Exception;

	/**
	 * When SAP call generic Navigation connection modification (idem NavAdd$NavRemove), feedback status are updated according to SAP feedback
	 *
	 * @param context the context to use
	 * @param payload I/P Map<String, String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { ssType, sourceRootParentId, childid1, connectionID,NavType,ConnectionStatus, [ChildId ,ChildId, ...] },
	 *            ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @return : int
	 */
	@Deprecated
	public int autoSynchNavRelGenericModify (Context context, List<String> payload, String fdbkSapName) throws Exception;

	/**
	 * Creates the new feedback information.
	 *
	 * @param context the current context
	 * @param payload {
	 *            [ [resultStep, timeStamp, Label] ,
	 *            [ParentSourceObjectID,ParentSourcePhysicalID, parentSourceRootObjectID,
	 *            ChildSourceObjectID, ChildSourcePhysicalID, ChildsourceRootObjectID,
	 *            destinationProductContextID, destinationProductPhyID, destinationProductRootObjectID,
	 *            sourceSystem, relationshipName, Xpath_flag, XML_Link_path_iid,
	 *            XML_Link_path_ver_id, UpdateWithParentContext_flag, OperationType]
	 *            ]
	 *            }
	 * @param params the ctx + attr for lock and III
	 */
	public int autoSynchronizeObjectCreate (final Context context, final List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Creates the new feedback information.
	 *
	 * @param context the current context
	 * @param payload {
	 *            [ [resultStep, timeStamp, Label] ,
	 *            [ParentSourceObjectID,ParentSourcePhysicalID, parentSourceRootObjectID,
	 *            ChildSourceObjectID, ChildSourcePhysicalID, ChildsourceRootObjectID,
	 *            destinationProductContextID, destinationProductPhyID, destinationProductRootObjectID,
	 *            sourceSystem, relationshipName, Xpath_flag, XML_Link_path_iid,
	 *            XML_Link_path_ver_id, UpdateWithParentContext_flag, OperationType]
	 *            ]
	 *            }
	 * @param params the ctx + attr for lock and III
	 */
	public int autoSynchronizeObjectRevise (final Context context, final List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Will do a minor revise on related object after a feed back <br/>
	 * <br/>
	 * Example :<br/>
	 * if connection is successful, nothing is done <br/>
	 * if after activate connection is still 'broke' (ie feed back nok on source object), source will be minor revised and then feed back will store correctly the connection state <br/>
	 * if after activate connection is still 'broke' (ie feed back nok on destination object), destination will be minor revised and then feed back will store correctly the connection state <br/>
	 *
	 * @param context the current context
	 * @param payload the payload recieved via AutoSynchMajorRevise. It contains the 2 connected ids.
	 * @param params the ctx + attr for lock and III
	 */
	public int autoSynchronizeObjectMinorRevise (final Context context, final List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Clone the payload to the destination context.
	 *
	 * @param context context to lock the feedbacks
	 * @param payload A list of String. Infos to be cloned
	 * @param params the ctx + attr for lock and III
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeObjectClone (Context context, List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Modify generic related of a given object
	 *
	 * @param context context to lock the feedbacks
	 * @param payload A list of String. Infos to be cloned
	 * @param params the ctx + attr for lock and III
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeObjectGenericModifyObject (Context context, List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Context found in payload.
	 *
	 * @param context context to lock the feedbacks
	 * @param payload I/P List<String>
	 *            { [feedbackName, ssType, feedbackParentRelName], [sar ParentId, sar ChildId, error message, error Num] , ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @param params the ctx + attr for lock and III
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeNavRelAdd (final Context context, final List<String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Contextfound in payload.
	 *
	 * @param context the current context
	 * @param payload I/P Map<String, String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { sourceRootParentId, sar ChildId, connectionID }, ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @param params the ctx + attr for lock and III
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeNavRelReplace (final Context context, final Map<String, String> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * Creates the new feedback object (Synced Instances/ ENO_Feedback) in Context
	 * found in payload when SAP try to remove connections of a specific navigation relationship.
	 *
	 * @param context the current context
	 * @param payload I/P Map<String, List<String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { sourceRootParentId, [SAR childId1 ,SAR childId2, ...] } ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @param params the ctx + attr for lock and III
	 * @return : Integer 0=Success, 1= Failed error
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeNavRelsRemove (final Context context, final Map<String, List<String>> payload, final Hashtable<String, Object> params) throws Exception;

	/**
	 * When SAP call generic Navigation connection modification (idem NavAdd$NavRemove), feedback status are updated according to SAP feedback
	 *
	 * @param context the context to use
	 * @param payload I/P Map<String, String>
	 *            { { feedbackName, ssType, feedbackParentRelName }, { ssType, sourceRootParentId, childid1, connectionID,NavType,ConnectionStatus, [ChildId ,ChildId, ...] },
	 *            ... } <br/>
	 *            feedbackParentRelName from ds6wgSyncNavigatedInstancesParentRel <br/>
	 *            ssType from ds6wgSystemType (Nav_SAP_Error_Feedback)
	 * @param params the ctx + attr for lock and III
	 * @return : int
	 * @throws Exception push context exception
	 */
	public int autoSynchronizeNavRelGenericModify (final Context context, final List<String> payload, final Hashtable<String, Object> params) throws Exception;
}

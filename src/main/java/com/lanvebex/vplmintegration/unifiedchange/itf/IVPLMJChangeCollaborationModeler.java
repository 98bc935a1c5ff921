package com.lanvebex.vplmintegration.unifiedchange.itf;

import com.lanvebex.enovia.changeaction.interfaces.IRealizedOperation;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import jakarta.json.JsonObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Services for change objects and actions; an instance is obtained through the factory, which may
 * return null when no implementation is present.
 */
public interface IVPLMJChangeCollaborationModeler {

		/**
		 * Get in input s object ids, synch = publish or sync.
		 * All object will be versionned - only the latest version will be published
		 * @param context Priviledged enovia context
		 * @param listENOIds ENOXXX syntax list of object id
		 * @param actions synch or publish
		 * @throws VPLMIntegException when sync problem
		 */
		public Map<String, String> postProcessingSync(
									matrix.db.Context context, 
									List<String> listENOIds, 
									List<IRealizedOperation> listChangeOperations,
									List<String> actions
									)throws VPLMIntegException;
		/**
		 * 
		 * @param context - Priviledged enovia context
		 * @param listENOIds ENOXXX syntax list of object id
		 * @throws VPLMIntegException when sync problem
		 */
		public Map<String,String>retrieveMappedObjectIds(matrix.db.Context context, List<String> listENOIds)
				throws VPLMIntegException;

		/**
		 * CA Abstraction
		 */
		public Hashtable synchronize(matrix.db.Context context, List<String> listENOCAIds)throws VPLMIntegException;

		/**
		 * 
		 * @param context priv context
		 */
		public Map<String,List<String>> resetAuthoringLockOnChangeOperation(matrix.db.Context context,
				String strENOCAId, 
				String strENOCOMId,
				String strLockMessage) throws VPLMIntegException;
		
		/**
		 * List form of the single change action reset above, taking several change action ids with
		 * the same operation id and lock message.
		 */
		public Map<String,List<String>> resetAuthoringLockOnChangeOperation(matrix.db.Context context,
				List<String> listENOCAIds, 
				String strENOCOMId,
				String strLockMessage) throws VPLMIntegException;
		
		/**
		 * Takes the map returned by resetAuthoringLockOnChangeOperation, so the two calls are
		 * meant to be used as a pair around a collaboration.
		 */
		public void resetAuthoringLockAfterCollaboration(matrix.db.Context context, 
				Map<String, List<String>> mapLockedAfterCollab) throws VPLMIntegException;

		/**
		 * Returns whether the change action tied to the impacted object may be promoted.
		 */
		public boolean isPromotionOfCAAuthorized(matrix.db.Context context, String impactedObjectId) throws VPLMIntegException;
		
		/**
		 * Returns the subset of the given ids whose mirror objects are missing in the approval
		 * state; an empty list means none are missing.
		 */
		public List<String> checkMissingMirrorObjectsInApprovalState(matrix.db.Context context,List<String> list) throws VPLMIntegException;
		
		/**
		 * Returns whether the change action tied to the impacted object may be cancelled.
		 */
		public boolean isCancelOfCAAuthorized(matrix.db.Context context, String impactedObjectId) throws VPLMIntegException;
		
		/**
		 * Converts the report table from a synchronization into JSON; this method declares no
		 * checked exception.
		 */
		public JsonObject transformCollaborationReportToJSON(matrix.db.Context context,Hashtable mapOfObjects);
}

/*
 * Implements ICollaborationModelerAbstraction with string object ids; every method here has an
 * empty body or returns null without reading its arguments.
 */
package com.calnera.vplmintegrationitf.impl;

import com.calnera.vplmintegrationitf.itf.ICollaborationModelerAbstraction;

import java.util.Hashtable;

public class VPLMIntegProductCollaborationAdapter implements
ICollaborationModelerAbstraction {

	/**
	 * Returns null instead of a new object id, so a caller that uses the result must handle null.
	 */
	public String createObject(matrix.db.Context context,
			Hashtable<String,Object> metaAttributesTable,
			Hashtable<String, Object> paramsTable) throws Exception {
		return null;
	}

	public void modifyObject(matrix.db.Context context, String objectIdToUpdate,
			Hashtable<String, Object> metaAttributesTable,
			Hashtable<String, Object> paramsTable) throws Exception {
	}

	public void modifyObject(matrix.db.Context context, String objectIdToUpdate,
			Hashtable<String, Object> metaAttributesTable, String attrName,
			Object attrValue) throws Exception  {
	}

	/**
	 * Like createObject, the revise and clone methods return null, not a new object id.
	 */
	public String reviseObject(matrix.db.Context context, String objectIdToRevise,
			Hashtable<String, Object> paramsTable) throws Exception {
		return null;
	}

	public String cloneObject(matrix.db.Context context, String objectIdToClone,
			Hashtable<String, Object> unUsed, Hashtable<String, Object> subbModIndicatorsTable) throws Exception {
		return null;
	}

	public void deleteObject(matrix.db.Context context,
			Hashtable<String, Object> paramsTable, String objectIdToDelete) throws Exception {

	}

	/**
	 * Returns null in place of a connection id; the source and target ids are not checked.
	 */
	public String addChildObject(matrix.db.Context context, String sourceId,
			String targetId, Hashtable<String, Object> metaAttributesTable,
			Hashtable<String, Object> paramsTable) throws Exception {
		return null;
	}

	
	/**
	 * Also returns null, so callers get no id for the replacement connection.
	 */
	public String replaceChildObject(matrix.db.Context context,
			String listOfTargetIds, String connectionIdToReplace,
			String childInstanceToReplaceWithConenction,
			Hashtable<String,Object> metaAttributesTable) throws Exception {
		return null;
	}

	
	public void removeChildObject(matrix.db.Context context,
			Hashtable<String,Object> metatAtrributesTable,
      String instanceIdToRemove) throws Exception{
	}

	/**
	 * Both modifyRel forms return normally and change nothing in this method, whatever relation id
	 * is given.
	 */
	public void modifyRel(matrix.db.Context context,
			Hashtable<String, Object> metaAttributesTable,
			String relationId, String attrName, String attrValue) throws Exception {
	}

	public void modifyRel(matrix.db.Context context,
		Hashtable<String, Object> metaAttributesTable,
		String relationId,
		Hashtable<String, Object> paramsTable) throws Exception {
}

	
	public String splitRel(matrix.db.Context context,
			Hashtable<String, Object> metaAttributesTable, String relationId)
			throws Exception {
		return null;
	}

}

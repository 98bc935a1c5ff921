/*
 * Declares operations for reading, managing, setting or clearing an object's effectivity and for
 * listing, attaching or detaching model ids. Every method takes a Context and may throw
 * MatrixException, and the five void methods also take a raw TablePrograms Hashtable.
 */
package com.calnera.vplmintegrationitf.itf;

import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMSyncEffectivity {

	String getEffectivity(Context context, String sObjectId) throws MatrixException;

	void manageEffectivity(Context context, String sObjectId, String sModelId, String sFilter, Hashtable TablePrograms) throws MatrixException;
	void setEffectivity(Context context, String sObjectId, String sModelId, Hashtable TablePrograms) throws MatrixException;
	void unsetEffectivity(Context context, String sObjectId, Hashtable TablePrograms) throws MatrixException;
	
	List<String> getAttachedModelIds(Context context, String sObjectId) throws MatrixException;
	/**
	 * Attach and detach both take the id list together with a new effectivity string.
	 */
	void attachModels(Context context, List<String> pDSOIdList, String newEffectivity, Hashtable TablePrograms) throws MatrixException;
	
	void detachModels(Context context, List<String> pDSOIdList, String newEffectivity, Hashtable TablePrograms) throws MatrixException;
	
}

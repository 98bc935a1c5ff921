/*
 * Declares change-object operations in two forms. The nominal form works with VPLMBusObject and
 * throws VPLMIntegException; the deprecated form works with string ids and throws MatrixException,
 * and each deprecated method names its replacement. Both forms cover four tasks: finding change
 * objects for a root affected item, finding root affected items for a change object, attaching
 * root affected items to a change, and adding a child under an affected item with a document and
 * attribute maps. releaseChange and cancelChange take a change id string and report their outcome
 * as a boolean.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.util.MapList;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMChgOperations {

	// Type Constraint
	Set<VPLMBusObject> getChangeObjectsFromRootAffectedItem(final Context iContext, final VPLMBusObject iRootAffectedItem) throws VPLMIntegException;
	
	/**
	 * @deprecated use {@link IVPLMChgOperations#getChangeObjectsFromRootAffectedItem(Context, VPLMBusObject)}
	 */
	@Deprecated
	abstract MapList getChangeObject(final Context iContext, final String iRootAffectedItemId) throws MatrixException;
	
	// Type Constraint
	Set<VPLMBusObject> getRootAffectedItemsFromChangeObject(final Context iContext, final VPLMBusObject iChangeObject) throws VPLMIntegException;
	
	/**
	 * @deprecated use {@link IVPLMChgOperations#getRootAffectedItemsFromChangeObject(Context, VPLMBusObject)}
	 */
	@Deprecated
	abstract List<String> getRootAffectedItems(Context iContext, String iChangeObjectId) throws MatrixException;
	
	// Type Constraint
	void addRootAffectedItemsOnChangeObject(final Context iContext, final VPLMBusObject iChangeObject, final Set<VPLMBusObject> iRootAffectedItems) throws VPLMIntegException;
	
	/**
	 * @deprecated use {@link IVPLMChgOperations#addRootAffectedItemsOnChangeObject(Context, VPLMBusObject, Set)}
	 */
	@Deprecated
	abstract void setRootAffectedItem(Context iContext, String iChangeObjectId, List<String> iRootAffectedItems) throws MatrixException; 

	// Type Constraint
	void addChildUnderAffectedItem(final Context iContext, final VPLMBusObject iAffectedItem, final VPLMBusObject iChild, final VPLMBusObject iDocument,
								   final Map<String, String> iRelAttributes, final Map iDocAttributes) throws VPLMIntegException;
	
	/**
	 * @deprecated use {@link IVPLMChgOperations#addChildUnderAffectedItem(Context, VPLMBusObject, VPLMBusObject, VPLMBusObject, Map, Map)}
	 */
	@Deprecated
	abstract void addExisting(Context iContext, String iChildId, String iParentId, String iDocumentId,
								           Map iRelAttributes, Map iDocAttributes) throws MatrixException;

	
	/**
	 * Only a string-id form exists for these two; no VPLMBusObject counterpart is declared.
	 */
	boolean releaseChange(final Context iContext, final String iChangeId) throws MatrixException;
	
	boolean cancelChange(final Context iContext, final String iChangeId)	throws MatrixException;

}

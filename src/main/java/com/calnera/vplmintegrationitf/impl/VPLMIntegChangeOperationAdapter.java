/*
 * Maps the object-based change API of IVPLMChgOperations onto its older string-id API. Each
 * nominal method turns VPLMBusObject arguments into ids, calls the matching abstract deprecated
 * method that a subclass supplies, and turns any string results back into VPLMBusObject sets. The
 * query methods and addChildUnderAffectedItem use getIdForADK, while
 * addRootAffectedItemsOnChangeObject uses getIdForVPM with a modeler session taken from the
 * context. MatrixException, and PLMxModelerException where a session is used, are rethrown wrapped
 * in VPLMIntegException. releaseChange and cancelChange return false unless a subclass overrides
 * them.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.util.MapList;
import com.calnera.vplmintegrationitf.itf.IVPLMChgOperations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

abstract public class VPLMIntegChangeOperationAdapter implements IVPLMChgOperations {
	// Implementation of the nominal API
	@Override
	public Set<VPLMBusObject> getChangeObjectsFromRootAffectedItem(final Context iContext, final VPLMBusObject iAffectedItem) throws VPLMIntegException {		
		try {
			// A null affected item is passed on as a null id, and getChangeObject decides what
			// that means.
			final String lItemId = (null == iAffectedItem) ? null : iAffectedItem.getIdForADK();
			final MapList lChangeObjects = getChangeObject(iContext, lItemId);
			// Sized to the row count; a null MapList gives an empty set, never null.
			final Set<VPLMBusObject> lCNs = new HashSet<VPLMBusObject>((null == lChangeObjects) ? 0 : lChangeObjects.size());
			if(null != lChangeObjects) {
				for(final Object lChangeObject : lChangeObjects) {
					// Each row is expected to be a Map holding the change id under the key "id".
					final Map<?, ?> map = (Map<?, ?>) lChangeObject;
					final String lChangeId = (String) map.get("id");
					lCNs.add(new VPLMBusObject(iContext, lChangeId));
				}
			}
			return lCNs;
		} catch(final MatrixException pEx) {
			throw new VPLMIntegException(pEx);
		}

	}

	@Override
	public Set<VPLMBusObject> getRootAffectedItemsFromChangeObject(final Context iContext, final VPLMBusObject iChangeObject) throws VPLMIntegException {		
		try {
			// A null change object is passed on as a null id.
			final String lChangeId = (null == iChangeObject) ? null : iChangeObject.getIdForADK();
			final List<String> lAffectedItems = getRootAffectedItems(iContext, lChangeId);			
			
			// As above, a null list from getRootAffectedItems gives an empty set rather than null.
			final Set<VPLMBusObject> lAffectedItemsBO = new HashSet<VPLMBusObject>((null == lAffectedItems) ? 0 : lAffectedItems.size());
			if(null != lAffectedItems) {
				for(final String lAffectedItem : lAffectedItems)
					lAffectedItemsBO.add(new VPLMBusObject(iContext, lAffectedItem));
			}
			return lAffectedItemsBO;
		} catch(final MatrixException pEx) {
			throw new VPLMIntegException(pEx);
		}
	}

	@Override
	public void addRootAffectedItemsOnChangeObject(final Context iContext, final VPLMBusObject iChangeObject, final Set<VPLMBusObject> iRootAffectedItems)
	throws VPLMIntegException {
		PLMCoreModelerSession lSession = null;
		try {
			// The session is needed because these ids come from getIdForVPM, unlike the
			// getIdForADK ids used by the query methods.
			lSession = PLMCoreModelerSession.getPLMCoreModelerSessionFromContext(iContext);
			final List<String> lAffectedItems;
			// A null set stays null instead of becoming an empty list, so setRootAffectedItem can
			// tell "nothing given" from "empty".
			if(null != iRootAffectedItems) {
				lAffectedItems = new ArrayList<String>(iRootAffectedItems.size());
				for(final VPLMBusObject lAffectedItem : iRootAffectedItems) {
					// Null elements are skipped, so a set of three with one null yields a list of
					// two ids.
					if(null != lAffectedItem) {
						lAffectedItems.add(lAffectedItem.getIdForVPM(lSession));
					}					
				}
			} else {
				lAffectedItems = null;
			}
			
			final String lChangeId = (null == iChangeObject) ? null : iChangeObject.getIdForVPM(lSession);
			setRootAffectedItem(iContext, lChangeId, lAffectedItems);
			
		} catch(final MatrixException pEx) {
			throw new VPLMIntegException(pEx);
		}catch(final PLMxModelerException pEx) {
			throw new VPLMIntegException(pEx);
		}
	}
	
	@Override
	public void addChildUnderAffectedItem(final Context iContext, final VPLMBusObject iAffectedItem, final VPLMBusObject iChild,
			final VPLMBusObject iDocument, final Map<String, String> iRelAttributes, final Map iDocAttributes)
	throws VPLMIntegException {
		try {
			// Any of the three objects may be null and is then passed as a null id.
			final String lAffectedItemId = (null == iAffectedItem) ? null : iAffectedItem.getIdForADK();
			final String lChildId = (null == iChild) ? null : iChild.getIdForADK();
			final String lDocumentId = (null == iDocument) ? null : iDocument.getIdForADK();
			// addExisting takes the child, then its parent (the affected item), then the document.
			addExisting(iContext, lChildId, lAffectedItemId, lDocumentId, iRelAttributes, iDocAttributes);
			
		} catch(final MatrixException pEx) {
			throw new VPLMIntegException(pEx);
		}
	}
	
	@Override
	public boolean releaseChange(final Context iContext, final String iChangeId) throws MatrixException {
		// Default returns false without doing anything unless a subclass overrides it.
		return false;
	}

	@Override
	public boolean cancelChange(final Context iContext, final String iChangeId) throws MatrixException {
		// Same default as releaseChange: false and no action.
		return false;
	}
	
	// Implementation of the deprecated API
	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	abstract public List<String> getRootAffectedItems(Context iContext, String iChangeObjectId) throws MatrixException;
	
	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	abstract public void setRootAffectedItem(Context iContext, String iChangeObjectId, List<String> iRootAffectedItems)
	throws MatrixException;
	
	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	abstract public MapList getChangeObject(final Context iContext, final String iRootAffectedItemId) throws MatrixException;
	
	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	abstract public void addExisting(Context iContext, String iChildId, String iParentId, String iDocumentId,
			Map iRelAttributes, Map iDocAttributes) throws MatrixException;

}

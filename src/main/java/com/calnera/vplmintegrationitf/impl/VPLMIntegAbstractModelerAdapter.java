/*
 * Gives a do-nothing implementation of IVPLMModelerAbstraction: each create, clone and replace
 * method returns null, deleteReference returns false, and the two void methods return at once. A
 * subclass can extend it, override only the modeler operations it supports and inherit these
 * defaults for the rest. No state is kept and no argument is read, so null sessions or entities
 * cause no error here.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplm.data.interfaces.IPLMStreamData;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.calnera.vplmintegrationitf.itf.IVPLMModelerAbstraction;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class VPLMIntegAbstractModelerAdapter implements IVPLMModelerAbstraction {

	@Override
	public PLMxReferenceEntity createReference(PLMCoreModelerSession iSession, String iVPMType, Hashtable iAttributes) throws Exception {
		// Callers of the default get null, so code using the created reference must check it
		// before use.
		return null;
	}

	@Override
	public PLMxRefInstanceEntity createRefInstance(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMParentReference,
	                                               PLMxReferenceEntity iVPMChildReference, Hashtable iRefInstanceAttributes)
	        throws Exception {
		return null;
	}

	@Override
	public PLMxRepresentationEntity createRepReference(PLMCoreModelerSession iSession, List<IPLMStreamData> iStreams, String iPrefixFormat,
	                                                   Hashtable iRepAttributes) throws Exception {
		return null;
	}

	@Override
	public PLMxRepInstanceEntity createRepInstance(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReference,
	                                               PLMxRepresentationEntity iVPMRepresentation, Hashtable iRepInstanceAttributes)
	        throws Exception {
		return null;
	}

	@Override
	public PLMxRefInstanceEntity replaceReference(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToReplace, PLMxReferenceEntity iNewReference)
	        throws Exception {
		return null;
	}

	/**
	 * Returns without deleting anything or touching the session.
	 */
	@Override
	public void deleteRefInstance(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToReplace)
	        throws Exception {
	}

	/**
	 * Leaves the representation's streams as they were.
	 */
	@Override
	public void updateRepStreams(PLMCoreModelerSession iSession, PLMxRepresentationEntity iVPMRepresentation,
			List<IPLMStreamData> iStreams) throws Exception {
	}

	@Override
	public PLMxRefInstanceEntity cloneRefInstance(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToClone)
	        throws Exception {
		return null;
	}

	@Override
	public PLMxReferenceEntity cloneReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToClone,
	                                           Map<String, String> someAttributes, boolean iMajorOnly) throws Exception {
		return null;
	}

	@Override
	public boolean deleteReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToDelete)
	        throws Exception {
		// false tells the caller that nothing was deleted.
		return false;
	}

	/**
	 * This five-argument overload does not delegate to the four-argument one, so overriding only
	 * one of them leaves the other returning null.
	 */
	@Override
	public PLMxReferenceEntity cloneReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToClone,
	                                           Map<String, String> someAttributes, boolean iMajorOnly, boolean isFunctionalClone) throws Exception {
		return null;
	}

}

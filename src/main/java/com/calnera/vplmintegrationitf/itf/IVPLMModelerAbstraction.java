/*
 * Declares the modeler operations run against a PLMCoreModelerSession. They create references,
 * reference instances linking a parent reference to a child reference, representations built from
 * stream data, and instances of those representations under a reference; they also replace, clone
 * and delete. Creation takes attributes as a raw Hashtable, while cloning takes a Map<String,
 * String>. Every method declares throws Exception, so callers must catch or declare any checked
 * exception.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplm.data.interfaces.IPLMStreamData;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public interface IVPLMModelerAbstraction {
    PLMxReferenceEntity createReference(PLMCoreModelerSession iSession, String iVPMType, Hashtable iAttributes) throws Exception;

    PLMxRefInstanceEntity createRefInstance(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMParentReference,
                                            PLMxReferenceEntity iVPMChildReference, Hashtable iRefInstanceAttributes) throws Exception;

    PLMxRepresentationEntity createRepReference(PLMCoreModelerSession iSession, List<IPLMStreamData> iStreams, String iPrefixFormat, Hashtable iRepAttributes) throws Exception;

    /**
     * Works on an existing representation and a new stream list, unlike createRepReference, which
     * also takes a prefix format and attributes.
     */
    void updateRepStreams(PLMCoreModelerSession iSession, PLMxRepresentationEntity iVPMRepresentation, List<IPLMStreamData> iStreams) throws Exception;

    PLMxRepInstanceEntity createRepInstance(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReference,
                                            PLMxRepresentationEntity iVPMRepresentation, Hashtable iRepInstanceAttributes) throws Exception;

    void deleteRefInstance(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToReplace) throws Exception;

    /**
     * Takes the instance whose reference is to be swapped and the new reference to put in its
     * place.
     */
    PLMxRefInstanceEntity replaceReference(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToReplace,
                                           PLMxReferenceEntity iNewReference) throws Exception;

    PLMxRefInstanceEntity cloneRefInstance(PLMCoreModelerSession iSession, PLMxRefInstanceEntity iVPMRefInstanceToClone) throws Exception;

    PLMxReferenceEntity cloneReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToClone,
                                       Map<String, String> someAttributes, boolean iMajorOnly) throws Exception;

    /**
     * Overload adding isFunctionalClone to the four-argument form; an implementation must supply
     * both.
     */
    PLMxReferenceEntity cloneReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToClone,
                                       Map<String, String> someAttributes, boolean iMajorOnly, boolean isFunctionalClone) throws Exception;

    /**
     * Reports its outcome as a boolean, unlike deleteRefInstance, which returns nothing.
     */
    boolean deleteReference(PLMCoreModelerSession iSession, PLMxReferenceEntity iVPMReferenceToDelete) throws Exception;
}

/*
 * Performs versioning and connection work for collaboration through platform services.
 * reviseObjects and cloneObjects share one flow: build one add-version request per object keyed by
 * physical id, submit them all in a single addVersions call, then turn each new version id back
 * into a navigable object in input order. The connection methods delegate to the connection
 * authoring service and wrap CommonWebException in VPLMIntegException. The other object and
 * relation methods have empty bodies or return null.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.enovia.versioning.factory.VersioningFactory;
import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParameters;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.NavBusConnectionWrapperInfo;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Adapter between VPLM Collaboration interface and MF services that are used by VPLM Collaboration.
 */
public class VPLMIntegInternalCollaborationModelerServicesAdapter {
  /**
   * Default constructor.
   */
  public VPLMIntegInternalCollaborationModelerServicesAdapter () {
  }
  
  public INavBusObject createObject(Context context, Hashtable<String,Object> metaAttributesTable,Hashtable<String, Object> paramsTable) throws VPLMIntegException {
    return null;
  }
  
  public List<INavBusObject> createObjects(Context context, List<IMdBusinessObjectInputParameters> mboInputParamsList) throws VPLMIntegException {
    return null;
  }

  public void modifyObject(Context context, INavBusObject mbo, Hashtable<String, Object> metaAttributesTable, Hashtable<String, Object> paramsTable) throws VPLMIntegException {
  }

  public void modifyObject(Context context, INavBusObject mbo, Hashtable<String, Object> metaAttributesTable, Hashtable<String, Object> paramsTable,
          Hashtable<String, Object> hashtable) throws VPLMIntegException {
  }

  public void modifyObject(Context context, INavBusObject mbo, Hashtable<String, Object> metaAttributesTable, String attrName, Object attrValue) throws VPLMIntegException {
  }

  public INavBusObject reviseObject(Context context, INavBusObject objectToRevise, Hashtable<String, Object> paramsTable) throws VPLMIntegException {
    return null;
  }
  /**
   * Revises all listed objects in one batch and returns the new versions in input order. Each
   * element must implement IOxIdentifiable, or the cast throws ClassCastException. An empty list
   * still calls addVersions, with an empty map, and yields an empty result.
   */
  public List<INavBusObject> reviseObjects(Context context, List<INavBusObject> listObjectsTorevise, Hashtable<String, Object> listParams) throws VPLMIntegException {
    List<INavBusObject> listRevisions = new ArrayList<INavBusObject>();
    IVersioningServices vServices;
    try {
      vServices = VersioningFactory.getVersioningServices();
    } catch (ENOVersioningException versEx) {
      throw new VPLMIntegException(versEx);
    }
    // Requests are keyed by physical id, so two list entries with the same physical id leave only
    // the last request in the map; both entries later read that one request and resolve to the
    // same new version.
    Map<String,IRequestAddVersion> mapBusToRequests = new HashMap<String,IRequestAddVersion>();
    try {
      for (INavBusObject busObjectToRevise : listObjectsTorevise) {
        String objectIdToRevise = ((IOxIdentifiable)busObjectToRevise).getOxid().getPhysicalid();
        Map<String,ENOVersioningSemanticRelationType> mapSemRel = new HashMap<String,ENOVersioningSemanticRelationType>();
        // The EVOLUTION relation links each new version to its source object; this is the only
        // step where revising differs from the STUDY-based cloning below.
        mapSemRel.put(objectIdToRevise, ENOVersioningSemanticRelationType.EVOLUTION);
        IRequestAddVersion request = vServices.newRequestAddVersion(null, mapSemRel);
        mapBusToRequests.put(objectIdToRevise,request);
      }
      // The second loop reads getNewVersionId from these same request objects, so it runs only
      // after this batch call has returned.
      vServices.addVersions(context, mapBusToRequests);
    } catch (ENOVersioningException rexEx) {
      throw new VPLMIntegException(rexEx);
    }
    // Iterates the input list rather than the map so results keep input order; for example, inputs
    // A then B give their new versions A' then B'.
    for (INavBusObject navBus : listObjectsTorevise) {
      IRequestAddVersion request = mapBusToRequests.get(((IOxIdentifiable)navBus).getOxid().getPhysicalid());
      Oxid targetOxid = null;
      try {
        // The new version's physical id becomes an Oxid and then an INavBusObject. A
        // CommonWebException or MatrixException in either step ends the method, and the revisions
        // collected so far are not returned.
        targetOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, request.getNewVersionId());
        INavBusObject revisedObject = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, targetOxid);
        listRevisions.add(revisedObject);
      } catch (CommonWebException e) {
        throw new VPLMIntegException(e);
      } catch (MatrixException e) {
        throw new VPLMIntegException(e);
      }
    }
    return listRevisions;
  }
  
  public INavBusObject cloneObject(Context context, INavBusObject objectToClone, Hashtable<String, Object> changedMetatAttrTable, Hashtable<String, Object> subbModIndicatorsTable) throws VPLMIntegException {
    return null;
  }
  
  /**
   * Same batch flow as reviseObjects, and the same ordering and duplicate-id rules apply, but each
   * new version is linked to its source with the STUDY relation.
   */
  public List<INavBusObject> cloneObjects(Context context, List<INavBusObject> listObjectsToClone, Hashtable<String, Object> listMetaAttributes,
      Hashtable<String, Object> listSubModIndicators) throws VPLMIntegException {
    List<INavBusObject> listClones = new ArrayList<INavBusObject>();
    IVersioningServices vServices;
    try {
      vServices = VersioningFactory.getVersioningServices();
    } catch (ENOVersioningException versEx) {
      throw new VPLMIntegException(versEx);
    }
    Map<String,IRequestAddVersion> mapBusToRequests = new HashMap<String,IRequestAddVersion>();
    try {
      for (INavBusObject busObjectToClone : listObjectsToClone) {
        String objectIdToStudy = ((IOxIdentifiable)busObjectToClone).getOxid().getPhysicalid();
        Map<String,ENOVersioningSemanticRelationType> mapSemRel = new HashMap<String,ENOVersioningSemanticRelationType>();
        mapSemRel.put(objectIdToStudy, ENOVersioningSemanticRelationType.STUDY);
        IRequestAddVersion request = vServices.newRequestAddVersion(null, mapSemRel);
        mapBusToRequests.put(objectIdToStudy,request);
      }
      vServices.addVersions(context, mapBusToRequests);
    } catch (ENOVersioningException rexEx) {
      throw new VPLMIntegException(rexEx);
    }
    // Each lookup uses the physical id of the input object, so results follow input order and
    // match the requests built above.
    for (INavBusObject navBus : listObjectsToClone) {
      IRequestAddVersion request = mapBusToRequests.get(((IOxIdentifiable)navBus).getOxid().getPhysicalid());
      Oxid targetOxid = null;
      try {
        targetOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, request.getNewVersionId());
        INavBusObject clonedObject = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, targetOxid);
        listClones.add(clonedObject);
      } catch (CommonWebException e) {
        throw new VPLMIntegException(e);
      } catch (MatrixException e) {
        throw new VPLMIntegException(e);
      }
    }
    
    return listClones;
  }

  public void deleteObject(Context context, Hashtable<String, Object> paramsTable, List<INavBusObject> mboTodeleteList) throws VPLMIntegException {

  }

  /**
   * Forwards all arguments unchanged to the connection authoring service's insert and returns its
   * connection. On CommonWebException the stack trace is printed to standard error before the
   * exception is wrapped.
   */
  public INavBusConnection insert(Context context, INavBusObject navBusFirst, INavBusObject navBusSecond,
      Set<INavBusConnection> setOfConnections, Set<String> setOfRelAttribute, Hashtable<IPLMDictionaryPublicAttributeItf,Object> hashtable,
      IBLParameters blParams, Hashtable<String, Object> params) throws VPLMIntegException {
    try {
      return AuthoringServicesProvider.getConnectionAuthoringServices().insert(context, navBusFirst, navBusSecond, setOfConnections, setOfRelAttribute, hashtable, blParams, params);
    } catch (CommonWebException exec) {
      exec.printStackTrace();
      throw new VPLMIntegException(exec);
    }
  }

  /**
   * Batch form: hands the whole wrapper list to the service in a single call and returns the
   * service's list as is.
   */
  public List<INavBusConnection> insert(Context context, List<NavBusConnectionWrapperInfo> listOfConnectionsInfo,
      IBLParameters blParams, Hashtable<String, Object> params) throws VPLMIntegException {
    try {
      return AuthoringServicesProvider.getConnectionAuthoringServices().insert(context, listOfConnectionsInfo, blParams, params);
    } catch (CommonWebException exec) {
      exec.printStackTrace();
      throw new VPLMIntegException(exec);
    }
  }

  /**
   * Delegates to the service's replace with the connections to replace and the replacement
   * connection; only CommonWebException is converted to VPLMIntegException.
   */
  public INavBusConnection replace(Context context, INavBusObject navBusObjectTwo,
      Set<INavBusConnection> setOfConnectionToReplace, INavBusConnection navBusToReplaceWithConnection,
      Hashtable<IPLMDictionaryPublicAttributeItf, Object> hashOfAttributesValues, IBLParameters blParams, Hashtable<String, Object> params)
      throws VPLMIntegException {
    try {
      return AuthoringServicesProvider.getConnectionAuthoringServices().replace(context, navBusObjectTwo, setOfConnectionToReplace, navBusToReplaceWithConnection, hashOfAttributesValues, blParams, params);
    } catch (CommonWebException e) {
      throw new VPLMIntegException(e);
    }
  }

  /**
   * Deletes connections one at a time through one service instance and counts each call that
   * returns normally. A failure stops the loop and throws, so the count is not returned and
   * earlier deletions are not undone here; for three connections where the second fails, one
   * delete has already been issued.
   */
  public int delete(Context context, List<INavBusConnection> listOfConnections, Hashtable<String, Object> params)
      throws VPLMIntegException {
    int deleted = 0;
    try {
      IConnectionAuthoringServices connectionServices = AuthoringServicesProvider.getConnectionAuthoringServices();
      for (INavBusConnection busCnx : listOfConnections) {
        connectionServices.delete(context, busCnx, params);
        deleted++;
      }
    } catch (CommonWebException e) {
      throw new VPLMIntegException(e);
    }
    // The number of connections deleted.
    return deleted;
  }
  
  public void modifyRel(Context context, Hashtable<String, Object> metaAttributesTable, INavBusConnection netBusConnection, String attrName, String attrValue) throws VPLMIntegException {
  }

  public void modifyRel(Context context, Hashtable<String, Object> metaAttributesTable, INavBusConnection mbo, Hashtable<String, Object> paramsTable) throws VPLMIntegException {
  }

  public INavBusConnection duplicateRel(Context context, Hashtable<String, Object> metaAttributesTable, INavBusConnection mbo) throws VPLMIntegException {
    return null;
  }
}

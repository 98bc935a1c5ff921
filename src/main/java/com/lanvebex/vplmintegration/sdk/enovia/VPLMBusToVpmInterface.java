package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Collection;
import java.util.Map;

import matrix.db.Context;

/** This interface provides a way to get the VPM's entities correspondent 
 *  from a set of ENOVIA's business objects or business relations
 */
interface VPLMBusToVpmInterface {
	/** Get VPM ids corresponding to a specific set of ENOVIA's business objects.
	 *  @param busObjects List business objects to retrieve
	 *  @return Lookup table linking ENOVIA's business object to VPM's Id
	 */
	Map<VPLMBusObject,String> getVpmIdsFromEnoviaObjects(Context ctx, Collection<VPLMBusObject> busObjects) throws VPLMIntegException;

	/** Get VPM ids corresponding to a specific set of ENOVIA's connections.
	 *  @param busConnections List business connections to retrieve
	 *  @return Lookup table linking ENOVIA's business connection to VPM's Id
	 */
	Map<VPLMBusConnection,String> getVpmIdsFromEnoviaConnections(Context ctx, Collection<VPLMBusConnection> busConnections) throws VPLMIntegException;
	
	/** Get VPM entities corresponding to a specific set of ENOVIA's business objects.
	 * @param busObjects List business objects to retrieve
	 * @return Lookup table linking ENOVIA's business object to VPM's entity
	 */
	Map<VPLMBusObject,PLMxEntityDef> getVpmEntitiesFromEnoviaObjects(Context ctx, PLMCoreModelerSession session, Collection<VPLMBusObject> busObjects) throws VPLMIntegException;

	/** Get VPM entities corresponding to a specific set of ENOVIA's business connections.
	 * @param busConnections List business connection to retrieve
	 * @return Lookup table linking ENOVIA's business connection to VPM's entity
	 * @throws VPLMIntegException When retrieve problem occurred
	 */
	Map<VPLMBusConnection,PLMxEntityDef> getVpmEntitiesFromEnoviaConnections(Context ctx, PLMCoreModelerSession session, Collection<VPLMBusConnection> busConnections) throws VPLMIntegException;
	
	/**
	 * Reverse of the lookups above: maps one VPM entity back to the ENOVIA physical id of its
	 * business object or connection. Unlike the map-returning methods, it handles a single entity,
	 * so a batch of entities costs one call each. Entity lookups need a PLMCoreModelerSession, but
	 * this method takes only the ENOVIA context. Failures surface as VPLMIntegException.
	 */
	String getEnoviaPhysicalIdFromVpmEntity(Context ctx, PLMxEntityDef entity) throws VPLMIntegException;
}

package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Set;

import matrix.db.Context;

/**
 * Lookups from a source object to its synchronized counterpart, either through the active mapping
 * configuration or through former mappings.
 */
public interface IVPLMSyncMappingUtility
{	
	/**
	 * Realms of objects
	 */
	public enum Realm
	{
		/** 
		 * Object is located within Matrix (may have mappings)
		 */
		MATRIX,
		/** 
		 * Object is located within VPLM (may have mappings - set of which may help deduce mapping)
		 */
		VPLM;
	}
	
	/**
	 * Retrieve the mapped object of a given one
	 * @param context ENOVIA context in use
	 * @param from The &quot;source&quot; object (which is to be synced)
	 * @return The &quot;Target&quot; object, found using mapping related linear traversal through the applied mapping configuration
	 * @throws VPLMIntegException
	 */
	public VPLMBusObject getMappedObject(Context context, VPLMBusObject from) throws VPLMIntegException;
	
	/**
	 * Using the given mapping configuration, retrieve an old one
	 * @param context ENOVIA context in use
	 * @param fromMapped A {@link VPLMBusObject} which has been the target of a mapping operation but which mapping is no more active on the applied mapping configuration
	 * @return The {@link Set} of {@link VPLMBusObject}, which can be either :<ul>
	 * <li>The &quot;source&quot; object (which is to be synced), found using mapping related opposite traversal through the applied mapping configuration (MATRIX to VPLM | fromMapped in 3DSpace)</li>
	 * <li>The &quot;source&quot; object, found using mapping related linear traversal through the applied mapping configuration (VPLM to MATRIX | fromMapped in MATRIX)</li>
	 * <li>A pair which has been proposed at first choice but denied due to alias references in 3DSpace, which in turns selected another object and then impacted this mapping(VPLM to MATRIX)</li>
	 * <li>A pair which has been proposed at first choice but denied due to alias references in 3DSpace, then selected last resort for this current proposing object (VPLM to MATRIX)</li>
	 * </ul>
	 * @throws VPLMIntegException
	 */
	public Set<VPLMBusObject> getMappedObjects(Context context, VPLMBusObject fromMapped) throws VPLMIntegException;
	
}

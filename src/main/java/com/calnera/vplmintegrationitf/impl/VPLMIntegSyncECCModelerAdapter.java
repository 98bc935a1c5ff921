/*
 * Adapts the effectivity calls made with VPLMBusObject and VPLMBusConnection wrappers to abstract
 * methods that take DomainObject handlers, string ids and StringLists, so a subclass implements
 * only those older signatures. Each public method forwards to its matching abstract method,
 * passing null on when the wrapper argument is null, and converts the result back into wrapper or
 * entry form. Checked exceptions from the delegate come back as VPLMIntegException. No state is
 * kept apart from the two constant keys used to read the map returned by
 * getRelValidatedEffectivity.
 */
package com.calnera.vplmintegrationitf.impl;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.DomainObject;
import com.calnera.apps.domain.util.MapList;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncECCModelerAbstraction;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * This class should be used as a base when implementing {@link IVPLMSyncECCModelerAbstraction}.<br/>
 * The calls to the different methods of the interface are forwarded to the dedicated
 * abstract methods with deprecated signature
 */
public abstract class VPLMIntegSyncECCModelerAdapter implements IVPLMSyncECCModelerAbstraction
{
	/**
	 * @see IVPLMSyncECCModelerAbstraction#isConfigured(Context, VPLMBusObject)
	 */
	public boolean isConfigured(Context context, VPLMBusObject modelerObject) throws VPLMIntegException
	{
		try
		{
			// A null modelerObject reaches isPartConfigured as a null handler, so the subclass
			// must accept null.
			return this.isPartConfigured(context, modelerObject == null ? null : modelerObject.getHandlerForADK());
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#getEffectivityValidated(Context, VPLMBusConnection)
	 */
	public Map.Entry<String, StringList> getEffectivityValidated(Context context, VPLMBusConnection relationship) throws VPLMIntegException
	{
		try
		{
			// The returned row is read through the XML_EXPRESSION and XML_DICTIONARY keys, so the
			// subclass must fill the map under those exact names.
			Map eltRow = this.getRelValidatedEffectivity(context, relationship == null ? null : relationship.getIdForADK());
			if(eltRow == null) return null ;
			
			String expression = (String) eltRow.get(XML_EXPRESSION);
			// A missing expression yields no entry even when a dictionary is present, so callers
			// see the same null as for a missing row.
			if(expression == null) return null ;			

			// The dictionary may be absent; the entry is then built with a null value rather than
			// skipped.
			StringList dico = (StringList) eltRow.get(XML_DICTIONARY);
			
			// For example, a row holding xmlExpression "E" and a dictionary list L becomes the
			// entry ("E", L).
			return new AbstractMap.SimpleEntry<String, StringList>(expression, dico);
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#setEffectivityValidated(Context, VPLMBusConnection, Map.Entry)
	 */
	public void setEffectivityValidated(Context context, VPLMBusConnection relationship, Map.Entry<String, String> effInfo) throws VPLMIntegException
	{
		try
		{
			String expression = null;
			String dico = null;
			
			// With a null effInfo, both expression and dico stay null and are still forwarded, so
			// the subclass receives a call with two null values rather than no call.
			if(effInfo != null)
			{
				expression = effInfo.getKey();
				dico = effInfo.getValue();
			}
			
			this.setRelValidatedEffectivity(context, relationship == null ? null : relationship.getIdForADK(), expression, dico);
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#hasEffectivityTypeOfUnit(Context, VPLMBusConnection)
	 */
	public boolean hasEffectivityTypeOfUnit(Context context, VPLMBusConnection relationship) throws VPLMIntegException
	{
		try
		{
			return this.checkEffectivityTypeIsUnit(context, relationship == null ? null : relationship.getIdForADK());
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#storeEffectivityCurrent(Context, VPLMBusObject, int)
	 */
	public void storeEffectivityCurrent(Context context, VPLMBusObject modelerObject, int configurationId) throws VPLMIntegException
	{
		// Exception is caught here, not only MatrixException, because storeCurrentEffectivity
		// declares Exception.
		try
		{
			this.storeCurrentEffectivity(context, modelerObject == null ? null : modelerObject.getHandlerForADK(), configurationId);
		}
		catch (Exception e)
		{
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#getModelsWithEffectivityCurrent(Context)
	 */
	public Set<VPLMBusObject> getModelsWithEffectivityCurrent(Context context) throws VPLMIntegException
	{
		try
		{
			// StringList is assigned to List<String> here, so each element is used directly as a
			// business object id.
			List<String> res = this.getCurrentModelsInStructure();
			
			// A null list from the subclass becomes an empty set, so callers never receive null.
			if(res == null) return new HashSet<VPLMBusObject>(0);
			
			// Sized to the id count so the set is allocated up front.
			Set<VPLMBusObject> ret = new HashSet<VPLMBusObject>(res.size());
			for(final String busId : res)
			{
				// Every wrapper is built with the caller's context; the abstract lookup itself
				// takes none.
				ret.add(new VPLMBusObject(context, busId));
			}
			
			return ret;
		}
		catch (Exception e)
		{
			// The broad catch also wraps any failure while building a VPLMBusObject, not just
			// failures of the lookup.
			throw new VPLMIntegException(e);
		}
	}
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#isPartConfigured(Context, DomainObject)
	 */
	@Deprecated
	public abstract boolean isPartConfigured(Context context, DomainObject model) throws MatrixException;
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#getRelValidatedEffectivity(Context, String)
	 */
	@Deprecated
	public abstract Map getRelValidatedEffectivity(Context context, String relationshipId) throws MatrixException;
	
	/** ONLY FOR BACKWARD COMPATIBILITY => BEWARE ==> FULL MAPLIST MODE SHOULD BE PREFERED
	 * @see IVPLMSyncECCModelerAbstraction#getRelValidatedEffectivity(Context, MapList)
	 */
	@Deprecated
	public abstract MapList getRelValidatedEffectivity(Context context, MapList objectList) throws MatrixException;
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#setRelValidatedEffectivity(Context, String, String, String)
	 */
	@Deprecated
	public abstract void setRelValidatedEffectivity(Context context, String relationshipId, String expression, String dico) throws MatrixException;
	
	/** ONLY FOR BACKWARD COMPATIBILITY => BEWARE ==> FULL MAPLIST MODE SHOULD BE PREFERED
	 * @see IVPLMSyncECCModelerAbstraction#setRelValidatedEffectivity(Context, MapList)
	 */
	@Deprecated
	public abstract void setRelValidatedEffectivity(Context context, MapList dataArguments) throws MatrixException;
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#checkEffectivityTypeIsUnit(Context, String)
	 */
	@Deprecated
	public abstract boolean checkEffectivityTypeIsUnit(Context context, String objectId) throws MatrixException;
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#storeCurrentEffectivity(Context, DomainObject, int)
	 */
	@Deprecated
	public abstract void storeCurrentEffectivity(Context context, DomainObject model, int variantId) throws Exception;
	
	/**
	 * @see IVPLMSyncECCModelerAbstraction#getCurrentModelsInStructure()
	 */
	@Deprecated
	public abstract StringList getCurrentModelsInStructure() throws MatrixException;
	
	// PRIVATE
	private static final String XML_EXPRESSION = "xmlExpression";
	/**
	 * Both keys must match the names the subclass writes into the map returned by
	 * getRelValidatedEffectivity.
	 */
	private static final String XML_DICTIONARY = "xmlDictionary";
}

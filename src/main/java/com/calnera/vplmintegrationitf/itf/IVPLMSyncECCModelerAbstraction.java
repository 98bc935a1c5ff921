package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.DomainObject;
import com.calnera.apps.domain.util.MapList;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Every effectivity service comes in two forms: a current one taking VPLMBusObject or
 * VPLMBusConnection and throwing VPLMIntegException, and a deprecated one taking ids or
 * DomainObject and throwing MatrixException. VPLMIntegSyncECCModelerAdapter forwards the first
 * form to the second.
 */
public interface IVPLMSyncECCModelerAbstraction
{	
	/**
	 * Check whether the a given Modeler object is &quot;configured with an effectivity&quot;
	 * @param context ENOVIA context in use
	 * @param part the Modeler object
	 * @return <tt>true</tt> if the object is effectivity configured
	 * @throws VPLMIntegException
	 */
	public boolean isConfigured(Context context, VPLMBusObject part) throws VPLMIntegException;
	
	
	/**
	 * Check whether a given Modeler Object is &quot;configured with an effectivity&quot;
	 * @param context ENOVIA context in use
	 * @param part the Modeler part object
	 * @return <tt>true</tt> if the part is configured
	 * @throws MatrixException
	 * @deprecated rather use {@link #isConfigured(Context, VPLMBusObject)}
	 */
	@Deprecated
	public boolean isPartConfigured(Context context, DomainObject part) throws MatrixException;

	/**
	 * Retrieve for a given 3DSpace relationship the effectivity filter related informations (Validated)
	 * @param context ENOVIA context in use
	 * @param relationship the 3DSpace relationship object
	 * @return {@link java.util.AbstractMap.SimpleEntry} &lt;Expression, Effectivity Dictionary&gt; (<i>or <tt>null</tt> if not found)</i>
	 * @throws VPLMIntegException
	 */
	public Map.Entry<String, StringList> getEffectivityValidated(Context context, VPLMBusConnection relationship) throws VPLMIntegException;

	/**
	 * Retrieve for a given 3DSpace relationship the effectivity filter related informations (Validated)
	 * @param context ENOVIA context in use
	 * @param relationshipId the 3DSpace relationship id
	 * @return a {@link Map}&lt;{@link String}, {@link Object}&gt; of informations (for &quot;xmlExpression&quot;, &quot;xmlDictionary&quot;)
	 * @throws MatrixException
	 * @deprecated rather use {@link #getEffectivityValidated(Context, VPLMBusConnection)}
	 */
	@Deprecated
	public Map getRelValidatedEffectivity(Context context, String relationshipId) throws MatrixException;

	/** ONLY FOR BACKWARD COMPATIBILITY => BEWARE ==> FULL MAPLIST MODE SHOULD BE PREFERED
	 * @param context ENOVIA context in use
	 * @param dataArguments list of &quot;arguments&quot; to be handled, must contains for each element the relationship id
	 * @return An updated view of the elements of the MapList (with the &quot;xmlExpression&quot; and &quot;xmlDictionary&quot; entries added)
	 * @deprecated rather use {@link #getEffectivityValidated(Context, VPLMBusConnection)}
	 */
	@Deprecated
	public MapList getRelValidatedEffectivity(Context context, MapList dataArguments) throws MatrixException;

	/**
	 * Define on a given 3DSpace relationship the effectivity filter related informations (Validated)
	 * @param context ENOVIA context in use
	 * @param relationship the 3DSpace relationship object
	 * @param effInfo expression (key) and dictionnary (value) of the effectivity filter
	 * @throws VPLMIntegException
	 */
	public void setEffectivityValidated(Context context, VPLMBusConnection relationship, Map.Entry<String, String> effInfo) throws VPLMIntegException;

	/**
	 * Define on a given 3DSpace relationship the effectivity filter related informations (Validated)
	 * @param context ENOVIA context in use
	 * @param relationshipId the 3DSpace relationship id
	 * @param expression expression of the effectivity filter
	 * @param dico dictionnary of the effectivity filter
	 * @throws MatrixException
	 * @deprecated rather use {@link #setEffectivityValidated(Context, VPLMBusConnection, java.util.Map.Entry)}
	 */
	@Deprecated
	public void setRelValidatedEffectivity(Context context, String relationshipId, String expression, String dico) throws MatrixException;

	/** ONLY FOR BACKWARD COMPATIBILITY => BEWARE ==> FULL MAPLIST MODE SHOULD BE PREFERED
	 * @param context ENOVIA context in use
	 * @param dataArguments list of &quot;arguments&quot; to be handled, must contains for each element the business object id, &quot;xmlExpression&quot;, &quot;xmlDictionary&quot;
	 * @throws MatrixException
	 * @deprecated rather use {@link #setEffectivityValidated(Context, VPLMBusConnection, java.util.Map.Entry)}
	 */
	@Deprecated
	public void setRelValidatedEffectivity(Context context, MapList dataArguments) throws MatrixException;

	/**
	 * Check whether a given 3DSpace relationship has an effectivity filter of type &quot;Unit&quot;
	 * @param context ENOVIA context in use
	 * @param relationship the 3DSpace relationship object
	 * @return <tt>true</tt> if the 3DSpace relationship is effectivity configured
	 * @throws VPLMIntegException
	 */
	public boolean hasEffectivityTypeOfUnit(Context context, VPLMBusConnection relationship) throws VPLMIntegException;

	/**
	 * Check whether a given 3DSpace relationship has an effectivity filter of type &quot;Unit&quot;
	 * @param context ENOVIA context in use
	 * @param relationshipId the 3DSpace relationship id
	 * @return <tt>true</tt> if the 3DSpace relationship is effectivity configured
	 * @throws MatrixException
	 * @deprecated rather use {@link #hasEffectivityTypeOfUnit(Context, VPLMBusConnection)}
	 */
	@Deprecated
	public boolean checkEffectivityTypeIsUnit(Context context, String relationshipId) throws MatrixException;

	/**
	 * Modify the &quot;local effectivity&quot; of a Modeler Part object
	 * @param context ENOVIA context in use
	 * @param modelerObject the Modeler object
	 * @param configurationId the id of the &quot;current&quot; variant for the Modeler Part object
	 * @throws VPLMIntegException
	 */
	public void storeEffectivityCurrent(Context context, VPLMBusObject modelerObject, int configurationId) throws VPLMIntegException;

	/**
	 * Modify the &quot;local effectivity&quot; of a Modeler Part object
	 * @param context ENOVIA context in use
	 * @param part the Modeler object
	 * @param variantId the id of the &quot;current&quot; variant for the Modeler Part object
	 * @throws Exception
	 * @deprecated rather use {@link #storeEffectivityCurrent(Context, VPLMBusObject, int)}
	 */
	@Deprecated
	public void storeCurrentEffectivity(Context context, DomainObject part, int variantId) throws Exception;

	/**
	 * Retrieve from the current structure those Modelers having a &quot;local effectivity&quot;
	 * @param context ENOVIA context in use
	 * @return the set of Modelers with &quot;local effectivity&quot; in the structure
	 * @throws VPLMIntegException
	 */
	public Set<VPLMBusObject> getModelsWithEffectivityCurrent(Context context) throws VPLMIntegException;

	/**
	 * Retrieve from the current structure those models having a &quot;local effectivity&quot;
	 * @return list of models with &quot;local effectivity&quot; in the structure
	 * @throws MatrixException
	 * @deprecated rather use {@link #getModelsWithEffectivityCurrent(Context)}
	 */
	@Deprecated
	public StringList getCurrentModelsInStructure() throws MatrixException;
}

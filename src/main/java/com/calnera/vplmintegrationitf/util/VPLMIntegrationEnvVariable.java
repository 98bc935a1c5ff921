/*
 * Reads the integration's feature switches and settings from three places: per-Context custom
 * data, an environment variable read by an MQL `get env` command with a fallback to the process
 * environment, and, for some switches, a parameterization command or helper classes called by
 * reflection. Reads of the environment go through getEnvVariableValue, which keeps each name's
 * first answer in the static ENV_VARIABLE_CACHE for the whole process, whichever Context asked.
 * setenvVariableFromODT and setEnvVariable are the only methods that change that cache. The public
 * predicates each read their string differently: some accept only "1"/"0", some any case of
 * "true", some only "TRUE" or "true". autoNameForODT runs the name or number generator programs
 * and parses their pipe-separated reply.
 */
package com.calnera.vplmintegrationitf.util;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.apps.domain.util.EnoviaResourceBundle;
import com.calnera.apps.domain.util.FrameworkException;
import com.calnera.apps.domain.util.FrameworkUtil;
import com.calnera.apps.domain.util.MqlUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.db.Vault;
import matrix.util.MatrixException;

public class VPLMIntegrationEnvVariable {

	private static final String VARENV_VPLMSYNC_DEBUG = "vplm_syncdebug";

	private static final String VARENV_ADL_ODT_IN = "ADL_ODT_IN";
	private static final String VARENV_ADL_ODT_OUT = "ADL_ODT_OUT";

	private static final String VARENV_ValidVPLMSession = "ValidVPLMSession";
	
	private static final String VARENV_Legacy_Weight_Collaboration = "LegacyWeightCollaboration";

	private static final String VARENV_JPO_UNIT_TEST_CHECK = "JPO_UNIT_TEST_CHECK";

	private static final String VARENV_JPO_UNIT_TEST_ACTION= "JPO_UNIT_TEST_ACTION";
	
	private static final String IS_SKIP_COLLABORATION_ON_RELEASE_ACTIVE = "SKIP_COLLABORATION_ON_RELEASE_ACTIVE";

	public static final String VARENV_UNIFIED_CHANGE = "UNIFIED_CHANGE_COLLABORATION";

	private static final String VARENV_REVISION_ORDERS_CHECK_BEFORE_PROMOTE = "REVISION_ORDERS_CHECK_BEFORE_PROMOTE";
	
	private static final String VARENV_ENFORCE_CHECKACCESS_RULES_ON_MAPPED_OBJ = "ENFORCE_CHECKACCESS_RULES_ON_MAPPED_OBJ";

	private static final String IS_UOM_QUANTITY_BEHAVIOUR_ACTIVE="IS_UOM_QUANTITY_BEHAVIOUR_ACTIVE";
	
  public static final String IS_STACKING_CHANGECOLLAB_ACTIVE = "IS_STACKING_CHANGECOLLAB_ACTIVE"; 	
  
	/**
	 * Holds at most the key "unConfigInstanceMode", written by isUnConfiguredBOMModeInstance and
	 * emptied by resetEnvVariableCaches.
	 */
	private static final Map<String,Boolean> paramConsoleModeInstanceCache = Collections.synchronizedMap(new HashMap<String,Boolean>());

	/**
	 * Maps a variable name to its value; a null value means the lookup was made and found nothing,
	 * so the name is not queried again.
	 */
	private static final Map<String, String> ENV_VARIABLE_CACHE = Collections.synchronizedMap(new HashMap<String, String>());

	private static final String VARENV_BGTP_OLDDATA_SUPPORT = "BGTP_OLDDATA_SUPPORT";

	private static final String ENABLE_NAME_IN_REPORT_FOR_PART = "ENABLE_NAME_IN_REPORT_FOR_PART";
	
	public static final String IS_AUTOSYNC_DISABLED = "IS_AUTOSYNC_DISABLED";
	
	private static final String VARENV_INIT_INSTANCE_NAME_ATTRIBUTE = "INIT_INSTANCE_NAME_ATTRIBUTE";

	private static final String IS_CHANGEOBJECTCHEKCER_ACTIVE = "IS_CHANGEOBJECTCHEKCER_ACTIVE";
	
	private static final String UNCONFIG_BOMMODE_INSTANCE = "UNCONFIG_BOMMODE_INSTANCE";
	
	private static final String IS_REPINSTANCE_ACTIVE = "ACTIVATE_REPINSTANCE";
	public static final String IS_SYNC_TRACE_ACTIVE_WITH_PHYSICAL_ID = "IS_SYNC_TRACE_ACTIVE_WITH_PHYSICAL_ID";
	
	public static final String VARENV_ENABLE_COLLAB = "ENABLE_COLLAB_PROCESS";
	
	/**
	 * Looks at custom data first, then the environment variable, then the ENCParameterization
	 * setting. Each outside value is stored back into custom data, so later calls with the same
	 * Context take the early return.
	 */
	public static boolean SkipCollaborationOnRelease(Context cont){
		boolean result=false;
		try {
			
		   // custom data first, then the environment variable, then the ENC parameterization
		   String customData = cont.getCustomData(IS_SKIP_COLLABORATION_ON_RELEASE_ACTIVE);
		   if ( null != customData ){
			  // Boolean.valueOf ignores case, so "TRUE" and "1" give true, while "0" and "yes"
			  // give false.
			  return Boolean.valueOf(customData) || "1".equals(customData);
		   }
		   String result_env = getEnvVariableValue(cont, IS_SKIP_COLLABORATION_ON_RELEASE_ACTIVE);
		   // Values other than "1" and "0" are decided here, for example "true" gives true and
		   // "on" gives false.
		   result=Boolean.valueOf(result_env);
		    
			if(null ==result_env)
			{
				String result_parameterization = MqlUtil.mqlCommand(cont, "print command $1 select $2 dump",new String[] {
						"ENCParameterization", 
						"setting[" + "SkipCollaborationOnReleaseParam" + "].value"});
                   result=Boolean.valueOf(result_parameterization);
                   // Storing the setting means the next call returns at the custom-data check
                   // without running the command again.
                   cont.setCustomData(IS_SKIP_COLLABORATION_ON_RELEASE_ACTIVE, result_parameterization);
			}else {
				cont.setCustomData(IS_SKIP_COLLABORATION_ON_RELEASE_ACTIVE, result_env);
				
				if("1".equals(result_env))
				{
				   return true;
				}else if("0".equals(result_env)) {
				   return false;
				}
			}
		} catch (MatrixException e) {
			// On MatrixException the stack trace is printed and the result computed so far, false
			// unless already set, is returned.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Only the exact strings "TRUE" and "true" switch this on; "True" or "1" leave it false.
	 */
	public static boolean isSyncTraceActivateWithPhysicalId(Context context) {
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(context, IS_SYNC_TRACE_ACTIVE_WITH_PHYSICAL_ID);
		if ( null != str_SystemEnv  && ("TRUE".equals(str_SystemEnv) || "true".equals(str_SystemEnv)))
			isActive = true;
		return isActive;
	}
	/**
	 * Check if JPOunitTestMode is activate
	 */
	public static boolean isJPOunitTestModeActiveForCheckTrigger(Context cont){
		boolean result=false;
		// Reads only custom data, never the environment; parseBoolean gives false for null and
		// true for "true" in any case.
		String value = cont.getCustomData(VARENV_JPO_UNIT_TEST_CHECK);
		
		result = Boolean.parseBoolean(value);
		
		if ( value != null && Boolean.parseBoolean(value) )
		{
			result = Boolean.parseBoolean(value);
		}

		return result;
	}

	/**
	 * Check if JPOunitTestMode is activate
	 */
	public static boolean isJPOunitTestModeActiveForActionTrigger(Context cont){
		boolean result=false;
		// Same rule as the check-trigger variant, on its own custom data key.
		String value = cont.getCustomData(VARENV_JPO_UNIT_TEST_ACTION);
		
		result = Boolean.parseBoolean(value);
		
		if ( value != null && Boolean.parseBoolean(value) )
		{
			result = Boolean.parseBoolean(value);
		}

		return result;
	}
	
	/**
	 * Defaults to true when the variable is absent; a present value is true only if it reads
	 * "true" in any case, so "1" gives false.
	 */
	public static boolean isPhantomConfig(Context cont){
		boolean result=true;
		String value = getEnvVariableValue(cont, "PhantomConfig");
		if ( value != null ){
			result = Boolean.parseBoolean(value);
		}
		return result;
	}

	public static boolean isSyncDebugActivate(Context cont){
		return isEnvVariableActive(cont, VARENV_VPLMSYNC_DEBUG);
	}

	/**
	 * An absent variable means "flush"; a present one is lower-cased, so "COMMIT" gives "commit",
	 * and any other word, such as "none", gives "nothing".
	 */
	public static String validVPLMSession(Context cont){
		String value = getEnvVariableValue(cont, VARENV_ValidVPLMSession);
		if( value ==null){
			value = "flush";
		}
		else{
			value = value.toLowerCase(Locale.ENGLISH);
		}
		if("commit".equals(value)
				|| "flush".equals(value)){
				return value;
		}
		return "nothing";
	}

	/**
	 * Returns the raw cached value, or null when neither MQL nor the process environment has it.
	 */
	public static String isODTIN(Context cont){
		return getEnvVariableValue(cont, VARENV_ADL_ODT_IN);
	}

	public static String isODTOUT(Context cont){
		return getEnvVariableValue(cont, VARENV_ADL_ODT_OUT);
	}

	/**
	 * Goes straight to the process environment, skipping MQL and the cache; mere presence, even an
	 * empty value, counts as active.
	 */
	public static boolean statIsActive(){
		return System.getenv("vplm_syncdebugperfo")!=null;
	}

	/**
	 * Only the value "1" activates it; absent or any other value gives false.
	 */
	public static boolean isHighEndEnvironemnt(Context context) {
		boolean isActive = false;
		final String str_SystemEnv = getEnvVariableValue(context, "ACT_PPPCheck");
		if(null != str_SystemEnv) { isActive = "1".equals(str_SystemEnv); }

		return isActive;
	}

	/**
	 * Sets or unsets the global MQL environment variable and keeps the cache in step, so later
	 * reads see the new value without querying. A null value removes the key, so the next read
	 * queries MQL and the process environment again instead of returning a cached null.
	 */
	public static void setenvVariableFromODT(Context ctx, String var, String val) throws FrameworkException {
		if (null == val) {
			MqlUtil.mqlCommand(ctx, "unset env global $1", new String[]{var});
			ENV_VARIABLE_CACHE.remove(var);
		} else {
			MqlUtil.mqlCommand(ctx, "set env global $1  $2", new String[]{var, val});
			ENV_VARIABLE_CACHE.put(var, val);
		}
	}

	/**
	 * Works like setenvVariableFromODT but stores the Boolean as "true" or "false" and returns a
	 * text record of the command. Switches that accept only "1"/"0" do not read these strings as
	 * on: CLONE_CONTEXT_FOR_WRITE set to true stays off for isCloneContextforWriteActive.
	 */
	public static String setEnvVariable(Context ctx, String var, Boolean val) throws FrameworkException {
		StringBuilder report = new StringBuilder("VPLMIntegrationEnvVariable.setEnvVariable:");

		if (null == val) {
			report.append("unset env global ").append(var);
			MqlUtil.mqlCommand(ctx, "unset env global $1", new String[]{var});
			ENV_VARIABLE_CACHE.remove(var);
		} else {
			report.append("set env global ").append(var).append(" ").append(val);
			MqlUtil.mqlCommand(ctx, "set env global $1 $2", new String[]{var, val.toString()});
			ENV_VARIABLE_CACHE.put(var, val.toString());
		}

		return report.toString();
	}

	/**
	 * Uncached direct MQL read; a FrameworkException is printed and null returned, which
	 * getEnvVariableValue then treats as absent.
	 */
	public static String getEnvVariable(Context ctx, String var) {
		String result = null;

		try {
			result = MqlUtil.mqlCommand(ctx, "get env $1", new String[]{var});
		} catch (FrameworkException e) {
			e.printStackTrace();
		}

		return result;
	}

	private static boolean isEnvVariableActive(Context cont, String envVarnName) {
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, envVarnName);
		// parseBoolean already ignores case, so "TRUE", "True" and "true" all activate and
		// anything else does not.
		if ( str_SystemEnv != null )
			isActive =  Boolean.parseBoolean(str_SystemEnv.toLowerCase());
		return isActive;
	}


	// get the value of environment variable by name
	private static String getEnvVariableValue(Context context, String envVariableName) {
		String result = null;

		// The key test, not a null test, decides, so a name cached with a null value counts as a
		// hit and returns null.
		if (!ENV_VARIABLE_CACHE.keySet().contains(envVariableName)) {
			// A null Context skips MQL and goes to the process environment only.
			if (null != context) {
				result = getEnvVariable(context, envVariableName);
			}
			// An empty MQL reply is treated like no reply, so the process environment can still
			// supply the value.
			if (null == result || result.isEmpty()) {
				result = System.getenv(envVariableName);
			}
			// Null results are cached too; only the setter methods can later replace them.
			ENV_VARIABLE_CACHE.put(envVariableName, result);
		} else {
			result = ENV_VARIABLE_CACHE.get(envVariableName);
		}

		return result;
	}

	/**
	 * "1" gives true, "0" gives false, and absent or any other value falls back to false.
	 */
	public static boolean isPhantomReviseWithParentActive(Context cont) throws VPLMIntegException{
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, "REVISE_PHANTOM_WITH_PARENT");
		if(null != str_SystemEnv)
		{
			if("1".equals(str_SystemEnv))
			{
				return true;
			}else if("0".equals(str_SystemEnv))
			{
				return false;
			}
		}
		return isActive;
	}
	
	/**
	 * Active only when the value is "true" in any case.
	 */
	public static boolean isLegacyWeightCollaborationActive(Context cont) throws VPLMIntegException{
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, VARENV_Legacy_Weight_Collaboration);
		if(null != str_SystemEnv && "true".equalsIgnoreCase(str_SystemEnv))
			isActive= true;
		return isActive;
	}

	/**
	 * Returns the comma-joined vault names of the dictionary class for the given type, for example
	 * "vaultA,vaultB". It returns null when the type is null, the dictionary has no class for it,
	 * or the class has no vaults; dictionary failures are rethrown wrapped in VPLMIntegException.
	 */
	public static String getCustomVaultsForQuery (Context cont , String type) throws VPLMIntegException {
		String resVaultstrings = null ;
		if(type != null){
			final IPLMDictionaryPublicItf dico = (new IPLMDictionaryPublicFactory()).getDictionary();
			
			IPLMDictionaryPublicClassItf itfclass = null ;
			try {
			itfclass = dico.getClass(cont, type);
			} catch(MatrixException e ){
				throw new VPLMIntegException(e);
			}	

			if(itfclass != null){
				try {
					final List<String> resultAll = new ArrayList<>();
					// Retrieve the vaults of the class
					dico.retrieveVaults(cont, (IPLMDictionaryPublicEntityItf) itfclass, null, resultAll, new ArrayList<>());
					if(resultAll != null && ! resultAll.isEmpty()){
						resVaultstrings = String.join(",", resultAll);
					}
				} catch(MatrixException e){
					throw new VPLMIntegException(e);
				}
			}
		}
		return  resVaultstrings ;
	}
	
	
	// Gets the next name from the name or number generator; falls back to the type alias generator when the first call reports an error.
	public static String autoNameForODT (Context ctx, String objectType,  String nameGenerator, String rev, String policy, String vaultId, String objectSequence, boolean batchMode, boolean boUseCustomName) throws FrameworkException
    {
    	// Null arguments become empty strings so each program argument position is still filled.
    	String kind = null;
    	if (rev == null)
    		rev = "";
    	if (policy == null)
    		policy = "";
    	if (vaultId == null)
    		vaultId = "";
    	if (objectSequence == null)
    		objectSequence = "";
    	String inputs;
    	// "Name Generator" runs the name generator program with TRUE/FALSE flags; any other
    	// generator runs the number generator with Yes/No flags, a literal "Null" argument and the
    	// generator name passed twice.
    	if ("Name Generator".equals(nameGenerator)){
    		String ret_batchMode = "FALSE";
    		if ( batchMode ){
    			ret_batchMode = "TRUE";
    		}
    		String ret_boUseCustomName = "FALSE";
    		if ( boUseCustomName ){
    			ret_boUseCustomName = "TRUE";
    		}
    		inputs = MqlUtil.mqlCommand(ctx, "execute program $1 $2 $3 $4 $5 $6 $7 $8 $9 $10", 
    			new String[] { "eServicecommonNameGenerator.tcl", nameGenerator, objectSequence, policy, vaultId, "", "", "", ret_batchMode, ret_boUseCustomName } );				
    	}else{
    		String ret_batchMode = "No";
    		if ( batchMode ){
    			ret_batchMode = "Yes";
    		}
    		String ret_boUseCustomName = "No";
    		if ( boUseCustomName ){
    			ret_boUseCustomName = "Yes";
    		}
    		inputs = MqlUtil.mqlCommand(ctx, "execute program $1 $2 $3 $4 $5 $6 $7 $8 $9 $10",
    			new String[] { 
    			"eServicecommonNumberGenerator.tcl", nameGenerator, rev, 
    			policy, "Null", vaultId, objectSequence, nameGenerator,
    			ret_batchMode, ret_boUseCustomName } );
    	}
    	    
    	StringTokenizer stInputs;
    	try{
    		inputs = inputs.trim();
    		Locale local = ctx.getLocale();
    		
    		// An empty reply is reported with the localized no-results message, rethrown as
    		// FrameworkException by the catch below.
    		if (inputs.length() == 0){
    			String errMsg = EnoviaResourceBundle.getProperty(ctx,
    			"emxFrameworkStringResource", local, "emxFramework.Error.NoResultsFound");
    			throw new MatrixException(errMsg);
    		}
    		// The reply is split on "|"; the first token is a status and the next one the
    		// generated name, so "0|P-0001" returns "P-0001".
    		stInputs = new StringTokenizer(inputs, "|", false); 
    		
    		String sFieldId = stInputs.nextToken().trim();
    		
    		// Status "1" retries with the number generator, using the admin alias of the object's
    		// base type in the given vault as the generator name.
    		if (sFieldId.equals("1")){
	    		kind = "type";
	    		String objectName = FrameworkUtil.getBaseType(ctx, objectType, new Vault(vaultId));				
	    		objectName = FrameworkUtil.getAliasForAdmin(ctx, kind, objectName, true);				
	    		inputs = null;
    			String ret_batchMode = "No";
	    		if ( batchMode ){
	    			ret_batchMode = "Yes";
	    		}
	    		String ret_boUseCustomName = "No";
	    		if ( boUseCustomName ){
	    			ret_boUseCustomName = "Yes";
	    		}
	    		
	    		inputs = MqlUtil.mqlCommand(ctx, "execute program $1 $2 $3 $4 $5 $6 $7 $8 $9 $10",
	    			new String[] { 
	    			"eServicecommonNumberGenerator.tcl", objectName, rev, 
	    			policy, "Null", vaultId, objectSequence, nameGenerator, 
	    			ret_batchMode, ret_boUseCustomName } );
	    		stInputs = new StringTokenizer(inputs, "|", false); 
	    		objectName = null;
	    		sFieldId = stInputs.nextToken().trim();
	    		// A second "1" status raises the localized creating-object-type error with the
	    		// generator name appended.
	    		if (sFieldId.equals("1")){
	    			String errMsg = EnoviaResourceBundle.getProperty(ctx,
	    			"emxFrameworkStringResource", local, "emxFramework.Error.CreatingObjectType" ); 
	    			throw new MatrixException(errMsg + nameGenerator);    							
	    		}
    		}
    	}catch (MatrixException e){    	
    		throw new FrameworkException(e);
    	}
    	// A reply with no token after the status makes nextToken throw NoSuchElementException.
    	return (stInputs.nextToken().trim());
    	
    }
	
	
	/**
	 * "1" gives true, "0" gives false, and absent or any other value gives false.
	 */
	public static boolean isCloneContextforWriteActive(Context cont) throws VPLMIntegException{
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, "CLONE_CONTEXT_FOR_WRITE");
		if(null != str_SystemEnv)
		{
			if("1".equals(str_SystemEnv))
			{
				return true;
			}else if("0".equals(str_SystemEnv))
			{
				return false;
			}
		}
		return isActive;
	}
	
	/*
	 * Active by default; the value "1" deactivates it and "0" activates it.
	*/
	
	public static boolean isUOMQuantityBehaviourActive(Context cont) throws VPLMIntegException{
		boolean	isActive = true;
		String str_SystemEnv = getEnvVariableValue(cont, IS_UOM_QUANTITY_BEHAVIOUR_ACTIVE);
		if(null != str_SystemEnv)
		{
			if("1".equals(str_SystemEnv))
			{
				return false;
			}else if("0".equals(str_SystemEnv))
			{
				return true;
			}
		}
		return isActive;
	}
	
	/**
	 * Only checked while the UOM quantity behaviour is active; otherwise false. An environment
	 * value of "1" wins and is not cached, a cached parameterization answer comes next, and only
	 * then is the parameterization class called by reflection.
	 */
	public static boolean isUnConfiguredBOMModeInstance(Context context) throws VPLMIntegException{
		boolean isActive=false;
		if(VPLMIntegrationEnvVariable.isUOMQuantityBehaviourActive(context)){
			
			String UnConfigBOM = getEnvVariableValue(context, UNCONFIG_BOMMODE_INSTANCE);
			if ((null != UnConfigBOM && !UnConfigBOM.isEmpty())&&(UnConfigBOM.equalsIgnoreCase("1"))){
				return true;
			}
			// The cached answer is shared by every Context in the process until
			// resetEnvVariableCaches clears it.
			if ((!paramConsoleModeInstanceCache.isEmpty())&&(null !=paramConsoleModeInstanceCache.get("unConfigInstanceMode"))){
				return paramConsoleModeInstanceCache.get("unConfigInstanceMode");
			}
			try{
				// the parameterization class is loaded by reflection
				final Class<?> cParam = Class.forName(
						"com.lanvebex.enovia.partmanagement.modeler.impl.parameterization.Parameterization");
				final Object oParamInstance = cParam.newInstance();			
				final java.lang.reflect.Method mNewInstance = cParam.getDeclaredMethod(
						"isUnConfiguredBOMMode_Instance", new Class[] { matrix.db.Context.class });
				// The reflected result is turned into a string and parsed, so only a result whose
				// text is "true" in any case gives true.
				isActive = Boolean.valueOf(mNewInstance.invoke(oParamInstance, context).toString());
			}catch(final IllegalAccessException  e1) {
				throw new VPLMIntegException(e1);
			}catch(final InvocationTargetException  e2) {
					// The wrapped exception thrown by the reflected method is unwrapped before
					// being rethrown.
					throw new VPLMIntegException(e2.getTargetException());
			}catch(ClassNotFoundException | InstantiationException | NoSuchMethodException e3) {
				// parameterization not available: keep the default
			}
			// Both outcomes are cached, including false when the class or method could not be
			// loaded.
			if(isActive)
				paramConsoleModeInstanceCache.put("unConfigInstanceMode", true);
			else
				paramConsoleModeInstanceCache.put("unConfigInstanceMode", false);
         }
		return isActive;
	}
	
	/**
	 * Clears only the BOM instance mode cache; ENV_VARIABLE_CACHE keeps its values.
	 */
	public static void resetEnvVariableCaches() {
		VPLMIntegrationEnvVariable.paramConsoleModeInstanceCache.clear();
	}
	
	/**
	 * False when the collaboration process is disabled or custom data IS_IN_SYNC reads "true" in
	 * any case. Otherwise false when IS_AUTOSYNC_DISABLED is "1" in the environment or in custom
	 * data, and true in every other case. For example, IS_IN_SYNC absent, variable absent, custom
	 * data "1" gives false.
	 */
	public static boolean isAutoSyncActive(Context cont) throws VPLMIntegException{
		boolean	isActive = true;
		if(isCollaborationProcessEnabled(cont) == false)
			isActive = false;
		else{
			String str_SystemEnv = cont.getCustomData("IS_IN_SYNC");
			if(str_SystemEnv != null && str_SystemEnv.equalsIgnoreCase(Boolean.toString(true)) == true)
				isActive = false;
			else if (str_SystemEnv == null || (str_SystemEnv != null && str_SystemEnv.equalsIgnoreCase(Boolean.toString(true)) == false)){
				isActive= true;
				str_SystemEnv = getEnvVariableValue(cont, IS_AUTOSYNC_DISABLED);
				if(null != str_SystemEnv)
				 if("1".equals(str_SystemEnv))
				 {
					return false;
				 }	
				if(isActive){
					str_SystemEnv = cont.getCustomData(IS_AUTOSYNC_DISABLED);
					if(str_SystemEnv != null && str_SystemEnv.equalsIgnoreCase("1") ){
						return false;
					}
					else{
						return true;
					}
				}
			}
		}
		return isActive;
	}


	/**
	 * Requires the ENG check and the collaboration process to pass; a failing ENG check throws out
	 * of this method instead of giving false. The authorization answer is the base, and any
	 * exception from it leaves false. An environment "1"/"0" overrides the base, and custom data
	 * is read only when the variable is absent.
	 */
	public static boolean isUnifiedChangeActivated(Context context) throws VPLMIntegException {
		boolean isUnifiedChangeActivated = false;
		if(isENGInstalled(context) && isCollaborationProcessEnabled(context))
		{
			try{
				isUnifiedChangeActivated = isAuthorizeCollaboration(context);
			}catch(Exception E){}

			String str_SystemEnv = getEnvVariableValue (context, VARENV_UNIFIED_CHANGE);
			if ( null != str_SystemEnv  ) {
				if(  "1".equals(str_SystemEnv) )
				{
					isUnifiedChangeActivated=true;
				}
				if(  "0".equals(str_SystemEnv) )
				{
					isUnifiedChangeActivated=false;
				}
			}else {
				String str_Custom = context.getCustomData(VARENV_UNIFIED_CHANGE);
				if ( str_Custom != null ) {
					if( str_Custom.equalsIgnoreCase("1") )
					{
						isUnifiedChangeActivated=true;
					}
					if( str_Custom.equalsIgnoreCase("0") )
					{
						isUnifiedChangeActivated=false;
					}
				}
			}
		}

		return isUnifiedChangeActivated;
	}
	
	/**
	 * Calls the static isENGInstalled of a utility class by reflection; a missing class or method,
	 * or any other failure, is rethrown as VPLMIntegException.
	 */
	private static boolean isENGInstalled( Context context) throws VPLMIntegException {
		boolean ret = true;

		final String utilityClassName = "com.calnera.vplmintegration.util.VPLMxInstallationUtilities";

		try {
			final Class<?> utilityClass = Class.forName(utilityClassName);

			final Method method = utilityClass.getDeclaredMethod("isENGInstalled", new Class[] { matrix.db.Context.class });
			ret = ((Boolean)method.invoke(null, context)).booleanValue();
		} catch ( final Exception e ) {
			throw new VPLMIntegException(e);
		}

		return ret;
	}

	/**
	 * Reflective static call; any failure, including a null result, becomes VPLMIntegException.
	 */
	private static boolean isAuthorizeCollaboration ( Context context) throws VPLMIntegException {
		boolean ret = false;

		try {
			final Class<?> utilityClass = Class.forName("com.calnera.vplmintegration.util.MDCollabIntegrationUtilities");
			final java.lang.reflect.Method method = utilityClass.getDeclaredMethod("isAuthorizeCollaboration", new Class[] {Context.class});

			ret = (Boolean)method.invoke(null, context);
		} catch ( final Exception e ) {
			throw new VPLMIntegException(e);
		}

		return ret;
	}

	public static boolean isCollaborationProcessEnabled(Context context) throws VPLMIntegException{
		boolean returnvalue = true;
		try{
			// Any exception from the reflective check keeps the default true, so a missing utility
			// class leaves collaboration enabled unless "0" disables it.
			returnvalue = isEnableCollaboration(context);  
		}catch(Exception E){}

		    // the environment variable or the custom data can only disable it
			String str_SystemEnv = getEnvVariableValue (context, VARENV_ENABLE_COLLAB);
		    if(null != str_SystemEnv ){
			   if(   "0".equals(str_SystemEnv) )
			   {
				  returnvalue = false;
			   }
		    }else {
			   // Custom data is consulted only when no environment value exists, so an environment
			   // "1" hides a custom-data "0".
			   String str_Custom = context.getCustomData(VARENV_ENABLE_COLLAB);
			   if ( str_Custom != null ) {
				   if( str_Custom.equalsIgnoreCase("0") )
				   {
					  returnvalue = false;
				   }
			   }
		    }
		return returnvalue;
	}

	/**
	 * Reflective static call to the collaboration utility; failures are wrapped and, in
	 * isCollaborationProcessEnabled, swallowed.
	 */
	private static boolean isEnableCollaboration(Context cont) throws VPLMIntegException {
		boolean ret = false;

		try {
			final String utilityClassName = "com.calnera.vplmintegration.util.MDCollabIntegrationUtilities";
			final Class<?> utilityClass = Class.forName(utilityClassName);

			final Method method = utilityClass.getDeclaredMethod("isCollaborationProcessEnabled", new Class[] { Context.class });

			ret = ((Boolean)method.invoke(null, new Object[] { cont })).booleanValue();
		} catch ( final Exception e ) {
			throw new VPLMIntegException(e);
		}

		return ret;
	}

	/**
	 * Method to ask the content of REVISION_ORDERS_CHECK_BEFORE_PROMOTE variable env
	 * if not present or wrong value the default value is false
	 */
	public static boolean isRevisionOrdersCheckBeforePromoteEnabled(Context cont) throws VPLMIntegException{
		boolean	isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, VARENV_REVISION_ORDERS_CHECK_BEFORE_PROMOTE);
		if(null != str_SystemEnv){
			if("1".equals(str_SystemEnv)){
				//Enable parameters
				return true;
			}else if("0".equals(str_SystemEnv)){
				//Disable parameters
				return false;
			}
		} else {
			// Custom data is read only when the variable is absent and can only switch the check
			// on.
			String str_Custom = cont.getCustomData(VARENV_REVISION_ORDERS_CHECK_BEFORE_PROMOTE);
			if ( str_Custom != null ) {
				if( str_Custom.equalsIgnoreCase("1") ) {
					isActive=true;
				}
			}
		}

		// The old-data support switch also turns the check on, for example variable absent and
		// BGTP_OLDDATA_SUPPORT "1" gives true. An environment "0" returns false above, before this
		// test is reached.
		if ( !isActive && isBGTPOLDWaySupportEnabled(cont) ) {
			return true ;
		}
		return isActive;
	}

	/**
	 * Method to ask the content of BGTP_OLDDATA_SUPPORT variable env
	 * if not present or wrong value the default value is false
	 */
	public static boolean isBGTPOLDWaySupportEnabled(Context cont) throws VPLMIntegException{
		// Only "1" enables; "0", absent or any other value gives false.
		String str_SystemEnv = getEnvVariableValue(cont, VARENV_BGTP_OLDDATA_SUPPORT);
		if(null != str_SystemEnv)
		{
			if("1".equals(str_SystemEnv))
			{
				//Enable parameters
				return true;
			}else if("0".equals(str_SystemEnv))
			{
				//Disable parameters			
				return false;
			}
		}

		return false;
	}

	/**
	 * Method to ask the content of ENFORCE_CHECKACCESS_RULES_ON_MAPPED_OBJ
	 * if not present or wrong value the default value is true
	 */
	public static boolean isEnforceCheckAccessRulesOnMappedObject(Context cont) throws VPLMIntegException {
		boolean	isActive = true;
		final String str_SystemEnv = getEnvVariableValue(cont, VARENV_ENFORCE_CHECKACCESS_RULES_ON_MAPPED_OBJ);
		if(null != str_SystemEnv)
		{
			if("1".equals(str_SystemEnv))
			{
				return true;
			}else if("0".equals(str_SystemEnv))
			{
				return false;
			}
		}
		return isActive;
	}
	
	/** 
	 * Attribute used to initialize the instance name: PLM_ExternalID by default, null when the variable is "1".
	 */ 
	public static String getInitInstanceNameAttribute(Context cont) throws VPLMIntegException {
		String	attributeName = "PLM_ExternalID";
		String str_SystemEnv = getEnvVariableValue(cont, VARENV_INIT_INSTANCE_NAME_ATTRIBUTE);
		// An empty value counts as absent, so "PLM_ExternalID" stays; "1" gives null, and any
		// other value is used as the attribute name.
		if(null != str_SystemEnv && !str_SystemEnv.isEmpty())
		{
			if("1".equals(str_SystemEnv))
			{
				attributeName = null ;
			}else 
			{
				attributeName = str_SystemEnv ;
			}
		}
		return attributeName;
	}

	/**
	 * Synchronized on the class. A non-empty environment value is parsed with Boolean.valueOf, so
	 * "1" gives false and "true" in any case gives true; custom data is read only when the
	 * variable is absent or empty, and true is the default.
	 */
	public static synchronized boolean isStackingChangeCollaborationEnabled(Context context) throws VPLMIntegException {
			boolean isEnowareChange = true;
			
				String str_SystemEnv = getEnvVariableValue(context, IS_STACKING_CHANGECOLLAB_ACTIVE);

				if ((null != str_SystemEnv) && !str_SystemEnv.isEmpty() )
					isEnowareChange = Boolean.valueOf(str_SystemEnv);
				else{
					final String str_Custom = context.getCustomData(IS_STACKING_CHANGECOLLAB_ACTIVE);
					if ((str_Custom != null) && !str_Custom.isEmpty()) {
						isEnowareChange = Boolean.valueOf(str_Custom);
					}
					else
						isEnowareChange=true;
				}
			return isEnowareChange;
	}
	
	/**
	 * Only considered when unified change is activated. An absent variable means active, and a
	 * present one must read "true" in any case, so "1" gives false.
	 */
	public static boolean isChangeObjectCheckerActive(Context cont) throws VPLMIntegException {
		boolean	isChangeObjectCheckerActive = false;
		
		if(isUnifiedChangeActivated(cont)==true){			
			String str_SystemEnv = getEnvVariableValue(cont, IS_CHANGEOBJECTCHEKCER_ACTIVE);
						
			if(null == str_SystemEnv) {
				isChangeObjectCheckerActive = true;
			} else {				
				boolean isActive = isEnvVariableActive(cont, IS_CHANGEOBJECTCHEKCER_ACTIVE);
				if(isActive) //if true 
					isChangeObjectCheckerActive = true;
			}
		}else{
			isChangeObjectCheckerActive=false;
		}
	     
		return isChangeObjectCheckerActive;
	}
	
	/**
	 * Only the exact strings "TRUE" and "true" activate it.
	 */
	public static boolean isRepInstanceHandlingActive(Context cont) {
		boolean isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, IS_REPINSTANCE_ACTIVE);
		if((null != str_SystemEnv) && ("TRUE".equals(str_SystemEnv) || "true".equals(str_SystemEnv)))
		{
			isActive = true;
		}
		return isActive;
	}
	
	/**
	 * Same exact "TRUE"/"true" rule as the rep instance switch, read from its own variable.
	 */
	public static boolean isNameInReportActiveforPart(Context cont) {
		boolean isActive = false;
		String str_SystemEnv = getEnvVariableValue(cont, ENABLE_NAME_IN_REPORT_FOR_PART);
		if((null != str_SystemEnv) && ("TRUE".equals(str_SystemEnv) || "true".equals(str_SystemEnv)))
		{
			isActive = true;
		}
		return isActive;
	}
}

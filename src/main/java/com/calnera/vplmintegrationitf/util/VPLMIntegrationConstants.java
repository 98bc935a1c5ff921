/*
 * Collects the string names the integration code shares: names of types, relationships, policies,
 * attributes and interfaces, map and flag keys, report status texts, and engine and license codes.
 * Most values are literal compile-time constants, which Java inlines into the classes that read
 * them, so a changed value only reaches those classes once they are recompiled. The SEL_ fields
 * are instead built during class initialization by wrapping an attribute name in an attribute[...]
 * selectable, several of them from names held in IRPCNaming. The nested NlsKey enum pairs each
 * message key with the resource file it belongs to, and its toString yields the key itself.
 */
package com.calnera.vplmintegrationitf.util;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated
 * from outside, so it serves only as a holder of static fields.
 */
public final class VPLMIntegrationConstants {
	// ==================================================================================//
	// PUBLIC //
	// ==================================================================================//
	/**
	 * Class name of the integration utility modeler.
	 */
	public static final String MODELER_PLM_ITG = "com.calnera.vplmintegration.modeler.PLMxIntegUtilityModeler";

	// ==================================================================================//
	// DS DEFINITIONS //
	// ==================================================================================//
	public static final String TYP_DEC_MCAD_MODEL = "MCAD Model";
	// ==================================================================================//
	// VPM DEFINITIONS //
	// ==================================================================================//
	/*
	 * bas
	 */
	public static final String BAS_LOGICAL_ID = "logicalid";
	/**
	 * Unlike the SEL_ fields further down, these basic names are plain strings and are not wrapped
	 * in attribute[...].
	 */
	public static final String BAS_MINOR_ORDER = "minororder";
	public static final String BAS_PHYSICAL_ID = "physicalid";
	public static final String BAS_VERSION_ID = "versionid";
	
	/*
	 * attribut : engineering
	 */
	public static final String ATT_ENG_MARKETING_NAME = "Marketing Name";

	/*
	 * att : integration
	 */
	public static final String ATT_ITG_IS_VPMVISIBLE = "isVPMVisible";
	/*
	 * att : common
	 */
	public static final String ATT_NAME = "name";
	/**
	 * Names in this group are raw strings, and none is passed through
	 * getSelectableAttributeConstant.
	 */
	public static final String ATT_TYPE = "type";
	public static final String ATT_REVISION = "revision";
	public static final String ATT_WEIGHT = "Weight";
	public static final String ATT_CURRENT = "current";
	/**
	 * Unlike the plain names around them, these two are complete selectable paths that read a
	 * policy property, and the bracketed state names are part of the literal.
	 */
	public static final String ATT_POLICY_STATE_RELEASE = "policy.property[state_Release].value";
	public static final String ATT_POLICY_STATE_COMPLETE = "policy.property[state_Complete].value";
	public static final String ATT_TREE_ORDER = "TreeOrder";
	public static final String ATT_ITG_VPLM_IMAGE = "VPLM Image";
	/**
	 * This is a slash-separated path, a different form from the attribute[...] selectables built
	 * below from IRPCNaming names.
	 */
	public static final String ATT_VPM_PLMEXTERNALID = "VPLMatt/PLMEntity/PLM_ExternalID";

	// ==================================================================================//
	// VPM SELECTABLES //
	// ==================================================================================//
	/**
	 * Get selectable for the given attribute.
	 * 
	 * @param iAttName the attribute name
	 * @return the attribute selectable expression
	 */
	private static String getSelectableAttributeConstant(String iAttName) {
		// Builds "attribute[" + name + "]" with no escaping; a null name produces
		// "attribute[null]". The method is called only from the static initializers below, so
		// every SEL_ field is a runtime value rather than a compile-time constant: it is not
		// inlined and cannot serve as a switch case label. Because the result is never null, the
		// SEL_ATT_VPM_PLMEXTERNALID_REL choice depends only on whether the wrapped name contains a
		// dot. For a name "a.b", the selectable "attribute[a.b]" contains a dot, so the instance
		// attribute is wrapped instead; for "ab", the reference selectable is reused. That field
		// reads SEL_ATT_VPM_PLMEXTERNALID, so it must stay declared after it to avoid an illegal
		// forward reference.
		return "attribute[" + iAttName + "]";
	}

	/** att:ITG::isVPMVisible */
	public static final String SEL_ATT_ITG_IS_VPMVISIBLE = getSelectableAttributeConstant(ATT_ITG_IS_VPMVISIBLE);
	/** att:ENO::Synchro::IsInEBOMUser */
	public static final String SEL_ATT_VPM_IS_INBOM_USR = getSelectableAttributeConstant(IRPCNaming.ATTRIB_SYNCHRO_EBOMEXT_V_IN_EBOM_USER);
	/** att:ENO::PLMRef::V_IsVPLMControlled */
	public static final String SEL_ATT_VPM_IS_VPMCONTROLLED_BUS = getSelectableAttributeConstant(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
	/** att:ENO::PLMInstance::V_IsVPLMControled */
	public static final String SEL_ATT_VPM_IS_VPMCONTROLLED_REL = getSelectableAttributeConstant(IRPCNaming.ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED);
	/** att:ENO::PLMReference::PLM_ExternalID */
	public static final String SEL_ATT_VPM_PLMEXTERNALID = getSelectableAttributeConstant(IRPCNaming.ATTRIB_PLMENTITY_PLM_EXTERNALID);
	/** att:ENO::PLMInstance::PLM_ExternalID */
	public static final String SEL_ATT_VPM_PLMEXTERNALID_REL = (SEL_ATT_VPM_PLMEXTERNALID != null && SEL_ATT_VPM_PLMEXTERNALID.contains(".")) ? getSelectableAttributeConstant(IRPCNaming.ATTRIB_PLMINSTANCE_PLM_EXTERNALID) : SEL_ATT_VPM_PLMEXTERNALID;
	/** att:ENO::PLMReference::V_DerivedOf */
	public static final String SEL_ATT_VPM_REP_DERIVED_OF = getSelectableAttributeConstant(IRPCNaming.ATTRIB_V_DERIVED_OF);
	/** att:ENO::PLMInstance::V_TreeOrder */
	public static final String SEL_ATT_VPM_TREEORDER = getSelectableAttributeConstant(IRPCNaming.ATTRIB_PLMINSTANCE_V_TREEORDER);

	// ==================================================================================//
	// VPM RM DEFINITIONS //
	// ==================================================================================//
	/* ============================ Interfaces ============================ */
	/** VPLMInteg::Interface::UpdateAtSync */
	public static final String ITF_ITG_UPDATEATSYNC = "VPLMInteg-UpdateAtSyncItf";

	/* ============================ Relationships ============================ */
	public static final String REL_CFG_VPM_PROJECTION = "VPLM Projection";
	public static final String REL_ENG_PART_SPECIFICATION = "Part Specification";
	public static final String REL_ENG_EBOM = "EBOM";
	public static final String REL_ITG_PROJECTION = "VPLMInteg-VPLMProjection";
	public static final String REL_ITG_ASSEMBLYPART_SPECIFICATION = "AssemblyPart Specification";
	public static final String ATTR_ITG_ORIGINAL_INSTANCE_PHYSISCALID = "VPLMInteg-OriginalInstancePhysicalId";
	/**
	 * This is slash-separated like ATT_VPM_PLMEXTERNALID, unlike the plain spaced relationship
	 * names above it.
	 */
	public static final String REL_VPM_PLMINSTANCE = "VPLMrel/PLMInstance";
	public static final String REL_HarwareProduct_VPM_PROJECTION = "Product Specification";
	/* ============================ Types ============================ */
	public static final String TYP_ENG_PART = "Part";
	public static final String TYP_ENG_PART_3D = "3DPart";
	public static final String TYP_VPM_DISCIPLINE_CAT_DISTILLER_REF = "CAT_Distiller_Ref";
	/* ============================ ECM Types ============================ */
	public static final String TYP_ECM_Change_Action = "Change Action";
	public static final String TYP_ECM_Change_Order = "Change Order";
	/* ============================ Policy ============================ */
	public static final String DEFAULT_PRODUCTION_PART_POLICY = "EC Part";
	/* ============================ Policy ============================ */
	public static final String POL_POLICY_CLASSIFICATION = "PolicyClassification";
	/**
	 * "Development" is also the value of DEVELOPMENT_RELEASE_PHASE, so an equals check against
	 * either constant matches the same string.
	 */
	public static final String POL_CLASS_DEVELOPMENT = "Development";

	/* ============================ Attributes ============================ */
	public static final String VPM_ATT_DESCRIPTION = "V_description";
	/**
	 * These are bare attribute names; VPM_ATT_PLM_EXTERNALID is the last segment of the path held
	 * in ATT_VPM_PLMEXTERNALID.
	 */
	public static final String VPM_ATT_NAME = "V_Name";
	public static final String VPM_ATT_PLM_EXTERNALID = "PLM_ExternalID";
	public static final String VPM_ATT_TREE_ORDER = "V_TreeOrder";

	public static final String MAPKEY_DELETED_INSTANCES = "DELETED_INSTANCES";

	/**
	 * Map keys are compared as exact strings, and MAPKEY_REPORT_MESSAGE is the only mixed-case one
	 * here, so a key typed by hand must keep that case.
	 */
	public static final String MAPKEY_ERROR_MESSAGE = "ERROR_MESSAGE";
	public static final String MAPKEY_IDLIST = "IDLIST";
	public static final String MAPKEY_OPERATION_STATUS = "OPERATION_STATUS";

	public static final String MAPKEY_REPORT_MESSAGE = "Report_Message";
	public static final String MAPKEY_ON_CHANGE_CONTROL_ACTIVATION = "ON_CHANGE_CONTROL";
	public static final String MAPKEY_SIMUL = "SIMUL";

	// ==================================================================================//
	// NLS DEFINITIONS //
	// ==================================================================================//
	public static final String NLS_RESOURCE_FILE_ITG = "emxVPLMSynchroStringResource";
	/**
	 * NlsKey pairs its keys with these two file names: every CFG_ constant uses this one, and
	 * every SYN_ constant uses NLS_RESOURCE_FILE_ITG.
	 */
	public static final String NLS_RESOURCE_FILE_CFG = "emxVPLMSynchroCfgStringResource";

	public static final String RELATIONSHIP_LOGICAL_FEATURES = "Logical Features";
	public static final String TYPE_LOGICAL_FEATURE = "Logical Feature";

	public static final String TYPE_PRODUCTS = "Products";
	/**
	 * This holds the same value as REL_CFG_VPM_PROJECTION, "VPLM Projection", so comparing against
	 * either one matches the same relationship name.
	 */
	public static final String RELATIONSHIP_VPLM_PROJECTION = "VPLM Projection";
	/**
	 * This has the same value as ENGINE_VPLM, upper-case "VPLM", which equals fails to match
	 * against the lower-case "vplm" held by SYNC_PARAM_NAME and VAULT_VPLM.
	 */
	public static final String APPLICATION_VPLM = "VPLM";

	public static final String SYNC_PARAM_TYPE = "VPLMInteg-SynchParameters";
	/**
	 * This has the same value as VAULT_VPLM; the two are interchangeable under equals.
	 */
	public static final String SYNC_PARAM_NAME = "vplm";

	public static final String SYNC_ENV_VAR = "VPLMInteg-DuringSyncExecution";

	public static final String PREFERENCE_VPLMINTEG_VPLMCONTEXT = "preference_VPLMIntegVPLMContext";

	/**
	 * Status texts are full phrases compared or shown as written; all start upper-case except
	 * REL_CONTROL_TRANSFERRED, so an exact comparison must keep that lower-case first letter.
	 */
	public static final String OBJ_CREATED = "Object created";
	public static final String OBJ_UPDATED = "Object updated";
	public static final String OBJ_DELETED = "Object deleted";
	public static final String OBJ_CONTROL_TRANSFERRED = "Object control transferred";
	public static final String OBJ_REVISION = "Object revision created";
	public static final String OBJ_CLONE = "Object clone created";
	public static final String OBJ_REPLACED = "Object replaced";

	public static final String REL_CREATED = "Relationship created";
	public static final String REL_REMOVED = "Relationship removed";
	public static final String REL_UPDATED = "Relationship updated";
	public static final String REL_CONTROL_TRANSFERRED = "relationship control transferred";


	public static final String _new = "NEW";
	public static final String SHORTMSG = "SHORTMSG";
	public static final String DETAILEDMSG = "DETAILEDMSG";
	/**
	 * The value "give" differs from the field name, so searching the code for the literal will not
	 * turn up this constant by name.
	 */
	public static final String TRANSFER_CONTROL = "give";

	/**
	 * Engine identifiers are distinct strings, for example "VPLM", "VPLM_Direct" and "VPLM_API",
	 * so selecting by equals matches exactly one of them. ENGINE_VPLM_Direct is the only one in
	 * mixed case.
	 */
	public static final String ENGINE_MATRIX = "MATRIX";
	public static final String ENGINE_VPLM = "VPLM";
	public static final String ENGINE_VPLM_Direct = "VPLM_Direct";

	public static final String ENGINE_MATRIX_API = "MATRIX_API";
	public static final String ENGINE_VPLM_API = "VPLM_API";

	public static final String SYNC_AND_TRANSFER = "SYNC_AND_TRANSFER";
	
	public static final String SYNC_DEPTH = "SYNC_DEPTH";

	public static final String VAULT_VPLM = "vplm";

	/**
	 * Each value here equals its field name, unlike ATT_TYPE and ATT_NAME, which hold the
	 * lower-case "type" and "name".
	 */
	public static final String TYPE_NAME = "TYPE_NAME";
	public static final String POLICY_NAME = "POLICY_NAME";
	public static final String RELATIONSHIP_NAME = "RELATIONSHIP_NAME";

	/**
	 * These flag keys hold their own field names as values, and IS_IN_CLONE_SYNC below follows the
	 * same pattern.
	 */
	public static final String IS_IN_SYNC = "IS_IN_SYNC";
	public static final String IS_IN_CA_SYNC = "IS_IN_CA_SYNC";
	public static final String IS_IN_STRUCTURE_SYNC = "IS_IN_STRUCTURE_SYNC";
	public static final String IS_STRUCTURE_CACHE_READY = "IS_STRUCTURE_CACHE_READY";
	
	public static final String SYNC_SOURCE = "SYNC_SOURCE";
	public static final String APPLN_ENTERPRISE = "ENT";
	public static final String APPLN_WIP = "WIP";

	public static final String IS_IN_CLONE_SYNC = "IS_IN_CLONE_SYNC";

	/**
	 * RELEASE_PHASE is an upper-case key, while ATT_RELEASE_PHASE holds the spaced "Release
	 * Phase", so the two are not interchangeable.
	 */
	public static final String RELEASE_PHASE = "RELEASE_PHASE";
	public static final String ATT_RELEASE_PHASE = "Release Phase";
	public static final String PRODUCTION_RELEASE_PHASE = "Production";
	public static final String DEVELOPMENT_RELEASE_PHASE = "Development";
	
	/**
	 * "Change Controlled" and the interface name "Change Control" differ by only a few letters,
	 * and a comparison that mixes them up fails to match without any error.
	 */
	public static final String CHANGE_CONTROLLED = "Change Controlled";
	public static final String INTERFACE_CHANGE_CONTROL = "Change Control";
	public static final String MAPPED_REFERENCE_OBJECT = "MAPPED_REFERENCE_OBJECT";

	public static final String IS_OBJECT_COLLAB_SPACE_PUBLIC = "Public";

	public static final String ACT_PPPCheck = "ACT_PPPCheck";

	public static final String IDS_PROCESSED_BY_WIP_SYNC = "IDS_PROCESSED_BY_WIP_SYNC";
	public static final String CALL_NEW_ARCHI_NAV_REL_SYNC = "CALL_NEW_ARCHI_NAV_REL_SYNC";


	public static final String IS_RELEASED_CHECK = "IS_RELEASED_CHECK";
	public static final String SYNC_CLONE_AS_DUPLICATE = "SYNC_CLONE_AS_DUPLICATE";
	public static final String REVISE_PHANTOM_WITH_PARENT = "REVISE_PHANTOM_WITH_PARENT";

	public static final String IS_ENG_INSTALLED = "IsENGInstalled";

	/**
	 * These change-control keys use camel case, and the last one starts upper-case, so each must
	 * be matched exactly as written.
	 */
	public static final String CC_ENTITY_CREATED_UNDER_CA="entityCreatedUnderCA";
	public static final String CC_RELATIONSHIP_CREATED_UNDER_CA="relationshipCreatedUnderCA";
	public static final String CC_MAPPED_RELATIONSHIP_DELETED_UNDER_CA="mappedRelationshipDeletedUnderCA";
	public static final String CC_CHANGEID_UPDATE_EFFECTIVITY_UNDER_CA="ChangeIDToUpdateEffectivityUnderCA";
	/**
	 * This is a delimited marker string, not an attribute name passed through
	 * getSelectableAttributeConstant.
	 */
	public static final String ATTR_EFFECTIVITY = "$$EFFECTIVITY$$";


	/**
	 * These root-part flags hold upper-case values equal to their names, while calledFromVPM uses
	 * camel case in both its name and its value.
	 */
	public static final String ROOT_PART_VPMVISIBLE = "ROOT_PART_VPMVISIBLE";
	public static final String ROOT_PART_CHANGE_CONTROLLED = "ROOT_PART_CHANGE_CONTROLLED";
	public static final String ROOT_PART_BOMVISIBLE = "ROOT_PART_BOMVISIBLE";
	public static final String calledFromVPM = "calledFromVPM";

	/**
	 * License codes are literal strings compared by exact value; LICENSE_3D_PRODUCT_ARCHITECT is
	 * the only one without an underscore-separated suffix.
	 */
	public static final String LICENSE_ENGINEERING_CENTRAL = "ENO_ENG_TP";
	public static final String LICENSE_TEAM_BOM_EDITOR = "ENO_TBE_TP";
	public static final String LICENSE_ENOVIA_COLLABORATIVE_LIFECYCLE_MANAGEMENT_NATIVE = "ENOLIIN_AP";
	public static final String LICENSE_CATIA_PRODUCT_STRUCTURE_DESIGN = "CATVPE_AP";
	public static final String LICENSE_3D_PRODUCT_ARCHITECT = "PAU";

	public static final String CLONE_CONTEXT_FOR_WRITE = "CLONE_CONTEXT_FOR_WRITE";

	// ==================================================================================//
	// CONSTRUCTOR //
	// ==================================================================================//
	private VPLMIntegrationConstants() {

	}

	/**
	 * Enumeration gathering NLS key of errors and information messages, along
	 * with the names of the resource files where these keys can be found.
	 * 
	 */
	public enum NlsKey {
		/* BEGIN : Administration Strings */

		CFG_ERR_MQL_COMMAND(NLS_RESOURCE_FILE_CFG, "emxVPLMSynchroCfg.ErrorSys.MQLFailed"), CFG_ERR_MQL_DATE_ERROR(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.DateError"), CFG_ERR_MQL_QUERY(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.SynchQueryFailed"), CFG_ERR_MQL_UPDATE_ATTR(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.UpdateAttributeFailed"), CFG_ERR_VPM_GET_MODELER(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.GetModelerFailed"), CFG_ERR_VPM_VS_INVALID(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.InvalidVS"), CFG_ERR_VPM_LOAD_CONNECTION(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.LoadConnectionFailed"), CFG_ERR_VPM_LOAD_INSTANCE(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.LoadInstanceFailed"), CFG_ERR_VPM_LOAD_REFERENCE(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.LoadReferenceFailed"), CFG_ERR_VPM_LOAD_PORT(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.LoadPortFailed"), CFG_ERR_VPM_SYNC_CATEGORY(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.SynchCategoryFailed"), CFG_ERR_VPM_SYNC_SPECIFICATION(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.SynchSpecificationFailed"), CFG_ERR_VPM_SYNC_SPECIFICATION_VAL(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.SynchSpecificationValueFailed"), CFG_ERR_USR_SELECTION_INVALID(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorUsr.InvalidSelectionType"), CFG_ERR_USR_SELECTION_INVALID_VPM(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorUsr.InvalidSelectionTypeForVPM"), CFG_ERR_USR_SELECTION_UNKNOWN(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.ErrorSys.UnknownSelectionType"), CFG_NFO_VPM_DUMP_RULE_CREATED(
				NLS_RESOURCE_FILE_CFG,
				"emxVPLMSynchroCfg.Info.DumpRuleCreated"), CFG_NFO_VPM_RULE_DELETED(
				NLS_RESOURCE_FILE_CFG, "emxVPLMSynchroCfg.Info.RuleDeleted"),
		/* END : Administration Strings */

		/* BEGIN : Synchro Strings */
		SYN_ERR_CTX_MISMATCH_OBJ_PROJECT(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Synch.Failed.ContextAndObjectProjectNotSame"), SYN_ERR_CTX_MISMATCH_OBJ_SCOPE(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Synch.Failed.ContextAndObjectScopeNotSame"), SYN_ERR_EXP_MISS_OP_RIGHT(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Expression.Error.MissingRightOperand"), SYN_ERR_MAP_MAPPING_FAILED(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Error.MappingFailed"), SYN_ERR_MQL_CONNECT_FAILED(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Error.AddRelation"), SYN_ERR_MQL_TYPE_NOT_FROM_REL(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Error.mapdefn.typemap.rel.typeNotInFrom"), SYN_ERR_VPM_SYNC_UPDATE_ATTR(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Failed.VPLMRefUpdateAttrFailed"), SYN_ERR_VPM_SYNC_FAILED(
				NLS_RESOURCE_FILE_ITG,
				"emxVPLMSynchro.Failed.VPLMSyncFailed");
		/* END : Synchro Strings */

		private final String nlsRes;
		/**
		 * Both fields are final and set once in the constructor, so a constant's file and key pair
		 * cannot change at runtime.
		 */
		private final String nlsKey;

		/**
		 * Private constructor.
		 * 
		 * @param iNlsRes The name of the resource file
		 * @param iNlsKey The NLS key
		 */
		NlsKey(String iNlsRes, String iNlsKey) {
			// The pair is stored as given with no null check; every constant above passes a
			// non-null literal or constant.
			this.nlsRes = iNlsRes;
			this.nlsKey = iNlsKey;
		}

		/**
		 * This replaces the default enum toString, which would return the constant name such as
		 * CFG_ERR_MQL_COMMAND. With it, concatenation or String.valueOf yields the key, for
		 * example "emxVPLMSynchroCfg.ErrorSys.MQLFailed". name() still returns the constant name,
		 * so valueOf(String) must be given that name and not the key.
		 */
		@Override
		public String toString() {
			return nlsKey;
		}

		/**
		 * This returns the same value as toString; together with getResourceFile it supplies both
		 * parts needed to look up a message.
		 */
		public String getPropertyKey() {
			return this.nlsKey;
		}

		/**
		 * This returns NLS_RESOURCE_FILE_CFG for each CFG_ constant and NLS_RESOURCE_FILE_ITG for
		 * each SYN_ constant.
		 */
		public String getResourceFile() {
			return this.nlsRes;
		}
	}
}

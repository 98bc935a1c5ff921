/*
 * Resolves symbolic schema keys (such as "type_PLMEntity" or "attribute_PLMEntity.V_Name") into
 * actual schema names once, when the class loads, and publishes them as public static strings for
 * other code to read. The static block calls setTypeValues, which passes each key through
 * PropertyUtil.getSchemaProperty and stores the result in the matching upper-case field. The
 * isVPLMType, isRelVPLMType and isRelVPLMCoreRepresentationType checks compare against those
 * resolved names. They run MQL "list" queries and walk the type or relationship parent hierarchy
 * through the given Context, and they rethrow database failures as VPLMIntegException.
 */
package com.calnera.vplmintegrationitf.util;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusEntity;
import com.calnera.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.RelationshipType;
import matrix.db.Vault;
import matrix.util.MatrixException;

/**
 * This class initialize all keys on instance attributes/types ...
 */
public class IRPCNaming
{
	/**
	 * Symbolic attribute keys in the form attribute_Owner.Attribute. setTypeValues passes the same
	 * strings as literals rather than through these constants, so editing a constant here does not
	 * change what is resolved at load time.
	 */
	public static final String attribute_PLMEntity_V_usage = "attribute_PLMEntity.V_usage";
	public static final String attribute_PLMEntity_V_discipline = "attribute_PLMEntity.V_discipline";
	public static final String attribute_PLMEntity_V_custoDiscipline = "attribute_PLMEntity.V_CustoDiscipline";
	public static final String attribute_PLMDerivedObjRepresentation_V_DerivedOf = "attribute_PLMDerivedObjRepresentation.V_DerivedOf";
	public static final String attribute_PLMEntity_V_Name = "attribute_PLMEntity.V_Name";
	public static final String attribute_PLMInstance_V_isVPLMControlled = "attribute_PLMInstance.V_isVPLMControlled";
	public static final String attribute_PLMCfgSpecificationValue_V_CriterionStatus = "attribute_PLMCfgSpecificationValue.V_CriterionStatus";
	public static final String attribute_PLMProductDS_V_BOM = "attribute_PLMProductDS.V_BOM";
	public static final String attribute_PLMInstance_V_TreeOrder = "attribute_PLMInstance.V_TreeOrder";
	public static final String attribute_PLMInstance_V_hasConfigEffectivity = "attribute_PLMInstance.V_hasConfigEffectivity";
	public static final String attribute_PLMInstance_V_EffectivityCompiledForm = "attribute_PLMInstance.V_EffectivityCompiledForm";
	public static final String attribute_PLMEntity_PLM_ExternalID = "attribute_PLMEntity.PLM_ExternalID";
	public static final String attribute_PLMInstance_PLM_ExternalID = "attribute_PLMInstance.PLM_ExternalID";
	public static final String attribute_LPAbstractInstance_V_matrix_11 = "attribute_LPAbstractInstance.V_matrix_11";
	public static final String attribute_LPAbstractInstance_V_matrix_3 = "attribute_LPAbstractInstance.V_matrix_3";
	public static final String attribute_LPAbstractInstance_V_matrix_12 = "attribute_LPAbstractInstance.V_matrix_12";
	public static final String attribute_LPAbstractInstance_V_matrix_2 = "attribute_LPAbstractInstance.V_matrix_2";
	public static final String attribute_LPAbstractInstance_V_matrix_5 = "attribute_LPAbstractInstance.V_matrix_5";
	public static final String attribute_LPAbstractInstance_V_matrix_10 = "attribute_LPAbstractInstance.V_matrix_10";
	public static final String attribute_LPAbstractInstance_V_matrix_4 = "attribute_LPAbstractInstance.V_matrix_4";
	public static final String attribute_LPAbstractInstance_V_matrix_7 = "attribute_LPAbstractInstance.V_matrix_7";
	public static final String attribute_LPAbstractInstance_V_matrix_6 = "attribute_LPAbstractInstance.V_matrix_6";
	public static final String attribute_WCGEquivalentDeclaredWeightExt_V_WCG_Declared_Mass = "attribute_WCGEquivalentDeclaredWeightExt.V_WCG_Declared_Mass";
	public static final String attribute_LPAbstractInstance_V_matrix_9 = "attribute_LPAbstractInstance.V_matrix_9";
	public static final String attribute_SynchroEBOMExt_V_InEBOMApplicative = "attribute_SynchroEBOMExt.V_InEBOMApplicative";
	public static final String attribute_PLMConnection_V_isVPLMControlled = "attribute_PLMConnection.V_isVPLMControlled";
	public static final String attribute_LPAbstractInstance_V_matrix_8 = "attribute_LPAbstractInstance.V_matrix_8";
	public static final String attribute_LPAbstractInstance_V_matrix_1 = "attribute_LPAbstractInstance.V_matrix_1";
	public static final String attribute_PLMProductDS_V_Supplier = "attribute_PLMProductDS.V_Supplier";
	public static final String attribute_PLMEntity_V_description = "attribute_PLMEntity.V_description";
	public static final String attribute_SynchroEBOMExt_V_InEBOMUser = "attribute_SynchroEBOMExt.V_InEBOMUser";
	public static final String attribute_PLMReference_V_DerivedFrom = "attribute_PLMReference.V_DerivedFrom";
	public static final String attribute_PLMCfgOption_V_CriterionStatus = "attribute_PLMCfgOption.V_CriterionStatus";
	public static final String attribute_PLMProductDS_V_SupplierName = "attribute_PLMProductDS.V_SupplierName";
	public static final String attribute_PLMReference_V_hasConfigContext = "attribute_PLMReference.V_hasConfigContext";
	public static final String attribute_PLMReference_V_isVPLMControlled = "attribute_PLMReference.V_isVPLMControlled";
	public static final String attribute_PLMReference_V_AuthorityControl = "attribute_PLMReference.V_AuthorityControl";
	public static final String attribute_PLMProductDS_V_StdNumber = "attribute_PLMProductDS.V_StdNumber";
	public static final String attribute_PLMProductDS_V_IndustryCode = "attribute_PLMProductDS.V_IndustryCode";
	public static final String attribute_PLMReference_V_VersionID = "attribute_PLMReference.V_VersionID";
	
	
	/**
	 * Symbolic business type keys. Some of them, such as type_PLMBOMSyncInput or type_PLMChgBase,
	 * have no resolved counterpart in setTypeValues.
	 */
	public static final String type_RFLPLMReqChapterReference = "type_RFLPLMReqChapterReference";
	public static final String type_PLMCfgOption = "type_PLMCfgOption";
	public static final String type_PLMCoreReference = "type_PLMCoreReference";
	public static final String type_PLMCfgContext = "type_PLMCfgContext";
	public static final String type_PLMReference = "type_PLMReference";
	public static final String type_PLMCfgSerial = "type_PLMCfgSerial";
	public static final String type_PLMCoreRepReference = "type_PLMCoreRepReference";
	public static final String type_RFLPLMReqChapterReferenceCusto1 = "type_RFLPLMReqChapterReferenceCusto1";
	public static final String type_ENOCLG_KeywordReference = "type_ENOCLG_KeywordReference";
	public static final String type_PLMCfgSpecification = "type_PLMCfgSpecification";
	public static final String type_RFLPLMReqCommentReference = "type_RFLPLMReqCommentReference";
	public static final String type_PLMDerivedObjRepresentation = "type_PLMDerivedObjRepresentation";
	public static final String type_ENOCLG_DS_ClassReference = "type_ENOCLG_DS_ClassReference";
	public static final String type_PLMEntity = "type_PLMEntity";
	public static final String type_PLMRepresentationDS = "type_PLMRepresentationDS";
	public static final String type_PLMCfgVariabilitySpace = "type_PLMCfgVariabilitySpace";
	public static final String type_VPMRepReference = "type_VPMRepReference";
	public static final String type_PLMBOMSyncInput = "type_PLMBOMSyncInput";
	public static final String type_PLMBOMSyncRequest = "type_PLMBOMSyncRequest";
	public static final String type_VPMReference = "type_VPMReference";
	public static final String type_ENOCLG_ClassReference = "type_ENOCLG_ClassReference";
	public static final String type_LPAbstractReference = "type_LPAbstractReference";
	public static final String type_PLMCfgQuery = "type_PLMCfgQuery";
	public static final String type_PLMCfgInclusionRule = "type_PLMCfgInclusionRule";
	public static final String type_ENOSTProductReference = "type_ENOSTProductReference";
	public static final String type_PHYSICALAbstractReference = "type_PHYSICALAbstractReference";
	public static final String type_PLMCfgSpecificationValue = "type_PLMCfgSpecificationValue";
	public static final String type_ENOCLG_DS_LibraryReference = "type_ENOCLG_DS_LibraryReference";
	public static final String type_PLMChgBase = "type_PLMChgBase";
	public static final String type_ENOFLD_CoreReference = "type_ENOFLD_CoreReference";
	public static final String type_CAT_Distiller_Ref = "type_CAT_Distiller_Ref";
	public static final String type_RFLPLMRequirementAbstractReference = "type_RFLPLMRequirementAbstractReference";
	public static final String type_PLMCfgCategory = "type_PLMCfgCategory";
	public static final String type_PLMProductDS = "type_PLMProductDS";
	
	
	/**
	 * Symbolic interface keys, both resolved in setTypeValues into the INTERFACE_ fields.
	 */
	public static final String interface_PLMEleRefSingleInsertConnector = "interface_PLMEleRefSingleInsertConnector";
	public static final String interface_SynchroEBOMExt = "interface_SynchroEBOMExt";
	
	
	/**
	 * Symbolic relationship keys. The PLMInstance and CoreRepInstance entries are the bases that
	 * the relationship checks below compare against once resolved.
	 */
	public static final String relationship_PLMProductInstanceDS = "relationship_PLMProductInstanceDS";
	public static final String relationship_VPMInstance = "relationship_VPMInstance";
	public static final String relationship_PLMInstance = "relationship_PLMInstance";
	public static final String relationship_CoreRepInstance = "relationship_CoreRepInstance";
	public static final String relationship_VPMRepInstance = "relationship_VPMRepInstance";
	
	
	/**
	 * Resolved schema names. They hold "" until the static block assigns them. They are public and
	 * not final, so any code that reassigns one changes what every later check in this class
	 * compares against.
	 */
	public static String ATTRIB_PLMREF_V_ISVPLMCONTROLLED = "";
	public static String ATTRIB_PLMREF_V_AUTHORITYCONTROL = "";
	public static String TYPE_PLMCOREREFERENCE = "";
	public static String ATTRIB_PLMENTITY_PLM_EXTERNALID = "";
	public static String ATTRIB_PLMINSTANCE_PLM_EXTERNALID = "";
	public static String ATTRIB_PLMREF_V_HASCONFIGCONTEXT = "";
	public static String ATTRIB_V_DESCRIPTION = "";
	public static String ATTRIB_V_WCG_DEC_MASS = "";
	public static String ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED= "";
	public static String REL_PLMINSTANCE= "";
	public static String REL_COREREPINSTANCE= "";
	public static String REL_PLMPRODUCTINSTANCEDS= "";
	public static String TYPE_VPMREFERENCE= "";
	public static String ATTRIB_V_DERIVED_FROM= "";
	public static String ATTRIB_V_INEBOM_APPLICATIVE= "";
	public static String ATTRIB_PLMENTITY_V_USAGE= "";
	public static String ATTRIB_PLMENTITY_V_DISCIPLINE= "";
	public static String ATTRIB_PLMENTITY_V_CUSTO_DISCIPLINE= "";
	public static String TYPE_PLMCORE_REP_REF= "";
	public static String TYPE_ENOSTPRODUCT_REF= "";
	public static String TYPE_PLMDERIVED_OBJ_REPRESENTATION= "";
	public static String ATTRIB_V_DERIVED_OF= "";
	public static String TYPE_PLMCFG_SERIAL= "";
	public static String TYPE_PLMCFG_VARIABILITY_SPACE= "";
	public static String TYPE_PLMCFG_INCLUSION_RULE= "";
	public static String TYPE_ENOFLD_CORE_REF= "";
	public static String TYPE_CAT_DISTILLER_REF= "";
	public static String TYPE_RFLPLMREQUIREMENT_ABSTRACT_REF= "";
	public static String TYPE_PLMCFG_OPTION= "";
	public static String TYPE_PLMCFG_SPECIFICATION= "";
	public static String TYPE_PLMCFG_SECIFICATION_VALUE= "";
	public static String TYPE_PLMCFG_CATEGORY= "";
	public static String ATTRIB_PLMINSTANCE_V_TREEORDER= "";
	public static String ATTRIB_PLMINSTANCE_V_HASCONFIGEFFECTIVITY= "";
	public static String ATTRIB_PLMINSTANCE_V_EFFECTIVITYCOMPLIEDFORM= "";
	public static String ATTRIB_PLMCONNECTION_V_ISVPLMCONTROLLED= "";
	public static String TYPE_PLMCFG_QUERY= "";
	public static String ATTRIB_V_CRITERION_STATUS= "";
	public static String ATTRIB_V_VERSIONID= "";
	public static String ATTRIB_PLMCFG_OPTION_V_CRITERION_STATUS= "";
	public static String TYPE_PLMCFG_CONTEXT= "";
	public static String TYPE_ENOCLG_KEYWORD_REF= "";
	public static String TYPE_ENOCLG_CLASS_REF= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_1= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_2= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_3= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_4= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_5= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_6= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_7= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_8= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_9= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_10= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_11= "";
	public static String ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_12= "";
	public static String TYPE_PLM_REPRESENTATION_DS= "";
	public static String REL_VPM_INSTANCE= "";
	public static String ATTRIB_SYNCHRO_EBOMEXT_V_IN_EBOM_USER= "";
	public static String ATTRIB_PLMPRODUCTDS_V_SUPPLIERNAME= "";
	public static String ATTRIB_PLMPRODUCTDS_V_STD_NUMBER= "";
	public static String ATTRIB_PLMPRODUCTDS_V_INDUSTRY_CODE= "";
	public static String ATTRIB_PLMPRODUCTDS_V_BOM= "";
	public static String INTERFACE_PLMELE_REF_SINGLE_INSERT_CONNECTOR= "";
	public static String INTERFACE_SYNCHRO_EBOM_EXT= "";
	public static String ATTRIB_V_NAME= "";
	public static String TYPE_PLM_REF= "";
	public static String TYPE_RFLPLM_REQ_CHAPTER_REF_CUSTO1= "";
	public static String TYPE_PLMENTITY= "";
	public static String TYPE_LPABSTRACT_REF= "";
	public static String TYPE_PHYSICAL_ABSTRACT_REF= "";
	public static String TYPE_PLMPRODUCTDS= "";
	public static String TYPE_VPM_REP_REF= "";
	public static String RELATIONSHIP_VPM_REP_INSTANCE= "";
	
	private static boolean isNameMappingActive = false;
	private static final Map<String, String> mqlNameMapping = new HashMap<String, String>();
	
	static {
		// This block must stay textually after the field declarations above. Java runs static
		// initializers in source order, so the '= ""' initializers would otherwise run after
		// setTypeValues and wipe out the resolved names.
		setTypeValues();
	}

	// Resolves a symbolic schema name to its actual name in the schema.
	private static String getNewMQLName(String schemaName) {
		// Every resolution goes through this single method, so it is the one place to change if
		// the lookup source changes. Whatever the property lookup returns is stored as is, with no
		// check or fallback.
		return PropertyUtil.getSchemaProperty(schemaName);
	}
	
	/**
	 * The entity is matched against one comma-joined string built from two resolved names, the
	 * PLMEntity type and the PLMInstance relationship. This relies on the static block having
	 * filled both fields. Exceptions from the SDK call propagate unchanged.
	 */
	public static boolean isVPLMType(VPLMBusEntity bus) throws VPLMIntegException {
		return bus.matchWithTypes(TYPE_PLMENTITY+","+REL_PLMINSTANCE);
	}
	
	
	/**
	 * This tools indicates if a given matrix object type corresponds to a business type in PLM.
	 * @param context the matrix context (matrix.db.Context).
	 * @param type the type to test
	 * @return true if the type is a PLM type
	 * @throws VPLMIntegException
	 */
	public static boolean isVPLMType(Context context, String type) throws VPLMIntegException
	{
		// For a relationship name this costs two MQL list queries: the "type" query finds nothing,
		// and isRelVPLMType then runs its own "relationship" query. For an existing non-PLM type,
		// the parent walk runs before the relationship query as well.
		try {
			// Existence is checked first so that an unknown name returns false instead of failing
			// in the parent lookup. Either a business type under PLMEntity or a relationship under
			// PLMInstance counts as a PLM type.
			return (isTypeExist(context, "type", type) && isKindOf(context, type, TYPE_PLMENTITY)) || isRelVPLMType(context, type);
		}
		catch (MatrixException e) {
			// Database failures are rethrown wrapped, as in the relationship checks below.
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Returns true only when iType names an existing relationship that is CoreRepInstance itself
	 * or has it somewhere among its ancestors.
	 */
	public static boolean isRelVPLMCoreRepresentationType(Context iContext,String iType) throws VPLMIntegException
	{
		boolean isRelVPLMCoreRepresentation = false ;			
		RelationshipType lRelationshipType = new RelationshipType(iType);
		try
		{
			// An unknown relationship gives false; a database error is rethrown wrapped, so it
			// cannot be taken for "not a core representation instance".
			if (isTypeExist(iContext, "relationship", iType) && isKindOf(iContext, lRelationshipType, REL_COREREPINSTANCE))
					isRelVPLMCoreRepresentation = true;
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
		// Stays false for an unknown name or for a relationship outside the CoreRepInstance
		// hierarchy.
		return isRelVPLMCoreRepresentation;
	}

	
	/**
	 * Same pattern as the core-representation check, but tests against the resolved PLMInstance
	 * relationship. isVPLMType(Context, String) uses it as its relationship branch.
	 */
	public static boolean isRelVPLMType(Context iContext,String iType) throws VPLMIntegException
	{
		boolean isRelVPLM = false ;			
		RelationshipType lRelationshipType = new RelationshipType(iType);
		try
		{
			// As above, an unknown relationship gives false and an error while walking the
			// hierarchy is rethrown.
			if (isTypeExist(iContext, "relationship", iType) && isKindOf(iContext, lRelationshipType, REL_PLMINSTANCE))
				isRelVPLM = true;
		}
		catch (MatrixException e)
		{
			throw new VPLMIntegException(e);
		}
		return isRelVPLM;
	}

	
	/**
	 * Auxiliary method indicating if a relationship is a kind of an other.
	 * @param context the matrix context is needed to handle parents searching.
	 * @param baseRel the potential parent typoe in the hierarchy.
	 * @param child the relationship to test
	 * @return true|false
	 * @throws MatrixException
	 */
	public static boolean isKindOf(Context context, RelationshipType child, String baseRel) throws MatrixException
	{
		// Only the direct parents are fetched here. Deeper ancestors are reached through the
		// recursive calls below, one database read per level visited.
		List<String> lParents = child.getParents(context);
		// Checking the direct parents first means a one-level match needs no recursion. The name
		// comparison makes the base relationship count as a kind of itself.
		if (lParents.contains(baseRel) || child.getName().equals(baseRel))
			return true;
		// Depth-first search over the parents, stopping at the first branch that reaches baseRel.
		// For example, if R has parents [P] and P has parents [PLMInstance], the first call fails
		// both checks, and the recursive call on P finds PLMInstance among P's parents and returns
		// true. A relationship with no parents and a different name ends in false.
		for (final String parent : lParents)
		{
			if (isKindOf(context, new RelationshipType(parent), baseRel))
				return true;
		}
		return false;
	}
	/**
	 * Checks that a name exists in the schema under the given kind, using the text output of the
	 * MQL list command.
	 */
	private static boolean isTypeExist(Context iContext, String iKind, String iType) throws MatrixException {
		MQLCommand command = new MQLCommand();
		// The kind is "type" or "relationship"; the name is passed as a bound argument ($1) rather
		// than spliced into the command text.
		boolean lResult = command.executeCommand(iContext, "list " + iKind + " $1", new String[]{iType});

		// A false return from executeCommand is treated as "does not exist" rather than raised.
		// Only a MatrixException thrown by the call reaches the caller.
		if(lResult) {
			String lResultStr = command.getResult();
			// Non-empty output means the listing matched the name. Null or empty output counts as
			// absent.
			if(lResultStr != null && !lResultStr.isEmpty())
				return true;
		}
		return false;
	}
	/**
	 * Auxiliary method indicating if a type is a kind of an other.
	 * @param context the matrix context is needed to handle parents searching.
	 * @param baseType the potential parent typoe in the hierarchy.
	 * @param child the type to test
	 * @return true|false
	 * @throws MatrixException
	 */
	private static boolean isKindOf(Context context, String child, String baseType) throws MatrixException
	{
		// Null or empty names are answered false without touching the database.
		if (child == null || child.isEmpty() || baseType == null || baseType.isEmpty()) 
			return false;
		// Equal names match without any hierarchy lookup.
		if (child.equals(baseType)) 
			return true;
			
		// Unlike the relationship version, which stops at the first matching branch, this builds
		// the complete ancestor list first and then searches it.
		return getBaseTypesList(context, child).contains(baseType);
	}
	private static List<String> getBaseTypesList(Context iContext, String iType) throws MatrixException
	{
		// An empty list ends the recursion for a blank name. It also lets callers use contains on
		// the result safely.
		if(iType == null || iType.isEmpty())
			return new ArrayList<String>(0);
		// Each call builds a BusinessType for the name and reads only its direct parents.
		// Recursion on each parent supplies the higher levels.
		BusinessType lType = new BusinessType(iType, new Vault(""));
		List<String> lParents = lType.getParents(iContext);
		// The capacity covers the type itself plus its direct parents. The list grows as deeper
		// ancestors are appended.
		final List<String> result = new ArrayList<String>(lParents.size()+1);
		// The starting type always comes first, so the result for a type with no parents is just
		// [iType]. For A with parents [B] and B with parents [C], the result is [A, B, C].
		result.add(iType);
		for(String lParent : lParents) {
			// When two parents share an ancestor, that ancestor is added once per path, so the
			// list can hold duplicates. This does not change the contains test in isKindOf.
			result.addAll(getBaseTypesList(iContext, lParent));
		}
		return result;
	}
	/**
	 * Runs once, from the static block, and performs one property lookup per field. An unchecked
	 * exception thrown by a lookup here aborts class initialization, and Java then reports it as
	 * ExceptionInInitializerError on first use of the class.
	 */
	private static void setTypeValues() {

		ATTRIB_PLMREF_V_ISVPLMCONTROLLED = getNewMQLName("attribute_PLMReference.V_isVPLMControlled");
		ATTRIB_PLMREF_V_AUTHORITYCONTROL = getNewMQLName("attribute_PLMReference.V_AuthorityControl");
		TYPE_PLMCOREREFERENCE = getNewMQLName("type_PLMCoreReference");
		ATTRIB_PLMENTITY_PLM_EXTERNALID = getNewMQLName("attribute_PLMEntity.PLM_ExternalID");
		ATTRIB_PLMINSTANCE_PLM_EXTERNALID = getNewMQLName("attribute_PLMInstance.PLM_ExternalID");
		ATTRIB_PLMINSTANCE_V_TREEORDER = getNewMQLName("attribute_PLMInstance.V_TreeOrder");
		ATTRIB_PLMINSTANCE_V_HASCONFIGEFFECTIVITY = getNewMQLName("attribute_PLMInstance.V_hasConfigEffectivity");
		ATTRIB_PLMINSTANCE_V_EFFECTIVITYCOMPLIEDFORM = getNewMQLName("attribute_PLMInstance.V_EffectivityCompiledForm");
		ATTRIB_PLMREF_V_HASCONFIGCONTEXT = getNewMQLName("attribute_PLMReference.V_hasConfigContext");
		ATTRIB_V_DESCRIPTION = getNewMQLName("attribute_PLMEntity.V_description");
		ATTRIB_V_WCG_DEC_MASS = getNewMQLName("attribute_WCGEquivalentDeclaredWeightExt.V_WCG_Declared_Mass");
		ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED = getNewMQLName("attribute_PLMInstance.V_isVPLMControlled");
		// Resolved base for isRelVPLMType and for the entity match in isVPLMType(VPLMBusEntity).
		REL_PLMINSTANCE = getNewMQLName("relationship_PLMInstance");
		// Resolved base for isRelVPLMCoreRepresentationType.
		REL_COREREPINSTANCE = getNewMQLName("relationship_CoreRepInstance");
		REL_PLMPRODUCTINSTANCEDS = getNewMQLName("relationship_PLMProductInstanceDS");
		TYPE_VPMREFERENCE = getNewMQLName("type_VPMReference");
		ATTRIB_V_DERIVED_FROM = getNewMQLName("attribute_PLMReference.V_DerivedFrom");
		ATTRIB_V_INEBOM_APPLICATIVE = getNewMQLName("attribute_SynchroEBOMExt.V_InEBOMApplicative");
		ATTRIB_PLMENTITY_V_USAGE = getNewMQLName("attribute_PLMEntity.V_usage");
		ATTRIB_PLMENTITY_V_DISCIPLINE = getNewMQLName("attribute_PLMEntity.V_discipline");
		ATTRIB_PLMENTITY_V_CUSTO_DISCIPLINE = getNewMQLName("attribute_PLMEntity.V_CustoDiscipline");
		TYPE_PLMCORE_REP_REF = getNewMQLName("type_PLMCoreRepReference");
		TYPE_ENOSTPRODUCT_REF = getNewMQLName("type_ENOSTProductReference");
		TYPE_PLMDERIVED_OBJ_REPRESENTATION = getNewMQLName("type_PLMDerivedObjRepresentation");
		ATTRIB_V_DERIVED_OF = getNewMQLName("attribute_PLMDerivedObjRepresentation.V_DerivedOf");
		ATTRIB_V_VERSIONID = getNewMQLName("attribute_PLMReference.V_VersionID");
		TYPE_PLMCFG_SERIAL = getNewMQLName("type_PLMCfgSerial");
		TYPE_PLMCFG_VARIABILITY_SPACE = getNewMQLName("type_PLMCfgVariabilitySpace");
		TYPE_PLMCFG_INCLUSION_RULE = getNewMQLName("type_PLMCfgInclusionRule");
		TYPE_ENOFLD_CORE_REF = getNewMQLName("type_ENOFLD_CoreReference");
		TYPE_CAT_DISTILLER_REF = getNewMQLName("type_CAT_Distiller_Ref");
		TYPE_RFLPLMREQUIREMENT_ABSTRACT_REF = getNewMQLName("type_RFLPLMRequirementAbstractReference");
		TYPE_PLMCFG_OPTION = getNewMQLName("type_PLMCfgOption");
		TYPE_PLMCFG_SPECIFICATION = getNewMQLName("type_PLMCfgSpecification");
		TYPE_PLMCFG_SECIFICATION_VALUE = getNewMQLName("type_PLMCfgSpecificationValue");
		TYPE_PLMCFG_CATEGORY = getNewMQLName("type_PLMCfgCategory");
		ATTRIB_PLMCONNECTION_V_ISVPLMCONTROLLED = getNewMQLName("attribute_PLMConnection.V_isVPLMControlled");
		TYPE_PLMCFG_QUERY = getNewMQLName("type_PLMCfgQuery");
		ATTRIB_V_CRITERION_STATUS = getNewMQLName("attribute_PLMCfgSpecificationValue.V_CriterionStatus");
		ATTRIB_PLMCFG_OPTION_V_CRITERION_STATUS = getNewMQLName("attribute_PLMCfgOption.V_CriterionStatus");
		TYPE_PLMCFG_CONTEXT = getNewMQLName("type_PLMCfgContext");
		TYPE_ENOCLG_KEYWORD_REF = getNewMQLName("type_ENOCLG_KeywordReference");
		TYPE_ENOCLG_CLASS_REF = getNewMQLName("type_ENOCLG_ClassReference");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_1 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_1");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_2 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_2");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_3 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_3");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_4 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_4");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_5 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_5");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_6 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_6");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_7 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_7");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_8 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_8");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_9 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_9");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_10 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_10");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_11 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_11");
		ATTRIB_LPABSTRACT_INSTANCE_V_MATRIX_12 = getNewMQLName("attribute_LPAbstractInstance.V_matrix_12");
		TYPE_PLM_REPRESENTATION_DS = getNewMQLName("type_PLMRepresentationDS");
		REL_VPM_INSTANCE = getNewMQLName("relationship_VPMInstance");
		ATTRIB_SYNCHRO_EBOMEXT_V_IN_EBOM_USER = getNewMQLName("attribute_SynchroEBOMExt.V_InEBOMUser");
		ATTRIB_PLMPRODUCTDS_V_SUPPLIERNAME = getNewMQLName("attribute_PLMProductDS.V_SupplierName");
		ATTRIB_PLMPRODUCTDS_V_STD_NUMBER = getNewMQLName("attribute_PLMProductDS.V_StdNumber");
		ATTRIB_PLMPRODUCTDS_V_INDUSTRY_CODE = getNewMQLName("attribute_PLMProductDS.V_IndustryCode");
		ATTRIB_PLMPRODUCTDS_V_BOM = getNewMQLName("attribute_PLMProductDS.V_BOM");
		INTERFACE_PLMELE_REF_SINGLE_INSERT_CONNECTOR = getNewMQLName("interface_PLMEleRefSingleInsertConnector");
		INTERFACE_SYNCHRO_EBOM_EXT = getNewMQLName("interface_SynchroEBOMExt");
		ATTRIB_V_NAME = getNewMQLName("attribute_PLMEntity.V_Name");
		TYPE_PLM_REF = getNewMQLName("type_PLMReference");
		TYPE_RFLPLM_REQ_CHAPTER_REF_CUSTO1 = getNewMQLName("type_RFLPLMReqChapterReferenceCusto1");
		// Resolved base type that both isVPLMType overloads test against. Until it is assigned,
		// the business type check compares against "".
		TYPE_PLMENTITY = getNewMQLName("type_PLMEntity");
		TYPE_LPABSTRACT_REF = getNewMQLName("type_LPAbstractReference");
		TYPE_PHYSICAL_ABSTRACT_REF = getNewMQLName("type_PHYSICALAbstractReference");
		TYPE_PLMPRODUCTDS = getNewMQLName("type_PLMProductDS");
		TYPE_VPM_REP_REF = getNewMQLName("type_VPMRepReference");
		// Last assignment. Any new resolved field needs a declaration above the static block and a
		// matching line in this method, or it keeps its "" value.
		RELATIONSHIP_VPM_REP_INSTANCE = getNewMQLName("relationship_VPMRepInstance");
		
	}
	
	
}

/*
 * Checks how integration settings are resolved from server-side values, values set from the ODT
 * side and Context custom data, and checks the schema-name helpers in IRPCNaming. Settings are
 * held in caches shared across contexts, so both settings tests clear them before they run. The
 * last test asserts constant values and type and relationship classification against the schema.
 */
package com.calnera.vplmintegrationitf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.Vault;

class SettingsAndNamesTest {

	@Test
	void settingsAreReadFromTheServerAndTheContext() throws Exception {
		// The caches are cleared so that values left by an earlier test cannot change what this
		// test reads.
		VPLMIntegrationEnvVariable.resetEnvVariableCaches();
		Context context = new Context("SettingsAndNamesTest.settings");
		// The boolean is stored and read back as the string "true", yet the check on the next line
		// still reports the feature as disabled.
		VPLMIntegrationEnvVariable.setEnvVariable(context, "REVISION_ORDERS_CHECK_BEFORE_PROMOTE", true);
		assertEquals("true", VPLMIntegrationEnvVariable.getEnvVariable(context, "REVISION_ORDERS_CHECK_BEFORE_PROMOTE"));
		assertFalse(VPLMIntegrationEnvVariable.isRevisionOrdersCheckBeforePromoteEnabled(context));
		// A value of "0" set from the ODT side switches the mapped-object access-rule check off.
		VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "ENFORCE_CHECKACCESS_RULES_ON_MAPPED_OBJ", "0");
		assertFalse(VPLMIntegrationEnvVariable.isEnforceCheckAccessRulesOnMappedObject(context));
		VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "ADL_ODT_OUT", "yes");
		assertEquals("yes", VPLMIntegrationEnvVariable.isODTOUT(context));
		// Storing null makes the variable read back as an empty string rather than null.
		VPLMIntegrationEnvVariable.setEnvVariable(context, "ADL_ODT_OUT", null);
		assertEquals("", VPLMIntegrationEnvVariable.getEnvVariable(context, "ADL_ODT_OUT"));
		assertFalse(VPLMIntegrationEnvVariable.SkipCollaborationOnRelease(context));
		// The context's own custom data is enough to switch unified change on, with no server
		// value set.
		context.setCustomData(VPLMIntegrationEnvVariable.VARENV_UNIFIED_CHANGE, "1");
		assertTrue(VPLMIntegrationEnvVariable.isUnifiedChangeActivated(context));
		assertTrue(VPLMIntegrationEnvVariable.isCollaborationProcessEnabled(context));
		assertFalse(VPLMIntegrationEnvVariable.isUnConfiguredBOMModeInstance(context));
		assertEquals("eService Production", VPLMIntegrationEnvVariable.getCustomVaultsForQuery(context, "Part"));
		// A custom query vault is configured for "Part" but none for "VPMReference", which gives
		// null.
		assertNull(VPLMIntegrationEnvVariable.getCustomVaultsForQuery(context, "VPMReference"));
		VPLMBusObject part = VPLMBusObject.createNew(context, "Development Part", "Part", "InVplm", null, "vplm");
		// The part was created in vault "vplm", so a search with no vault does not find it and a
		// search naming "vplm" does.
		assertTrue(VPLMBusObject.findObjects(context, "Part", "InVplm", null, null, null, false).isEmpty());
		assertEquals(Set.of(part), VPLMBusObject.findObjects(context, "Part", "InVplm", null, "vplm", null, false));
		String id = VPLMIntegrationEnvVariable.autoNameForODT(context, "VPMReference", "type_VPMReference", "odt-", "policy_VPLM_SMB", "vplm", "A", false, true);
		assertTrue(new VPLMBusObject(context, id).getSelectableValue("name").startsWith("odt-"));
	}

	@Test
	void customDataComesBeforeTheServerEnv() throws Exception {
		VPLMIntegrationEnvVariable.resetEnvVariableCaches();
		Context context = new Context("SettingsAndNamesTest.skip");
		VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "SKIP_COLLABORATION_ON_RELEASE_ACTIVE", "1");
		// Custom data on this context overrides the "1" set from the ODT side, so the check reads
		// false here.
		context.setCustomData("SKIP_COLLABORATION_ON_RELEASE_ACTIVE", "false");
		assertFalse(VPLMIntegrationEnvVariable.SkipCollaborationOnRelease(context));
		// A second context with the same name but no custom data falls back to the shared value
		// and reads true.
		Context other = new Context("SettingsAndNamesTest.skip");
		assertTrue(VPLMIntegrationEnvVariable.SkipCollaborationOnRelease(other));
		// The repeated call is expected to give the same answer, so any cached value has to match
		// the first reading.
		assertTrue(VPLMIntegrationEnvVariable.SkipCollaborationOnRelease(other));
		VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "ENABLE_COLLAB_PROCESS", "0");
		assertFalse(VPLMIntegrationEnvVariable.isCollaborationProcessEnabled(context));
		// The caches are cleared again so that the values set here do not reach other tests.
		VPLMIntegrationEnvVariable.resetEnvVariableCaches();
	}

	@Test
	void schemaNamesAndKinds() throws Exception {
		Context context = new Context("SettingsAndNamesTest.names");
		assertEquals("PLMCoreReference", IRPCNaming.TYPE_PLMCOREREFERENCE);
		assertEquals("PLMReference.V_AuthorityControl", IRPCNaming.ATTRIB_PLMREF_V_AUTHORITYCONTROL);
		assertTrue(IRPCNaming.isVPLMType(context, "VPMReference"));
		assertFalse(IRPCNaming.isVPLMType(context, "Part"));
		assertFalse(IRPCNaming.isVPLMType(context, "NoSuchType"));
		assertTrue(IRPCNaming.isRelVPLMType(context, "VPMInstance"));
		assertFalse(IRPCNaming.isRelVPLMType(context, "EBOM"));
		assertTrue(IRPCNaming.isRelVPLMCoreRepresentationType(context, "VPMRepInstance"));
		assertFalse(IRPCNaming.isRelVPLMCoreRepresentationType(context, "VPMInstance"));
		// "VPMReference" is expected to be a kind of "PLMReference", while "Part" is not a kind of
		// "PLMEntity".
		assertTrue(VPLMxIntegrationPublicUtilities.isKindOf(context, new BusinessType("VPMReference", new Vault("")), "PLMReference"));
		assertFalse(VPLMxIntegrationPublicUtilities.isKindOf(context, new BusinessType("Part", new Vault("")), "PLMEntity"));
		VPLMBusObject object = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Named", null, null);
		assertTrue(IRPCNaming.isVPLMType(object));
		assertEquals(Set.of(object), VPLMBusObject.findObjects(context, "VPMReference", "Named", null, null, null, false));
	}
}

/*
 * Exercises VPLMIntegrationReporter, which keeps request counters, counter lines and messages for
 * each root id and builds a per-root report plus a consolidated one. A caller first selects a root
 * with setCurrentRootID, and the counters and messages that follow are recorded against that root
 * until another root is set. The tests also check how reports become JSON, how message keys fall
 * back when no translation exists, and how integration exceptions combine their messages.
 */
package com.calnera.vplmintegrationitf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmintegration.sdk.VPLMIntegBulkException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import jakarta.json.JsonObject;
import matrix.db.AttributeType;
import matrix.db.Context;

class VPLMIntegrationReporterTest {

	@Test
	void detailedReportOfARoot() throws Exception {
		Context context = new Context("VPLMIntegrationReporterTest.detailed");
		VPLMIntegrationReporter reporter = new VPLMIntegrationReporter();
		String rootId = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Bike", null, null).getIdPhysical();
		reporter.setCurrentRootID(rootId);
		assertTrue(reporter.checkRootIDexist(rootId));
		reporter.incrNumRequests();
		reporter.incrNumProcessed();
		// Adds a counter line that appears in the short report as "2 Part created", after the
		// request and object counts.
		reporter.setcounterInfo("Object created", "Part", 2);
		reporter.reportMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Notify.StructureAlreadyCollaborated", "Bike");
		// The detailed report is keyed by root id, and each root maps report keys such as "STATUS"
		// to lists of strings.
		Map<String, List<String>> root = reporter.getDetailedMessageReport(context).get(rootId);
		assertEquals(List.of("SUCCESS", "Collaboration succeeded"), root.get("STATUS"));
		assertEquals(List.of("1 requests processed", "1 object processed", "2 Part created"), root.get("SHORT_REPORT"));
		assertEquals(List.of("Structure Bike is already collaborated"), root.get("DETAILED_REPORT"));
		JsonObject json = VPLMxIntegrationPublicUtilities.transformCollaborationReportToJSON(context, new Hashtable<>(root));
		assertEquals("2 Part created", json.getJsonArray("SHORT_REPORT").getString(2));
		Map<String, Object> failed = Map.of("ERROR_MESSAGE", "fatal", "ERROR_MESSAGES", List.of("e1", "e2"));
		json = VPLMxIntegrationPublicUtilities.transformCollaborationReportToJSON(context, new Hashtable<>(failed));
		// A single "ERROR_MESSAGE" is expected to come first in the JSON array, ahead of the
		// entries of the "ERROR_MESSAGES" list.
		assertEquals("[\"fatal\",\"e1\",\"e2\"]", json.getJsonArray("ERROR_MESSAGES").toString());
		// Passing null as the third argument still gives the success text, which follows from the
		// reporter's success state.
		assertEquals("Collaboration succeeded", VPLMIntegrationReporter.getCatiaResultMessage(context, reporter, null));
	}

	@Test
	void errorsMakeTheRootAndTheConsolidatedReportFail() throws Exception {
		Context context = new Context("VPLMIntegrationReporterTest.errors");
		String good = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Good", null, null).getIdPhysical();
		String bad = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Bad", null, null).getIdPhysical();
		VPLMIntegrationReporter reporter = new VPLMIntegrationReporter();
		reporter.setCurrentRootID(good);
		reporter.incrNumRequests();
		// Switching roots before the failure keeps "Good" free of errors, and with one request and
		// nothing processed it is reported as "ALREADYSYNC".
		reporter.setCurrentRootID(bad);
		reporter.incrNumRequests();
		reporter.incrNumReqFailed();
		reporter.reportError(context, "broken");
		Map<String, Map<String, List<String>>> report = reporter.getDetailedMessageReport(context);
		assertEquals("ERROR", report.get(bad).get("STATUS").get(0));
		assertEquals("ALREADYSYNC", report.get(good).get("STATUS").get(0));
		assertEquals(List.of("broken"), report.get(bad).get("ERROR_MESSAGES"));
		// The consolidated entry is stored under its own key beside the root ids and adds up the
		// counters of all roots.
		List<String> consolidated = report.get(VPLMIntegrationReporter.CONSOLIDATED_REPORT).get("SHORT_REPORT");
		assertTrue(consolidated.contains("1 requests failed"), consolidated.toString());
	}

	@Test
	void messagesFallBackWhenUntranslated() {
		Context context = new Context("VPLMIntegrationReporterTest.messages");
		assertEquals("Mapping failed for Bike", VPLMIntegrationReporter.getMessage(context, VPLMIntegrationConstants.NlsKey.SYN_ERR_MAP_MAPPING_FAILED, "Bike"));
		// A key with no translation comes back unchanged as the message.
		assertEquals("emxVPLMSynchro.Unknown", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Unknown"));
		// An AttributeType argument is expected to be shown by its short name: "PLMEntity.V_Name"
		// becomes "Name", so the message reads "Mapping failed for Name" before the replace.
		assertEquals("Attribute Name", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
				"emxVPLMSynchro.Error.MappingFailed", new AttributeType("PLMEntity.V_Name")).replace("Mapping failed for", "Attribute"));
		assertEquals("Cannot update the attributes of x", VPLMxIntegrationPublicUtilities.getMessage(context,
				"emxVPLMSynchro.Failed.VPLMRefUpdateAttrFailed", new String[] { "x" }, context.getLocale(), "emxVPLMSynchroStringResource"));
	}

	@Test
	void partsAreNamedInReportsWhenTheSettingIsActive() throws Exception {
		Context context = new Context("VPLMIntegrationReporterTest.names");
		VPLMBusObject part = VPLMBusObject.createNew(context, "Development Part", "Part", "P-100", null, null);
		part.setAttributeValue("V_Name", "Wheel");
		// By default the part is named by its "V_Name" value "Wheel", and the type key stays
		// untranslated.
		assertEquals("emxFramework.Type.Part Wheel 1", VPLMIntegrationReporter.getTranslatedTypeNameRevision(context, part));
		VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "ENABLE_NAME_IN_REPORT_FOR_PART", "true");
		try {
			// With the setting active the object name "P-100" is used instead of "V_Name".
			assertEquals("emxFramework.Type.Part P-100 1", VPLMIntegrationReporter.getTranslatedTypeNameRevision(context, part));
		} finally {
			// The setting is reset in finally so that a failed assertion cannot leave it active
			// for other tests.
			VPLMIntegrationEnvVariable.setenvVariableFromODT(context, "ENABLE_NAME_IN_REPORT_FOR_PART", null);
		}
	}

	@Test
	void exceptionsChainTheirMessages() {
		Context context = new Context("VPLMIntegrationReporterTest.exceptions");
		VPLMIntegException child = new VPLMIntegException(context, new RuntimeException("cause"), VPLMIntegrationConstants.NlsKey.SYN_ERR_VPM_SYNC_FAILED, "Bike");
		assertTrue(child.getMessage().contains("Synchronization failed for Bike"), child.getMessage());
		VPLMIntegBulkException bulk = new VPLMIntegBulkException(context, child);
		// An exception added with a null navigation object is not kept, so only the first child
		// and "second" count toward the size of 2.
		bulk.addVPLMIntegException(context, new VPLMIntegException("dropped"), null);
		bulk.addVPLMIntegException(context, new VPLMIntegException("second"), new INavBus() {
		});
		assertEquals(2, bulk.getExceptions().size());
		assertTrue(bulk.getLocalizedMessages(Set.of(child)).contains("Synchronization failed for Bike"));
		// An exception with no message gives only the line separator.
		assertEquals("\n", bulk.getLocalizedMessages(Set.of(new VPLMIntegException())));
	}
}

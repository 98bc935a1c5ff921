/*
 * Exercises the two-way mapping between Part objects and VPMReference objects, the mirroring of
 * EBOM and VPMInstance connections, and the public checks for change-action attachment, EBOM
 * intention and licensing. Each test builds its objects in a fresh Context, creates relationships
 * or sets attributes, and then asserts what the utilities and the factory-made mapping utilities
 * return. Mapping is read through VPLMSyncFactories.getMappingUtility for a given direction and
 * through the static helpers on VPLMxIntegrationPublicUtilities, and the tests expect both to see
 * the same links.
 */
package com.calnera.vplmintegrationitf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.calnera.vplmintegrationitf.factory.VPLMSyncFactories;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility.Realm;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

class MappingAndChecksTest {

	/**
	 * Creates a "Part" with policy "Development Part" and no revision or vault, the Matrix side of
	 * each mapping below.
	 */
	private static VPLMBusObject part(Context context, String name) throws VPLMIntegException {
		return VPLMBusObject.createNew(context, "Development Part", "Part", name, null, null);
	}

	/**
	 * Creates a "VPMReference" with policy "VPLM_SMB", the VPLM side of each mapping below.
	 */
	private static VPLMBusObject reference(Context context, String name) throws VPLMIntegException {
		return VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", name, null, null);
	}

	@Test
	void objectsAreMappedBothWays() throws Exception {
		Context context = new Context("MappingAndChecksTest.mapping");
		VPLMBusObject part = part(context, "Wheel");
		VPLMBusObject reference = reference(context, "Wheel");
		// The "Part Specification" relationship from part to reference is what the mapping
		// utilities are expected to follow in both directions.
		VPLMxIntegrationPublicUtilities.addRelationship(context, "Part Specification", part.getIdPhysical(), reference.getIdPhysical(), null);
		IVPLMSyncMappingUtility toVplm = VPLMSyncFactories.getMappingUtility(context, Realm.MATRIX, Realm.VPLM);
		IVPLMSyncMappingUtility toMatrix = VPLMSyncFactories.getMappingUtility(context, Realm.VPLM, Realm.MATRIX);
		assertEquals(reference, toVplm.getMappedObject(context, part));
		assertEquals(Set.of(part), toMatrix.getMappedObjects(context, reference));
		// The MATRIX-to-VPLM utility still returns the part when it is given the reference, so
		// getMappedObjects is expected to follow the link from either end.
		assertEquals(Set.of(part), toVplm.getMappedObjects(context, reference));
		// The singular lookup from the VPLM side gives null, because a reference is not a source
		// of this utility's direction.
		assertNull(toVplm.getMappedObject(context, reference));
		Map<String, List<String>> mirrored = new HashMap<>();
		// Both ids are passed in one call and the map is filled for each of them, so the result
		// holds one entry per direction.
		VPLMxIntegrationPublicUtilities.retrieveMirroredObjectIds(context, List.of(reference.getIdPhysical(), part.getIdPhysical()), mirrored);
		assertEquals(Map.of(reference.getIdPhysical(), List.of(part.getIdPhysical()), part.getIdPhysical(), List.of(reference.getIdPhysical())), mirrored);
		// With direction "from" the part's outgoing "Part Specification" links are followed,
		// giving the reference's ADK id.
		assertEquals(List.of(reference.getIdForADK()), VPLMxIntegrationPublicUtilities.getRelatedObjectIds(context, part.getIdPhysical(), "Part Specification", "from", null));
		assertTrue(VPLMxIntegrationPublicUtilities.removeRelationship(context, "Part Specification", part.getHandlerForADK(), reference.getIdForADK()));
		assertTrue(toVplm.getMappedObjects(context, part).isEmpty());
	}

	@Test
	void connectionsAreMirrored() throws Exception {
		Context context = new Context("MappingAndChecksTest.connections");
		VPLMBusObject top = part(context, "Top");
		VPLMBusObject bottom = part(context, "Bottom");
		VPLMBusConnection ebom = top.addOutgoingRelatedEntity("EBOM", bottom, null, null);
		VPLMBusConnection instance = reference(context, "Top").addOutgoingRelatedEntity("VPMInstance", reference(context, "Bottom"), null, null);
		// A "VPLMInteg-VPLMProjection" connection running from the EBOM connection to the
		// VPMInstance connection is what links the two for mirroring.
		ebom.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", instance, null, null);
		Map<String, List<String>> mirrored = new HashMap<>();
		VPLMxIntegrationPublicUtilities.retrieveMirroredRelIds(context, List.of(instance.getIdPhysical(), ebom.getIdPhysical()), mirrored);
		assertEquals(Map.of(instance.getIdPhysical(), List.of(ebom.getIdPhysical()), ebom.getIdPhysical(), List.of(instance.getIdPhysical())), mirrored);
	}

	@Test
	void attachmentToAChangeActionNeedsControlAndNoProposal() throws Exception {
		Context context = new Context("MappingAndChecksTest.attachment");
		VPLMBusObject part = part(context, "Fork");
		VPLMBusObject reference = reference(context, "Fork");
		part.addOutgoingRelatedEntity("Part Specification", reference, null, null);
		VPLMBusObject changeAction = VPLMBusObject.createNew(context, "Change Action", "Change Action", "CA-1", null, null);
		// The reference is marked as VPLM-controlled while the part is not yet marked for
		// authority control, and the check is expected to throw in that state.
		reference.setAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED, "true");
		assertThrows(VPLMIntegException.class, () -> VPLMxIntegrationPublicUtilities.isAttachmentToCAAuthorized(context, changeAction.getIdPhysical(), part.getIdPhysical()));
		// Once the part carries authority control, attachment is allowed for both the part and its
		// mapped reference.
		part.setAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_AUTHORITYCONTROL, "true");
		assertTrue(VPLMxIntegrationPublicUtilities.isAttachmentToCAAuthorized(context, changeAction.getIdPhysical(), part.getIdPhysical()));
		assertTrue(VPLMxIntegrationPublicUtilities.isAttachmentToCAAuthorized(context, changeAction.getIdPhysical(), reference.getIdPhysical()));
		// A "Proposed Activities" link with "For Revise" puts the reference on the change action,
		// after which attaching its mapped part is refused as already attached.
		changeAction.addOutgoingRelatedEntity("Proposed Activities", reference, null, Map.of("Requested Change", "For Revise"));
		VPLMIntegException refused = assertThrows(VPLMIntegException.class, () -> VPLMxIntegrationPublicUtilities.isAttachmentToCAAuthorized(context, changeAction.getIdPhysical(), part.getIdPhysical()));
		assertTrue(refused.getMessage().contains("already attached"), refused.getMessage());
	}

	@Test
	void ebomIntentionFollowsTheScopeAndTheAttributes() throws Exception {
		Context context = new Context("MappingAndChecksTest.intention");
		VPLMBusObject reference = reference(context, "Crank");
		// A reference with neither flag set gives intention 0.
		assertEquals(0, VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, reference.getIdPhysical()));
		reference.setAttributeValue(IRPCNaming.ATTRIB_SYNCHRO_EBOMEXT_V_IN_EBOM_USER, "false");
		// Clearing only the user flag gives 1, and clearing the applicative flag as well gives 2.
		assertEquals(1, VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, reference.getIdPhysical()));
		reference.setAttributeValue(IRPCNaming.ATTRIB_V_INEBOM_APPLICATIVE, "false");
		assertEquals(2, VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, reference.getIdPhysical()));
		VPLMBusObject parameters = VPLMBusObject.createNew(context, "Parameter", "Parameter", "VPLMInteg-SynchParameters", null, null);
		// A "VPLMInteg-SynchParameters" object whose synchronized types list only "Part" leaves
		// VPMReference out of scope.
		parameters.setAttributeValue("Synchronized Types", "Part");
		VPLMBusObject other = reference(context, "Pedal");
		// The fresh reference "Pedal" has no flags set yet gives 2, the same value as a reference
		// with both flags false.
		assertEquals(2, VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, other.getIdPhysical()));
		parameters.setAttributeValue("Synchronized Types", "VPMReference::");
		// Adding "VPMReference::" to the synchronized types brings the same object back to 0.
		assertEquals(0, VPLMxIntegrationPublicUtilities.getEBOMCollaborationIntention(context, other.getIdPhysical()));
	}

	@Test
	void noLicenceIsGranted() throws Exception {
		assertFalse(VPLMxIntegrationPublicUtilities.isLicensesGrantedForCollaboration(new Context("MappingAndChecksTest.licence")));
	}
}

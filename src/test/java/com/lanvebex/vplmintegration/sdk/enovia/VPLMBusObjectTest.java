/*
 * Checks VPLMBusObject end to end: creating objects and opening the same object by different
 * identifiers. It reads and writes basic fields, attributes, interfaces, state and reservation,
 * and it clones, revises, connects and deletes objects. It also walks revision chains and searches
 * by type and name patterns with where clauses. Each test works in its own Context, so objects
 * made in one test are not seen by another. The create helper picks the Development Part policy
 * for the Part type and VPLM_SMB for the others.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.BusinessObject;
import matrix.db.Context;

class VPLMBusObjectTest {

	private static VPLMBusObject create(Context context, String type, String name) throws VPLMIntegException {
		return VPLMBusObject.createNew(context, "Part".equals(type) ? "Development Part" : "VPLM_SMB", type, name, null, null);
	}

	@Test
	void createdObjectIsReadBack() throws Exception {
		Context context = new Context("VPLMBusObjectTest.created");
		VPLMBusObject object = create(context, "VPMReference", "Frame");
		Map<String, String> values = object.getSelectablesValue(Arrays.asList("type", "name", "revision", "current"));
		assertEquals("VPMReference", values.get("type"));
		assertEquals("Frame", values.get("name"));
		// A new object gets revision A and starts in IN_WORK.
		assertEquals("A", values.get("revision"));
		assertEquals("IN_WORK", values.get("current"));
	}

	@Test
	void handlersReadTheSameObject() throws Exception {
		Context context = new Context("VPLMBusObjectTest.read");
		VPLMBusObject object = create(context, "VPMReference", "Fork");
		object.setAttributeValue("PLMEntity.V_description", "front");
		String adkId = object.getIdForADK();
		// The same object is opened by ADK id, by type, name, revision and vault, and as a plain
		// BusinessObject, and all of them must compare equal.
		VPLMBusObject byAdk = new VPLMBusObject(context, adkId);
		VPLMBusObject byTnr = new VPLMBusObject(context, "VPMReference", "Fork", "A", "vplm");
		assertEquals(object, byAdk);
		assertEquals(object, byTnr);
		assertEquals(object, new BusinessObject(adkId));
		// equals also accepts the physical id given as a string.
		assertTrue(object.equals(object.getIdPhysical()));
		assertEquals("front", byTnr.getAttributeValue("PLMEntity.V_description"));
		assertEquals("A", object.getRevision());
		assertEquals("VPLM_SMB", object.getPolicy().getName());
		assertTrue(object.exists());
		// VPMReference derives from PLMCoreReference but not from Part.
		assertTrue(object.matchWithTypes("PLMCoreReference"));
		assertFalse(object.matchWithTypes("Part"));
		assertTrue(object.hasModifyAccess());
		// toString joins name, revision and current state with "|".
		assertEquals("Fork|A|IN_WORK", object.toString());
		assertTrue(object.toStringHistory().contains("create"));
		// PLMReference is a parent type, and the last flag set to true lets it match the
		// VPMReference object.
		Set<VPLMBusObject> found = VPLMBusObject.findObjects(context, "PLMReference", "F*", null, null, "current == const'IN_WORK'", true);
		assertEquals(Set.of(object), found);
	}

	@Test
	void changesAreStored() throws Exception {
		Context context = new Context("VPLMBusObjectTest.change");
		VPLMBusObject object = create(context, "VPMReference", "Seat");
		create(context, "VPMReference", "Bar");
		// Bar already exists, so renaming Seat to Bar must fail, as must adding an unknown
		// interface.
		assertThrows(VPLMIntegException.class, () -> object.setBasicName("Bar"));
		assertThrows(VPLMIntegException.class, () -> object.addInterface("NoSuchInterface"));
		object.setAttributesValue(Map.of("PLMEntity.V_description", "saddle", "PLMEntity.V_usage", "3D"));
		object.setBasicName("Saddle");
		object.setBasicDescription("leather");
		object.setBasicOwnerName("Designer");
		object.setBasicOrganizationName("Lab");
		object.setBasicProjectName("Bikes");
		object.addInterface("SynchroEBOMExt");
		// Promotion moves IN_WORK to FROZEN, the state the map below expects.
		object.promote();
		// Changing the type keeps the VPLM_SMB policy.
		object.setBasicType("ENOSTProductReference", null);
		object.setBasicReserveValue(true, "Reviewer", "check");
		Map<String, String> values = object.getSelectablesValue(Arrays.asList("name", "description", "owner", "organization",
				"project", "current", "type", "policy", "reservedby"));
		assertEquals(Map.of("name", "Saddle", "description", "leather", "owner", "Designer", "organization", "Lab", "project",
				"Bikes", "current", "FROZEN", "type", "ENOSTProductReference", "policy", "VPLM_SMB", "reservedby", "Reviewer"), values);
		assertEquals("saddle", object.getAttributesValue(Arrays.asList("PLMEntity.V_description")).get("PLMEntity.V_description"));
		assertTrue(object.matchWithInterfaces("SynchroEBOMExt"));
		// The reservation by Reviewer removes modify access for the context user.
		assertFalse(object.hasModifyAccess());
		object.removeInterface("SynchroEBOMExt");
		assertTrue(object.getInterfaces().isEmpty());
		// setStateCurrentValue sets the state directly, without promote.
		object.setStateCurrentValue("RELEASED");
		assertEquals("RELEASED", object.getStateCurrentValue());
	}

	@Test
	void createdClonedRevisedAndDeleted() throws Exception {
		Context context = new Context("VPLMBusObjectTest.create");
		// The five-argument form treats the name as a prefix for a generated name.
		VPLMBusObject auto = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "prd-", "vplm");
		assertTrue(auto.getSelectableValue("name").startsWith("prd-"));
		// Revision B is given here instead of the default A.
		VPLMBusObject named = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Bell", null, "vplm", "B", false);
		assertEquals("B", named.getRevision());
		// A clone starts over at revision A and is a distinct object.
		VPLMBusObject clone = auto.createClone("VPLM_SMB", null, null, false);
		assertEquals("A", clone.getRevision());
		assertNotEquals(auto, clone);
		// Revising B yields C, so the next major sequence after that is D.
		assertEquals("C", named.createObjRevision(context).getRevision());
		assertEquals("D", named.getNextMajorSequence());
		VPLMBusObject changed = clone.change("VPMReference", "Horn", "A", "vplm", null);
		assertEquals("Horn|A|IN_WORK", changed.toString());
		// true makes named the from end, so the link shows up as outgoing from named.
		named.connect("Part Specification", true, changed);
		assertEquals(1, named.getOutgoingConnections("Part Specification", null).size());
		// Deleting named also removes its connections, so changed is left with none ingoing.
		named.disconnectAndDelete();
		assertFalse(named.exists());
		assertTrue(changed.getIngoingConnections(null, null).isEmpty());
	}

	@Test
	void revisionChainIsNavigated() throws Exception {
		Context context = new Context("VPLMBusObjectTest.revisions");
		VPLMBusObject first = create(context, "Part", "Crank");
		// Revising twice builds the chain first, middle, last.
		VPLMBusObject middle = first.createRevision(false);
		VPLMBusObject last = middle.createRevision(false);
		first.promote();
		first.promote();
		assertEquals(first, middle.getRevisionFirstObject());
		assertEquals(first, middle.getRevisionPreviousObject());
		assertEquals(last, middle.getRevisionNextObject());
		assertEquals(last, middle.getRevisionLastObject());
		assertEquals(first, middle.getBSFMinor());
		// middle is second in the chain, so its revision sequence number is 2.
		assertEquals("2", middle.getRevisionSequenceNumber("revision"));
		// The first revision has no predecessor, so it answers null.
		assertNull(first.getRevisionPreviousObject());
		List<VPLMBusObject> ancestors = new ArrayList<>();
		// Walking back from last to first is expected to add no ancestors to the list.
		VPLMBusObject.getAncestors(context, ancestors, last.getIdPhysical(), new ArrayList<>(), first.getIdPhysical(), true);
		assertTrue(ancestors.isEmpty());
	}

	@Test
	void versionsOfCoreReferencesAreNavigated() throws Exception {
		Context context = new Context("VPLMBusObjectTest.versions");
		VPLMBusObject first = create(context, "VPMReference", "Chain");
		VPLMBusObject middle = first.createRevision(false);
		VPLMBusObject last = middle.createRevision(false);
		assertEquals(first, middle.getRevisionPreviousObject());
		assertEquals(last, middle.getRevisionNextObject());
		assertEquals(last, middle.getRevisionLastObject());
		// The last revision answers itself as the last.
		assertEquals(last, last.getRevisionLastObject());
		assertNull(first.getRevisionPreviousObject());
	}

	@Test
	void identifiersAreToldApartByTheDot() throws Exception {
		Context context = new Context("VPLMBusObjectTest.ids");
		VPLMBusObject object = create(context, "VPMReference", "Pedal");
		String adkId = object.getIdForADK();
		// An ADK id contains a dot and a physical id does not, which is how the two kinds are told
		// apart.
		assertTrue(adkId.contains("."));
		assertFalse(object.getIdPhysical().contains("."));
		// The lookup takes both kinds at once; the unknown id gets no entry, so get answers null.
		Map<String, VPLMBusObject> found = VPLMBusObject.getObjectsByIds(context, Arrays.asList(adkId, object.getIdPhysical(), "UNKNOWN"));
		assertEquals(object, found.get(adkId));
		assertEquals(object, found.get(object.getIdPhysical()));
		assertNull(found.get("UNKNOWN"));
		// An empty selectable answers an empty string.
		assertEquals("", object.getSelectableValue(""));
		// An id with a space is rejected with IllegalArgumentException, as is a comma in the
		// second argument, while a dotted id that names no stored object fails with
		// VPLMIntegException.
		assertThrows(IllegalArgumentException.class, () -> new VPLMBusObject(context, "a b"));
		assertThrows(IllegalArgumentException.class, () -> new VPLMBusObject(context, object.getIdPhysical(), "1.2,3"));
		assertThrows(VPLMIntegException.class, () -> new VPLMBusObject(context, "1.2.3.4"));
	}

	@Test
	void findObjectsFiltersByPatternAndWhere() throws Exception {
		Context context = new Context("VPLMBusObjectTest.find");
		VPLMBusObject left = create(context, "VPMReference", "Left");
		VPLMBusObject right = create(context, "VPMReference", "Right");
		VPLMBusObject part = create(context, "Part", "Lever");
		right.promote();
		// Null type, name and where clause find every object under both policies.
		assertEquals(Set.of(left, right, part), VPLMBusObject.findObjects(context, null, null, null, null, null, false));
		// With the last flag true, the parent type PLMEntity matches the VPMReference objects;
		// with false the same query finds none.
		assertEquals(Set.of(left, right), VPLMBusObject.findObjects(context, "PLMEntity", null, null, null, null, true));
		assertTrue(VPLMBusObject.findObjects(context, "PLMEntity", null, null, null, null, false).isEmpty());
		// Only right was promoted to FROZEN.
		assertEquals(Set.of(right), VPLMBusObject.findObjects(context, "VPMReference", "*", null, "vplm", "current == const'FROZEN'", false));
		// The * type pattern with Le* matches Left and the Part named Lever alike.
		assertEquals(Set.of(left, part), VPLMBusObject.findObjects(context, "*", "Le*", null, null, null, false));
		assertNotEquals(left, right);
	}
}

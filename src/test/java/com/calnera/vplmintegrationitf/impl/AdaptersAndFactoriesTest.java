/*
 * Tests the integration's adapters, change events, entity mappings, factories and identifier
 * adapters against objects created in a new Context for each test. Each test makes its own objects
 * with create and converts them to navigation objects or physical ids with nav and pid. It then
 * checks the server state after each call, by reading objects and connections back, as well as the
 * values the calls return.
 */
package com.calnera.vplmintegrationitf.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.calnera.apps.domain.util.MapList;
import com.calnera.vplmintegrationitf.factory.ECCSyncAbstractionFactory;
import com.calnera.vplmintegrationitf.factory.VPLMSyncFactories;
import com.calnera.vplmintegrationitf.itf.VPLMSyncChangeEvent;
import com.calnera.vplmintegrationitf.itf.VPLMSyncChangeEvent.EventType;
import com.calnera.vplmintegrationitf.itf.VPLMSyncEntityMapping;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplmintegration.operationsync.factory.VPLMJOperationSyncFactory;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.Relationship;

class AdaptersAndFactoriesTest {

	/**
	 * Every test object is a VPMReference made through this one call, differing only in name.
	 */
	private static VPLMBusObject create(Context context, String name) throws VPLMIntegException {
		return VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", name, null, null);
	}

	/**
	 * Builds the navigation object the adapters take, from the object's physical id.
	 */
	private static INavBusObject nav(Context context, VPLMBusObject object) throws Exception {
		return NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, new Oxid(object.getIdPhysical(), "vplm", BaseKind.businessobject));
	}

	/**
	 * Reads the physical id of any navigation wrapper; a value that is not IOxIdentifiable throws
	 * ClassCastException.
	 */
	private static String pid(Object navigable) {
		return ((IOxIdentifiable) navigable).getOxid().getPhysicalid();
	}

	@Test
	void internalServicesVersionAndAuthorConnections() throws Exception {
		Context context = new Context("AdaptersAndFactoriesTest.internal");
		VPLMBusObject first = create(context, "Bike");
		VPLMBusObject second = create(context, "Frame");
		VPLMIntegInternalCollaborationModelerServicesAdapter services = new VPLMIntegInternalCollaborationModelerServicesAdapter();
		// Revising both objects returns their next revisions in input order; the expected strings
		// hold name, revision and state separated by bars.
		List<INavBusObject> revised = services.reviseObjects(context, List.of(nav(context, first), nav(context, second)), new Hashtable<>());
		assertEquals("Bike|B|IN_WORK", new VPLMBusObject(context, pid(revised.get(0))).toString());
		assertEquals("Frame|B|IN_WORK", new VPLMBusObject(context, pid(revised.get(1))).toString());
		// The returned revision must be the one the original object reports as its next revision.
		assertEquals(new VPLMBusObject(context, pid(revised.get(0))), first.getRevisionNextObject());
		// Listing the same object twice in one call gives one revision for both entries.
		List<INavBusObject> twice = services.reviseObjects(context, List.of(nav(context, first), nav(context, first)), new Hashtable<>());
		assertEquals(pid(twice.get(0)), pid(twice.get(1)));
		List<INavBusObject> studies = services.cloneObjects(context, List.of(nav(context, second)), null, null);
		// A clone has no previous revision, unlike a revised object.
		assertNull(new VPLMBusObject(context, pid(studies.get(0))).getRevisionPreviousObject());
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> plugs = new Hashtable<>();
		// The key is a lambda, which compiles only because the dictionary interface has a single
		// abstract method; the value is read back from the new connection below.
		plugs.put(() -> "PLMInstance.V_TreeOrder", "3");
		INavBusConnection inserted = services.insert(context, nav(context, first), nav(context, second), Set.of(), Set.of("VPMInstance"), plugs, null, null);
		VPLMBusConnection link = new VPLMBusConnection(context, pid(inserted));
		assertEquals("3", link.getAttributeValue("PLMInstance.V_TreeOrder"));
		VPLMBusObject third = create(context, "Fork");
		// Replace moves the inserted connection's foreside to the third object, and the existing
		// link handle then reads the new end.
		services.replace(context, nav(context, third), Set.of(inserted), null, new Hashtable<>(), null, null);
		assertEquals(third, link.getForesideObject());
		// Delete returns the number of connections removed, one here, after which the first object
		// has no outgoing connections.
		assertEquals(1, services.delete(context, List.of(inserted), null));
		assertTrue(first.getOutgoingConnections(null, null).isEmpty());
	}

	@Test
	void eventsAndMappingsCheckTheirOperands() throws Exception {
		Context context = new Context("AdaptersAndFactoriesTest.events");
		VPLMBusObject change = create(context, "CA");
		VPLMBusConnection link = create(context, "Bike").addOutgoingRelatedEntity("VPMInstance", create(context, "Frame"), null, null);
		// The id-based constructor loads its operands from physical ids, and the same connection
		// serves as both input and output here.
		VPLMSyncChangeEvent event = new VPLMSyncChangeEvent(context, EventType.MODIFY, change.getIdPhysical(), link.getIdPhysical(), link.getIdPhysical(), new Date(0));
		assertEquals(link, event.getOutput());
		assertTrue(event.getDebugString().contains("MODIFY"), event.getDebugString());
		// ADD accepts a null input, which is why the loop below does not check ADD for a missing
		// input.
		assertEquals(link, new VPLMSyncChangeEvent(EventType.ADD, change, null, link, new Date()).getOutput());
		// For each type, every type except ADD needs an input, and every type except the two
		// deletes needs an output. A missing required operand throws IllegalArgumentException, and
		// the type name labels any failure.
		for (EventType type : EventType.values()) {
			boolean needsInput = type != EventType.ADD;
			boolean needsOutput = type != EventType.DELETE && type != EventType.UNCONFIGURED_DELETE;
			if (needsInput)
				assertThrows(IllegalArgumentException.class, () -> new VPLMSyncChangeEvent(type, change, null, link, new Date()), type.name());
			if (needsOutput)
				assertThrows(IllegalArgumentException.class, () -> new VPLMSyncChangeEvent(type, change, link, null, new Date()), type.name());
		}
		// For DELETE, an empty input id is rejected just like a missing input.
		assertThrows(IllegalArgumentException.class, () -> new VPLMSyncChangeEvent(context, EventType.DELETE, change.getIdPhysical(), "", null, new Date()));
		VPLMSyncEntityMapping mapping = new VPLMSyncEntityMapping(context, link.getIdPhysical(), link.getIdPhysical(), true);
		assertEquals(link, mapping.getTarget());
		assertTrue(mapping.isTargetNewlyCreated());
		// A relationship id that does not resolve makes the mapping constructor throw.
		assertThrows(IllegalArgumentException.class, () -> new VPLMSyncEntityMapping(context, new Relationship(link.getIdForADK()), new Relationship("no.such.connection"), true));
	}

	@Test
	void changeOperationsReachTheIdBasedMethods() throws Exception {
		Context context = new Context("AdaptersAndFactoriesTest.change");
		VPLMBusObject change = create(context, "CA");
		VPLMBusObject item = create(context, "Bike");
		Map<String, Object> calls = new HashMap<>();
		// The anonymous adapter stubs the four id-based methods and records what reaches them in
		// calls, so the object-based methods under test can be checked through what they pass
		// down.
		VPLMIntegChangeOperationAdapter adapter = new VPLMIntegChangeOperationAdapter() {
			@Override
			public List<String> getRootAffectedItems(Context iContext, String iChangeObjectId) {
				return List.of(item.getIdPhysical());
			}

			@Override
			public void setRootAffectedItem(Context iContext, String iChangeObjectId, List<String> iRootAffectedItems) {
				calls.put("set", iRootAffectedItems);
			}

			@Override
			public MapList getChangeObject(Context iContext, String iRootAffectedItemId) {
				MapList list = new MapList();
				list.add(Map.of("id", change.getIdPhysical()));
				return list;
			}

			@Override
			public void addExisting(Context iContext, String iChildId, String iParentId, String iDocumentId, Map iRelAttributes, Map iDocAttributes) {
				calls.put("add", List.of(iChildId, iParentId, iDocumentId));
			}
		};
		assertEquals(Set.of(change), adapter.getChangeObjectsFromRootAffectedItem(context, item));
		assertEquals(Set.of(item), adapter.getRootAffectedItemsFromChangeObject(context, change));
		// A null set skips the id-based setter entirely, while an empty set still calls it with an
		// empty list.
		adapter.addRootAffectedItemsOnChangeObject(context, change, null);
		assertNull(calls.get("set"));
		adapter.addRootAffectedItemsOnChangeObject(context, change, Set.of());
		assertEquals(List.of(), calls.get("set"));
		adapter.addRootAffectedItemsOnChangeObject(context, change, Set.of(item));
		assertEquals(List.of(item.getIdPhysical()), calls.get("set"));
		VPLMBusObject child = create(context, "Frame");
		VPLMBusObject document = create(context, "Doc");
		adapter.addChildUnderAffectedItem(context, item, child, document, null, null);
		// Child, parent and document reach addExisting as ADK ids, in that order, rather than as
		// physical ids.
		assertEquals(List.of(child.getIdForADK(), item.getIdForADK(), document.getIdForADK()), calls.get("add"));
	}

	@Test
	void factoriesAndIdentifiers() throws Exception {
		// These abstraction factories return null here, while getCollaborationUtility throws a
		// VPLMIntegException whose message starts with "cannot find class".
		assertNull(ECCSyncAbstractionFactory.getECCSyncAbstraction());
		assertNull(VPLMJOperationSyncFactory.getOperationSyncAbstraction());
		assertNull(com.lanvebex.vplmintegration.unifiedchange.factory.VPLMJChangeCollaborationFactory.getChangeCollaborationAbstraction());
		assertNull(com.pelravan.vplmintegration.unifiedchange.factory.VPLMJChangeCollaborationFactory.getChangeCollaborationAbstraction());
		VPLMIntegException missing = assertThrows(VPLMIntegException.class, VPLMSyncFactories::getCollaborationUtility);
		assertTrue(missing.getMessage().startsWith("cannot find class"), missing.getMessage());
		assertEquals("E1", new PLMActionIdentifierEntityAdapter(new PLMxEntityDef("E1")).getPLMIdentifier());
		assertEquals("R1", new PLMActionIdentifierReferenceAdapter(new PLMxReferenceEntity("R1")).getPLMIdentifier());
		// A null entity gives a null identifier instead of throwing.
		assertNull(new PLMActionIdentifierEntityAdapter(null).getPLMIdentifier());
		// Checks only that the synchronizer adapter can be subclassed without overriding anything.
		new ArrayList<>(List.of(new VPLMIntegExtensionSynchronizerAdapter() {
		}));
	}
}

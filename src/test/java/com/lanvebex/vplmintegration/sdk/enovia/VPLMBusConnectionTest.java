/*
 * Checks how VPLMBusConnection and the navigation methods of VPLMBusObject create, read, filter
 * and remove connections. A connection runs from a backside (from) end to a foreside (to) end, and
 * either end may be an object or another connection. The getters answer an end only when it is of
 * the kind asked for. Navigation methods take a connection type pattern and a where clause. The
 * related-entity variants add a type pattern and a where clause for the far end, and map each far
 * entity to the set of connections that reach it.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.calnera.vplmintegrationitf.util.VPLMIntegrationEnvVariable;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

class VPLMBusConnectionTest {

	private static VPLMBusObject create(Context context, String name) throws VPLMIntegException {
		return VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", name, null, null);
	}

	@Test
	void connectionHandlersReadAndWrite() throws Exception {
		Context context = new Context("VPLMBusConnectionTest.handlers");
		VPLMBusObject parent = create(context, "Bike");
		VPLMBusObject child = create(context, "Wheel");
		// The connection gets the SynchroEBOMExt interface and a V_TreeOrder of 1 when it is
		// created.
		VPLMBusConnection link = parent.addOutgoingRelatedEntity("VPMInstance", child, List.of("SynchroEBOMExt"),
				Map.of("PLMInstance.V_TreeOrder", "1"));
		assertEquals(parent, link.getBacksideObject());
		assertEquals(child, link.getForesideEntity());
		// The from end is an object, so asking for it as a connection answers null.
		assertNull(link.getBacksideConnection());
		assertEquals("1", link.getAttributeValue("PLMInstance.V_TreeOrder"));
		link.setAttributesValue(Map.of("PLMInstance.V_TreeOrder", "2"));
		// A null list asks for every attribute; this connection holds only V_TreeOrder, which is
		// now 2.
		assertEquals(Map.of("PLMInstance.V_TreeOrder", "2"), link.getAttributesValue(null));
		assertEquals(Set.of("SynchroEBOMExt"), link.getInterfaces());
		link.setBasicOwnerName("Designer");
		assertEquals("Designer", link.getSelectableValue("owner"));
		// VPMInstance matches the PLMInstance pattern, so type matching follows the type
		// hierarchy.
		assertTrue(link.matchWithTypes("PLMInstance"));
		assertTrue(link.matchWithInterfaces("SynchroEBOMExt"));
		assertTrue(link.hasModifyAccess());
		assertEquals("VPMInstance", link.getBasicTypeName());
		// Each end prints as name|revision, with the connection type between them and a trailing
		// space.
		assertEquals("(Bike|A) -- VPMInstance--> (Wheel|A) ", link.toString());
		assertTrue(link.toStringHistory().contains("history"));
		String adkId = link.getIdForADK();
		// getConnections maps each given id to its connection.
		assertEquals(link, VPLMBusConnection.getConnections(context, Arrays.asList(adkId)).get(adkId));
		// The where clause sees the updated value 2, not the value of 1 set at creation.
		assertEquals(Set.of(link), VPLMBusConnection.findConnections(context, "PLMInstance", "attribute[PLMInstance.V_TreeOrder] == const'2'", null));
		link.setBasicReserveValue(true, "Reviewer", null);
		// Once another user reserves the connection, the context user loses modify access.
		assertFalse(link.hasModifyAccess());
		VPLMBusObject other = create(context, "Saddle");
		// Re-pointing the to end moves the connection from Wheel to Saddle.
		link.setForesideEntity(other);
		assertEquals(other, link.getForesideObject());
		link.delete();
		assertTrue(parent.getOutgoingConnections(null, null).isEmpty());
	}

	@Test
	void entitiesAreNavigatedAndLinked() throws Exception {
		Context context = new Context("VPLMBusConnectionTest.navigate");
		VPLMBusObject parent = create(context, "Bike");
		VPLMBusObject child = create(context, "Frame");
		VPLMBusConnection instance = parent.addOutgoingRelatedEntity("VPMInstance", child, null, null);
		// An ingoing link added on child runs from parent to child, so parent sees both
		// connections as outgoing.
		VPLMBusConnection spec = child.addIngoingRelatedEntity("Part Specification", parent, null, null);
		assertEquals(Set.of(instance, spec), parent.getOutgoingConnections(null, null));
		// Part Specification is not a PLMInstance, so only the instance passes the pattern.
		assertEquals(Set.of(instance), child.getIngoingConnections("PLMInstance", null));
		assertEquals(Map.of(child, Set.of(instance, spec)), parent.getOutgoingRelatedObjects(null, null, null, null));
		assertEquals(Map.of(parent, Set.of(instance)), child.getIngoingRelatedObjects("VPMInstance", null, "VPMReference", null));
		assertEquals(Map.of(parent, Set.of(instance, spec)), child.getAllRelatedObjects(null, null, null, null));
		// Both ends are connections here: the projection runs from instance to spec.
		VPLMBusConnection projection = instance.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", spec, null, null);
		assertEquals(Map.of(spec, Set.of(projection)), instance.getOutgoingRelatedConnections("VPLMInteg-VPLMProjection", null, null, null));
		assertEquals(instance, projection.getBacksideConnection());
		// With this variable set, toString prints physical ids; the finally block clears it even
		// when the assertion fails, so later calls use the default format.
		VPLMIntegrationEnvVariable.setEnvVariable(context, VPLMIntegrationEnvVariable.IS_SYNC_TRACE_ACTIVE_WITH_PHYSICAL_ID, true);
		try {
			assertEquals(instance.getIdPhysical() + "-- VPLMInteg-VPLMProjection id : " + projection.getIdPhysical() + " ---->"
					+ spec.getIdPhysical(), projection.toString());
		} finally {
			VPLMIntegrationEnvVariable.setEnvVariable(context, VPLMIntegrationEnvVariable.IS_SYNC_TRACE_ACTIVE_WITH_PHYSICAL_ID, null);
		}
		// The removal answers the physical ids of the connections it deleted.
		assertEquals(Set.of(spec.getIdPhysical()), parent.removeOutgoingRelatedEntity("Part Specification", child));
		assertEquals(Set.of(instance), parent.getOutgoingConnections(null, null));
		// A connection may also run from an object to a connection, and from a connection to an
		// object.
		assertEquals(instance, child.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", instance, null, null).getForesideConnection());
		assertEquals(child, instance.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", child, null, null).getForesideObject());
	}

	@Test
	void patternsAndWhereClausesFilterConnections() throws Exception {
		Context context = new Context("VPLMBusConnectionTest.filter");
		VPLMBusObject parent = create(context, "Bike");
		VPLMBusObject first = create(context, "Front");
		VPLMBusObject second = create(context, "Rear");
		VPLMBusConnection one = parent.addOutgoingRelatedEntity("VPMInstance", first, null, Map.of("PLMInstance.V_TreeOrder", "1"));
		VPLMBusConnection two = parent.addOutgoingRelatedEntity("VPMInstance", second, null, Map.of("PLMInstance.V_TreeOrder", "2"));
		parent.addOutgoingRelatedEntity("Part Specification", second, null, null);
		assertEquals(Set.of(one, two), parent.getOutgoingConnections("VPMInstance", null));
		// The type pattern is comma separated; EBOM matches nothing here, and the where clause
		// keeps only V_TreeOrder 2.
		assertEquals(Set.of(two), parent.getOutgoingConnections("VPMInstance,EBOM", "attribute[PLMInstance.V_TreeOrder] == const'2'"));
		assertEquals(Map.of(first, Set.of(one)), parent.getOutgoingRelatedObjects("VPMInstance", "attribute[PLMInstance.V_TreeOrder] == const'1'", null, null));
		// The last two arguments filter the far object by type and by a where clause.
		assertEquals(Map.of(second, Set.of(two)), parent.getOutgoingRelatedObjects("VPMInstance", null, "VPMReference", "name == const'Rear'"));
		// A null far entity removes every VPMInstance going out of parent and leaves the Part
		// Specification link, hence the size of 1.
		assertEquals(Set.of(one.getIdPhysical(), two.getIdPhysical()), parent.removeOutgoingRelatedEntity("VPMInstance", null));
		assertEquals(1, parent.getOutgoingConnections(null, null).size());
		VPLMBusConnection three = parent.addOutgoingRelatedEntity("VPMInstance", first, null, null);
		// A null type removes links of any type to first; the Part Specification link goes to
		// second and stays.
		assertEquals(Set.of(three.getIdPhysical()), parent.removeOutgoingRelatedEntity(null, first));
	}

	@Test
	void relatedConnectionsAreGroupedByTheFarConnection() throws Exception {
		Context context = new Context("VPLMBusConnectionTest.related");
		VPLMBusObject parent = create(context, "Bike");
		VPLMBusObject child = create(context, "Frame");
		VPLMBusConnection target = parent.addOutgoingRelatedEntity("VPMInstance", child, null, null);
		VPLMBusConnection a = parent.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", child, null, null);
		VPLMBusConnection b = parent.addOutgoingRelatedEntity("VPLMInteg-VPLMProjection", child, null, null);
		// Both projections move their to end from the child object to the target connection, so
		// both are grouped under target.
		a.setForesideEntity(target);
		b.setForesideEntity(target);
		assertEquals(target, a.getForesideConnection());
		assertEquals(Map.of(target, Set.of(a, b)), parent.getOutgoingRelatedConnections("VPLMInteg-VPLMProjection", null, "PLMInstance", null));
		// EBOM does not match the far connection's type, so nothing is grouped.
		assertTrue(parent.getOutgoingRelatedConnections("VPLMInteg-VPLMProjection", null, "EBOM", null).isEmpty());
		// Clearing a's from end drops a from target's ingoing connections.
		a.setBacksideEntity(null);
		assertEquals(Set.of(b), target.getIngoingConnections(null, null));
	}
}

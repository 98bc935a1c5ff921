/*
 * Exercises MdNavBusCollabFactory and its collaboration services, which expand VPMInstance
 * structures into one shared tree per Context and cache wrapper objects by physical id. Roots are
 * wrapped into collaboration objects, then expanded, and nodes and connections are looked up from
 * the tree that this expansion fills. Once "IS_STRUCTURE_CACHE_READY" is set in the Context's
 * custom data, attribute reads for objects in the tree are expected to come from the cache. Each
 * test clears the tree at the end, because it stays attached to the Context until cleared.
 */
package com.lanvebex.i3dxnavbuscollab.itf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.i3dxcollaboration.itf.IMdCollaborationServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

class MdNavBusCollabFactoryTest {

	/**
	 * Each structure node is a "VPMReference" with policy "VPLM_SMB", linked to the next level by
	 * "VPMInstance".
	 */
	private static VPLMBusObject create(Context context, String name) throws Exception {
		return VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", name, null, null);
	}

	/**
	 * Builds a navigation object from an Oxid made of the physical id, source "vplm" and kind
	 * businessobject, then wraps it for collaboration.
	 */
	private static INavBusCollabObject wrap(Context context, VPLMBusObject object) throws Exception {
		return MdNavBusCollabFactory.createNavBusCollabObject(context, NavigationServicesProvider.getNavBusProvider()
				.createNavBusObject(context, new Oxid(object.getIdPhysical(), "vplm", BaseKind.businessobject)));
	}

	@Test
	void structureIsExpandedIntoOneTree() throws Exception {
		Context context = new Context("MdNavBusCollabFactoryTest.expand");
		VPLMBusObject root = create(context, "Bike");
		VPLMBusObject frame = create(context, "Frame");
		VPLMBusObject fork = create(context, "Fork");
		VPLMBusConnection first = root.addOutgoingRelatedEntity("VPMInstance", frame, null, Map.of("PLMInstance.V_TreeOrder", "1"));
		frame.addOutgoingRelatedEntity("VPMInstance", fork, null, null);
		IMdCollaborationServices services = MdNavBusCollabFactory.getCollaborationService();
		INavBusCollabObject rootNode = wrap(context, root);
		// A depth of -1 is expected to reach every level here, including the fork two levels below
		// the root.
		services.expandStructure(context, Set.of(rootNode), (short) -1, false, true);
		INavBusCollabTree tree = MdNavBusCollabFactory.getNavBusCollabTree(context);
		assertEquals(Set.of(root.getIdPhysical(), frame.getIdPhysical(), fork.getIdPhysical()), tree.getIdOfAllNodes());
		INavBusCollabObject leaf = MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", fork.getIdPhysical());
		// The leaf records the wrapped root it was reached from, which is the same object passed
		// to expandStructure.
		assertEquals(Set.of(rootNode), leaf.getTreeRootSet());
		// Lookups by physical id return the cached node, so repeated calls give the same instance.
		assertSame(leaf, MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", fork.getIdPhysical()));
		INavBusCollabConnection edge = MdNavBusCollabFactory.getINavBusCollabConnectionFromPhysicalID(context, "vplm", first.getIdPhysical());
		// The connection's from end is the wrapped root itself, not a new wrapper.
		assertSame(rootNode, edge.getFrom());
		services.fetchRelAttributeInformation(context, Set.of(edge), true);
		List<INavBusCollabObject> nodes = new ArrayList<>(List.of(rootNode, leaf));
		// Fills attribute info for the listed nodes, which is where the "name" asserted below
		// comes from.
		services.getNavigationBOsInformation(context, nodes);
		assertEquals("Fork", leaf.getAttributeInfo().get("name"));
		Map<String, List<Object>> analyzed = services.analyzeConnections(context, Set.of(edge), new HashMap<>());
		// Each connection is expected to map to a list of its from object id, to object id and
		// connection id.
		assertEquals(List.of(root.getIdPhysical(), frame.getIdPhysical(), first.getIdPhysical()), analyzed.get(first.getIdPhysical()));
		// The database value changes after expansion, but with the cache flag set the read on the
		// next lines still returns the expanded value "1".
		first.setAttributeValue("PLMInstance.V_TreeOrder", "5");
		context.setCustomData("IS_STRUCTURE_CACHE_READY", "true");
		assertTrue(MdNavBusCollabFactory.isStructCollabCall(context));
		assertEquals("1", first.getAttributeValue("PLMInstance.V_TreeOrder"));
		assertEquals("Bike", new VPLMBusObject(context, root.getIdPhysical()).getAttributesValue(List.of("name")).get("name"));
		MdNavBusCollabFactory.clearTree(context);
	}

	@Test
	void rootsSharingAChildAreExpandedIntoOneTree() throws Exception {
		Context context = new Context("MdNavBusCollabFactoryTest.roots");
		VPLMBusObject bike = create(context, "Bike");
		VPLMBusObject frame = create(context, "Frame");
		VPLMBusObject fork = create(context, "Fork");
		VPLMBusObject wheel = create(context, "Wheel");
		VPLMBusObject car = create(context, "Car");
		bike.addOutgoingRelatedEntity("VPMInstance", frame, null, null);
		frame.addOutgoingRelatedEntity("VPMInstance", fork, null, null);
		bike.addOutgoingRelatedEntity("VPMInstance", wheel, null, null);
		car.addOutgoingRelatedEntity("VPMInstance", wheel, null, null);
		INavBusCollabObject bikeNode = wrap(context, bike);
		INavBusCollabObject carNode = wrap(context, car);
		IMdCollaborationServices services = MdNavBusCollabFactory.getCollaborationService();
		// Both roots go into a single tree, so the list holds only the factory's current tree.
		List<INavBusTree> trees = services.expandStructure(context, Set.of(bikeNode, carNode), (short) -1, false, true);
		assertEquals(List.of(MdNavBusCollabFactory.getNavBusCollabTree(context)), trees);
		assertEquals(Set.of(bikeNode), MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", fork.getIdPhysical()).getTreeRootSet());
		// The wheel hangs under both roots and records each of them, while the fork is reached
		// only from the bike.
		assertEquals(Set.of(bikeNode, carNode), MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", wheel.getIdPhysical()).getTreeRootSet());
		context.setCustomData("IS_STRUCTURE_CACHE_READY", "true");
		// The bell is created after expansion, so its values are not in the cache and are read
		// live even though the cache flag is set.
		VPLMBusObject bell = create(context, "Bell");
		VPLMBusConnection bellLink = bike.addOutgoingRelatedEntity("VPMInstance", bell, null, Map.of("PLMInstance.V_TreeOrder", "4"));
		bell.setAttributeValue("PLMEntity.V_description", "ring");
		assertEquals(Map.of("PLMEntity.V_description", "ring"), new VPLMBusObject(context, bell.getIdPhysical()).getAttributesValue(List.of("PLMEntity.V_description")));
		assertEquals("4", bellLink.getAttributesValue(List.of("PLMInstance.V_TreeOrder")).get("PLMInstance.V_TreeOrder"));
		MdNavBusCollabFactory.clearTree(context);
		INavBusCollabObject frameNode = wrap(context, frame);
		// After clearing, building from the frame alone makes it the only recorded root of the
		// fork.
		services.getDataBaseStructureInformation(context, Set.of(frameNode), (short) -1, false, true);
		assertEquals(Set.of(frameNode), MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", fork.getIdPhysical()).getTreeRootSet());
		MdNavBusCollabFactory.clearTree(context);
	}

	@Test
	void treesAreCachedReplacedAndCleared() throws Exception {
		Context context = new Context("MdNavBusCollabFactoryTest.rules");
		VPLMBusObject root = create(context, "Bike");
		VPLMBusObject child = create(context, "Frame");
		VPLMBusConnection link = root.addOutgoingRelatedEntity("VPMInstance", child, null, null);
		// No tree exists yet, so both the object lookup and the connection lookup give null.
		assertNull(MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", root.getIdPhysical()));
		assertNull(MdNavBusCollabFactory.getINavBusCollabConnection(context, NavigationServicesProvider.getNavBusProvider()
				.createNavBusConnection(context, new Oxid(link.getIdPhysical(), "vplm", BaseKind.connection))));
		INavBusCollabObject rootNode = wrap(context, root);
		INavBusCollabTree tree = MdNavBusCollabFactory.createNavBusCollabTree(context, rootNode, false);
		// Without forcing, creating a tree again for the same root returns the existing tree.
		assertSame(tree, MdNavBusCollabFactory.createNavBusCollabTree(context, rootNode, false));
		// With forcing set, a new tree replaces the cached one.
		INavBusCollabTree forced = MdNavBusCollabFactory.createNavBusCollabTree(context, rootNode, true);
		assertNotSame(tree, forced);
		INavBusCollabObject node = MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", child.getIdPhysical());
		MdNavBusCollabFactory.removeNodeFromTree(context, node);
		// Once removed, the node is no longer cached, so the next lookup returns a different
		// instance.
		assertNotSame(node, MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context, "vplm", child.getIdPhysical()));
		MdNavBusCollabFactory.clearTree(context);
		assertNull(MdNavBusCollabFactory.getNavBusCollabTree(context));
	}
}

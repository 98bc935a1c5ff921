/*
 * Checks that a subclass supplying only the relationship-id and model-id hooks of
 * VPLMIntegSyncECCModelerAdapter also answers the adapter's object-based calls. The subclass keeps
 * its state in two in-memory collections, one for effectivity rows and one for configured model
 * ids. The single test writes through the object-based methods and expects the same values back
 * when it reads through them.
 */
package com.calnera.vplmintegrationitf.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.calnera.apps.domain.DomainObject;
import com.calnera.apps.domain.util.MapList;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.util.StringList;

class VPLMIntegSyncECCModelerAdapterTest {

	/** A caller's subclass: effectivities kept by relationship id, configured models by id. */
	static class Modeler extends VPLMIntegSyncECCModelerAdapter {
		/**
		 * Effectivity rows keyed by relationship id, each holding an "xmlExpression" string and an
		 * "xmlDictionary" StringList, as written by setRelValidatedEffectivity.
		 */
		final Map<String, Map<String, Object>> effectivities = new HashMap<>();
		/**
		 * Model ids marked current; isPartConfigured and getCurrentModelsInStructure both read
		 * this one list, so storing a model makes it configured at once.
		 */
		final StringList current = new StringList();

		@Override
		public boolean isPartConfigured(Context context, DomainObject model) {
			return current.contains(model.getObjectId());
		}

		@Override
		public Map getRelValidatedEffectivity(Context context, String relationshipId) {
			return effectivities.get(relationshipId);
		}

		@Override
		public MapList getRelValidatedEffectivity(Context context, MapList objectList) {
			// The batch variant returns its input unchanged, so this subclass adds no effectivity
			// data to a batch.
			return objectList;
		}

		@Override
		public void setRelValidatedEffectivity(Context context, String relationshipId, String expression, String dico) {
			Map<String, Object> row = new HashMap<>();
			row.put("xmlExpression", expression);
			// The dictionary string is wrapped in a one-element StringList, which is why the test
			// expects List.of("dico") back rather than the plain string.
			row.put("xmlDictionary", new StringList(dico));
			effectivities.put(relationshipId, row);
		}

		@Override
		public void setRelValidatedEffectivity(Context context, MapList dataArguments) {
		}

		@Override
		public boolean checkEffectivityTypeIsUnit(Context context, String objectId) {
			// The id is looked up among the effectivity rows, so any relationship with a stored
			// row counts as unit effectivity here, whatever the expression says.
			return effectivities.containsKey(objectId);
		}

		@Override
		public void storeCurrentEffectivity(Context context, DomainObject model, int variantId) {
			current.add(model.getObjectId());
		}

		@Override
		public StringList getCurrentModelsInStructure() {
			return current;
		}
	}

	@Test
	void objectCallsReachTheDeprecatedMethods() throws Exception {
		Context context = new Context("VPLMIntegSyncECCModelerAdapterTest.bridge");
		VPLMBusObject model = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Model", null, null);
		VPLMBusConnection link = model.addOutgoingRelatedEntity("VPMInstance", VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Child", null, null), null, null);
		Modeler modeler = new Modeler();
		modeler.storeEffectivityCurrent(context, model, 1);
		assertTrue(modeler.isConfigured(context, model));
		// The adapter is expected to turn the stored id list back into the bus objects themselves.
		assertEquals(Set.of(model), modeler.getModelsWithEffectivityCurrent(context));
		// No row is stored for the link yet, so the map lookup gives null and the adapter is
		// expected to pass null through.
		assertNull(modeler.getEffectivityValidated(context, link));
		modeler.setEffectivityValidated(context, link, new AbstractMap.SimpleEntry<>("Unit(1-10)", "dico"));
		assertEquals(new AbstractMap.SimpleEntry<>("Unit(1-10)", List.of("dico")), modeler.getEffectivityValidated(context, link));
		assertTrue(modeler.hasEffectivityTypeOfUnit(context, link));
		// The row stays but loses its expression, and the adapter is then expected to answer null
		// instead of an entry with a missing key.
		modeler.effectivities.get(link.getIdForADK()).remove("xmlExpression");
		assertNull(modeler.getEffectivityValidated(context, link));
	}
}

/*
 * Exercises the static helpers of VPLMBusCollections that filter and sort objects and connections
 * held in lists, sets and maps. Each test builds VPMReference objects in a fresh Context and gives
 * them names and a Weight attribute. It then checks the order the helpers return: filters keep the
 * input order, and sorters impose their own order, on map keys as well. Connections between the
 * same objects are sorted by modification date and filtered by the far object's name.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

class VPLMBusCollectionsTest {

	/**
	 * Stores the weight as text, so a sorter must parse it to compare the values as numbers.
	 */
	private static VPLMBusObject create(Context context, String name, String weight) throws VPLMIntegException {
		VPLMBusObject object = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", name, null, null);
		object.setAttributeValue("Weight", weight);
		return object;
	}

	/**
	 * Reads the name selectable of each entity and keeps those whose value starts with the prefix.
	 */
	private static VPLMBusEntityFilter nameStartsWith(String prefix) {
		return new VPLMBusEntityFilter.SingleSelectFilter("name", true) {
			@Override
			protected boolean keep(String value) {
				return value.startsWith(prefix);
			}
		};
	}

	/**
	 * Asks for no selectables and ranks every pair as equal, so a stable sort leaves the input
	 * order as it is.
	 */
	private static VPLMBusEntitySorter noSelectablesSorter() {
		return new VPLMBusEntitySorter() {
			@Override
			public Set<String> selectables() {
				return Set.of();
			}

			@Override
			public int compare(Map<String, String> values1, Map<String, String> values2) {
				return 0;
			}
		};
	}

	@Test
	void collectionsAreFilteredAndSorted() throws Exception {
		Context context = new Context("VPLMBusCollectionsTest.sort");
		VPLMBusObject c = create(context, "Bc", "10");
		VPLMBusObject a = create(context, "Ba", "2");
		VPLMBusObject other = create(context, "Xa", "2");
		VPLMBusObject b = create(context, "Bb", "10");
		List<VPLMBusObject> input = List.of(c, a, other, b);
		// Only the B names pass, and the result keeps the input order c, a, b instead of sorting
		// it.
		assertEquals(List.of(c, a, b), VPLMBusCollections.getObjectFilteredList(context, input, nameStartsWith("B")));
		assertEquals(Set.of(other), VPLMBusCollections.getObjectFilteredSet(context, input, nameStartsWith("X")));
		VPLMBusEntitySorter byWeightThenName = new VPLMBusEntitySorter.MultiSorter(
				new VPLMBusEntitySorter.SingleSorterAsInteger("attribute[Weight]", true),
				new VPLMBusEntitySorter.SingleSorterAsString("name", true));
		// Weights compare as integers, so 2 ranks before 10, where as text "10" would come first;
		// ties break by name, giving Ba, Xa for weight 2 and Bb, Bc for weight 10.
		assertEquals(List.of(a, other, b, c), VPLMBusCollections.getObjectSortedList(context, input, byWeightThenName));
		// Map.of has no order, so the key order comes only from the descending sort: weight 10
		// gives Bc, Bb, then weight 2 gives Xa, Ba.
		assertEquals(List.of(c, b, other, a), new ArrayList<>(VPLMBusCollections.getObjectSortedMap(context,
				Map.of(a, 1, b, 2, c, 3, other, 4), new VPLMBusEntitySorter.MultiSorter(
						new VPLMBusEntitySorter.SingleSorterAsDouble("attribute[Weight]", false),
						new VPLMBusEntitySorter.SingleSorterAsString("name", false))).keySet()));

		VPLMBusConnection older = a.addOutgoingRelatedEntity("VPMInstance", b, null, null);
		VPLMBusConnection newer = a.addOutgoingRelatedEntity("VPMInstance", c, null, null);
		// Dating older at the epoch makes it the earliest, so a descending sort on modified puts
		// newer first.
		older.setBasicModificationDate(new Date(0));
		VPLMBusEntitySorter byModified = new VPLMBusEntitySorter.SingleSorterAsDate(context, "modified", false);
		assertEquals(List.of(newer, older), VPLMBusCollections.getConnectionSortedList(context, List.of(older, newer), byModified));
		// older runs from Ba to Bb, so it is the only one that passes the to.name filter.
		assertEquals(List.of(older), new ArrayList<>(VPLMBusCollections.getConnectionFilteredMap(context, Map.of(older, 1, newer, 2),
				new VPLMBusEntityFilter.SingleSelectFilter("to.name", true) {
					@Override
					protected boolean keep(String value) {
						return "Bb".equals(value);
					}
				}).keySet()));
	}

	@Test
	void emptyInputsAndFiltersWithoutSelectables() throws Exception {
		Context context = new Context("VPLMBusCollectionsTest.rules");
		VPLMBusObject a = create(context, "A", "1");
		// A null collection is expected to give an empty result rather than fail.
		assertTrue(VPLMBusCollections.getObjectFilteredList(context, null, nameStartsWith("A")).isEmpty());
		assertTrue(VPLMBusCollections.getObjectSortedList(context, List.of(), null).isEmpty());
		VPLMBusEntityFilter noSelectables = new VPLMBusEntityFilter() {
			@Override
			public Set<String> selectables() {
				return Set.of();
			}

			@Override
			public boolean keep(Map<String, String> values) {
				return false;
			}
		};
		// keep rejects everything, yet the object comes back, so a filter with no selectables is
		// expected to be skipped.
		assertEquals(List.of(a), VPLMBusCollections.getObjectFilteredList(context, List.of(a), noSelectables));
		VPLMBusObject b = create(context, "B", "2");
		// With a null sorter, the set keeps the insertion order b, a.
		assertEquals(List.of(b, a), new ArrayList<>(VPLMBusCollections.getObjectSortedSet(context, List.of(b, a), null)));
		VPLMBusConnection ab = a.addOutgoingRelatedEntity("VPMInstance", b, null, null);
		VPLMBusConnection ba = b.addOutgoingRelatedEntity("VPMInstance", a, null, null);
		// The LinkedHashMap fixes ba before ab, and the always-equal sorter must keep that order.
		Map<VPLMBusConnection, Integer> links = new LinkedHashMap<>(Map.of(ba, 1));
		links.put(ab, 2);
		assertEquals(List.of(ba, ab), new ArrayList<>(VPLMBusCollections.getConnectionSortedMap(context, links, noSelectablesSorter()).keySet()));
		VPLMBusEntitySorter byName = new VPLMBusEntitySorter.SingleSorterAsDate(context, "name", true);
		// Sorting names as dates is expected to fail with ClassCastException.
		assertThrows(ClassCastException.class, () -> VPLMBusCollections.getObjectSortedList(context, List.of(a, b), byName));
	}
}

/*
 * Decides whether to keep an entity from a map of its selectable values: an implementation names
 * the selectables it needs through selectables() and judges their values in keep(). Two abstract
 * bases cover one selectable, with optional inversion, and several selectables.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface VPLMBusEntityFilter {
	
	Set<String> selectables();

	boolean keep(Map<String, String> selectables_object);


	public static abstract class SingleSelectFilter implements VPLMBusEntityFilter {

		private final String selectable;
		private final boolean reverse;

		public SingleSelectFilter(final String selectableToFilterBy, final boolean keepMatching) {
			final boolean invalidSelectable = (selectableToFilterBy == null || selectableToFilterBy.isEmpty());
			if (invalidSelectable) {
				throw new IllegalArgumentException("Unable to build an entity filter with a null or empty selectable.");
			}
			selectable = selectableToFilterBy;
			// reverse is true when keepMatching is false, so keep(Map) inverts whatever the
			// subclass decides.
			reverse= !keepMatching;
		}

		public String selectable() {
			return selectable;
		}

		@Override
		public final Set<String> selectables() {
			final Set<String>result = new HashSet<>(1);
			result.add(selectable);
			return Collections.<String>unmodifiableSet(result);
		}

		@Override
		public final boolean keep(Map<String, String> selectables_object) {
			// A missing or null value reaches keep(String) as an empty string, so subclasses never
			// see null; with keepMatching false, a subclass true becomes false.
			final String input= selectables_object.get(selectable);
			final boolean normalMatching = keep(input!=null? input: "");
			return reverse? !normalMatching: normalMatching;
		}

		protected abstract boolean keep(String selectable_object);

	}

	public static abstract class MultiSelectsFilter implements VPLMBusEntityFilter {

		private final Set<String> selectables;

		public MultiSelectsFilter(String... selectablesToFilterBy) {
			if (selectablesToFilterBy == null || selectablesToFilterBy.length==0) {
				throw new IllegalArgumentException("Unable to build an entity filter without any selectables.");
			}

			// Duplicate names collapse, so ("a", "a") yields a one-element set; keep stays
			// abstract here.
			selectables = new HashSet<>(selectablesToFilterBy.length);
			
			for (String selectableToFilterBy: selectablesToFilterBy) {
				selectables.add(selectableToFilterBy);
			}
		}

		@Override
		public final Set<String> selectables() {
			return Collections.<String>unmodifiableSet(selectables);
		}

	}
}

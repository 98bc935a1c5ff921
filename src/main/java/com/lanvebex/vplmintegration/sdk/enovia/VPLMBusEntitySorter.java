/*
 * Orders entities by comparing maps of their selectable values, each sorter naming the selectables
 * it reads. SingleSorter reads one selectable, turns a missing value into an empty string and
 * negates the result for descending order; its four final subclasses parse that text as an
 * integer, a double, a plain string or a date in the session's date format. MultiSorter chains
 * sorters and returns the first nonzero result, so later sorters only break ties.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

public interface VPLMBusEntitySorter {

	/**
	 * @return The selectables which compare will be based.
	 */
	Set<String> selectables();
	
	/**
	 * Compares two object as the order of its input.
	 *
	 * @param selectables1_object
	 *            - Selectable values of the first object to compare.<br>
	 * @param selectables2_object
	 *            - Selectable values of the second object to compare.<br>
	 * 
	 * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
	 */
	int compare(Map<String, String> selectables1_object, Map<String, String> selectables2_object);		

	/**
	 * Subclasses implement ascending comparison only; compare() applies the direction afterwards.
	 */
	abstract class SingleSorter implements VPLMBusEntitySorter {

		private final String selectable;
		private final boolean smallFirst;

		public SingleSorter(final String selectableToCompare, final boolean smallerInputsFirst) {
			final boolean invalidSelectable = (selectableToCompare == null || selectableToCompare.isEmpty());
			if (invalidSelectable) {
				throw new IllegalArgumentException("Unable to build an entity comparator with a null or empty selectable.");
			}
			selectable = selectableToCompare;
			smallFirst= smallerInputsFirst;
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
		public final int compare(Map<String, String> selectables1_object, Map<String, String> selectables2_object) {
			final String input1= selectables1_object.get(selectable);
			final String input2= selectables2_object.get(selectable);
			// Missing values become empty strings before the subclass sees them; when smallFirst
			// is false the sign flips, so a base result of -1 becomes 1 and larger values come
			// first.
			final int baseComparison= compareSmallFirst(input1!=null? input1: "", input2!=null? input2: "");
			return smallFirst? baseComparison: -baseComparison;
		}

		protected abstract int compareSmallFirst(String selectable1_object, String selectable2_object);
	}

	final static class SingleSorterAsInteger extends SingleSorter {

		public SingleSorterAsInteger(String selectableToCompare, boolean smallerInputsFirst) {
			super(selectableToCompare, smallerInputsFirst);
		}

		@Override
		protected int compareSmallFirst(String selectable1_object, String selectable2_object) {
			// An empty value counts as 0: comparing "-3" with a missing value compares -3 with 0
			// and gives a negative result. Text that is not an integer makes Integer.valueOf throw
			// NumberFormatException.
			final int toInteger1= Integer.valueOf(selectable1_object.isEmpty()? "0": selectable1_object);
			final int toInteger2= Integer.valueOf(selectable2_object.isEmpty()? "0": selectable2_object);
			return Integer.compare(toInteger1, toInteger2);
		}
	}

	final static class SingleSorterAsDouble extends SingleSorter {

		public SingleSorterAsDouble(String selectableToCompare, boolean smallerInputsFirst) {
			super(selectableToCompare, smallerInputsFirst);
		}

		@Override
		protected int compareSmallFirst(String selectable1_object, String selectable2_object) {
			final double toDouble1= Double.valueOf(selectable1_object.isEmpty()? "0": selectable1_object);
			final double toDouble2= Double.valueOf(selectable2_object.isEmpty()? "0": selectable2_object);
			// Double.compareTo places NaN above every other value and -0.0 below 0.0, unlike the
			// primitive operators.
			return Double.valueOf(toDouble1).compareTo(Double.valueOf(toDouble2));
		}
	}

	final static class SingleSorterAsString extends SingleSorter {

		public SingleSorterAsString(String selectableToCompare, boolean smallerInputsFirst) {
			super(selectableToCompare, smallerInputsFirst);
		}

		@Override
		protected int compareSmallFirst(String selectable1_object, String selectable2_object) {
			// Lexicographic comparison by UTF-16 code units, so "10" sorts before "9" and
			// uppercase letters before lowercase.
			return selectable1_object.compareTo(selectable2_object);
		}
	}

	final static class SingleSorterAsDate extends SingleSorter {

		private final SimpleDateFormat dateFormat;

		public SingleSorterAsDate(final Context context, String selectableToCompare, boolean smallerInputsFirst) throws VPLMIntegException {
			super(selectableToCompare, smallerInputsFirst);
			try {
				// The format is built once from the session context and reused for every
				// comparison.
				dateFormat= DateFormatUtil.initDateFormat(context);
			} catch (MatrixException err) {
				throw new VPLMIntegException(err);
			}
		}

		@Override
		protected int compareSmallFirst(String selectable1_object, String selectable2_object) {
			try {
				// A missing value arrives as an empty string, which cannot be parsed; any parse
				// failure is rethrown as ClassCastException, the exception comparators use for
				// arguments they cannot compare.
				final Date date1 = dateFormat.parse(selectable1_object);
				final Date date2 = dateFormat.parse(selectable2_object);
				return date1.compareTo(date2);
			} catch (ParseException err) {
				throw new ClassCastException();
			}
		}
	}

	public static class MultiSorter implements VPLMBusEntitySorter {

		protected final List<VPLMBusEntitySorter> comparators;

		public MultiSorter(VPLMBusEntitySorter... comparatorsDesignated) {

			// Each sorter goes through add, which drops nulls; if nothing remains the constructor
			// throws, so a built MultiSorter always holds at least one sorter.
			comparators= new ArrayList<>(comparatorsDesignated.length);
			for (VPLMBusEntitySorter compare: comparatorsDesignated) {
				add(compare);							
			}

			if (comparators.isEmpty()) {
				throw new RuntimeException("Unable building multi-criteria comparator without giving at least one comparator as input.");
			}
		}

		/**
		 * Appends in argument order, skipping nulls; that order is the priority, since compare
		 * stops at the first nonzero result.
		 */
		public void add(VPLMBusEntitySorter... comparatorsDesignated) {
			if (comparators != null) {
				for (VPLMBusEntitySorter compare: comparatorsDesignated) {
					if (compare != null) {
						comparators.add(compare);
					}
				}
			}
		}

		public List<VPLMBusEntitySorter> comparators() {
			// A read-only view: later calls to add still show through it.
			return Collections.<VPLMBusEntitySorter>unmodifiableList(comparators);
		}

		@Override
		public Set<String> selectables() {
			// Union of every chained sorter's selectables, so each value is fetched only once even
			// when two sorters read the same selectable.
			final Set<String> selectables= new HashSet<>();
			for (VPLMBusEntitySorter compare: comparators) {
				selectables.addAll(compare.selectables());
			}
			return Collections.<String>unmodifiableSet(selectables);
		}

		@Override
		public int compare(Map<String, String> selectables1_object, Map<String, String> selectables2_object) {
			int distinctComparison =0;

			// For example, if the first sorter returns 0 for two equal dates and the second
			// returns -1 by name, the result is -1; if every sorter returns 0, so does this
			// method.
			for (VPLMBusEntitySorter compare: comparators) {
				distinctComparison= compare.compare(selectables1_object, selectables2_object);	
				if (distinctComparison != 0) {
					break;
				}
			}

			return distinctComparison;
		}

	}
}

package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import matrix.db.Context;

/**
 * Common services for business entities collections (sort/filter ...).
 *
 */
public final class VPLMBusCollections {
	
	
	/*
	 * Object : List filtering
	 */
	
	/**
	 * Filters a given list of Objects given the provided filter.
	 * 
	 * @param pContext
	 * @param pInputList
	 * @param pFilter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static List<VPLMBusObject> getObjectFilteredList(final Context pContext, final List<VPLMBusObject> pInputList, final VPLMBusEntityFilter pFilter) throws VPLMIntegException{
		// Null and empty inputs both give a fresh empty list, never null.
		if (pInputList == null || pInputList.isEmpty()) {
			return new ArrayList<VPLMBusObject>(0);
		}
		// With no filter or nothing to select, every element is kept in a copy, without any
		// database access.
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new ArrayList<VPLMBusObject>(pInputList);
		}
		// All values are fetched in one bulk call before filtering rather than per object.
		final Map<VPLMBusObject, Map<String, String>> objectValues = VPLMBusObject.getSelectablesValue(pContext, pInputList, pFilter.selectables());
		final ArrayList<VPLMBusObject> result = new ArrayList<VPLMBusObject>(objectValues.size());
		// Iterating the input, not the fetched map, keeps input order and duplicates.
		for (final VPLMBusObject obj : pInputList) {
			// An object missing from the fetched values reaches keep() as null.
			if (pFilter.keep(objectValues.get(obj))) {
				result.add(obj);
			}
		}
		// give up unused memory
		result.trimToSize();
		return result;
	}

	/**
	 * Filters a Set of Objects given a filter.
	 * 
	 * @param pContext
	 * @param pInputSet
	 * @param pFilter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static Set<VPLMBusObject> getObjectFilteredSet(final Context pContext, final Collection<VPLMBusObject> pInputSet, final VPLMBusEntityFilter pFilter) throws VPLMIntegException{
		// Same rules as the list variant, but duplicates collapse through equals/hashCode.
		if (pInputSet == null || pInputSet.isEmpty()) {
			return new HashSet<VPLMBusObject>(0);
		}
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new HashSet<VPLMBusObject>(pInputSet);
		}
		final Map<VPLMBusObject, Map<String, String>> objectValues = VPLMBusObject.getSelectablesValue(pContext, pInputSet, pFilter.selectables());
		final HashSet<VPLMBusObject> result = new HashSet<VPLMBusObject>(objectValues.size());
		for (final VPLMBusObject obj : pInputSet) {
			if (pFilter.keep(objectValues.get(obj))) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Filters a Map of Objects given a filter.
	 * @param pContext
	 * @param pInputMap
	 * @param pFilter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static <T> Map<VPLMBusObject,T> getObjectFilteredMap(final Context pContext, final Map<VPLMBusObject,T> pInputMap, final VPLMBusEntityFilter pFilter) throws VPLMIntegException{
		// Only keys are filtered; values are carried over unchanged for kept keys.
		if (pInputMap == null || pInputMap.isEmpty()) {
			return new HashMap<VPLMBusObject,T>(0);
		}
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new HashMap<VPLMBusObject,T>(pInputMap);
		}
		final Map<VPLMBusObject, Map<String, String>> objectValues = VPLMBusObject.getSelectablesValue(pContext, pInputMap.keySet(), pFilter.selectables());
		final HashMap<VPLMBusObject,T> result = new HashMap<VPLMBusObject,T>(objectValues.size());
		for (final Map.Entry<VPLMBusObject,T> entry : pInputMap.entrySet()) {
			if (pFilter.keep(objectValues.get(entry.getKey()))) {
				result.put(entry.getKey(),entry.getValue());
			}
		}
		return result;
	}

	/*
	 * Connection : List filtering
	 */
	/**
	 * Filters a given list of Connections given the provided filter.
	 * 
	 * @param pContext
	 * @param pInputList
	 * @param pFilter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static List<VPLMBusConnection> getConnectionFilteredList(final Context pContext, final List<VPLMBusConnection> pInputList, final VPLMBusEntityFilter pFilter) throws VPLMIntegException {
		// Same rules as the object list filter, applied to connections.
		if (pInputList == null || pInputList.isEmpty()) {
			return new ArrayList<VPLMBusConnection>(0);
		}
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new ArrayList<VPLMBusConnection>(pInputList);
		}
		final Map<VPLMBusConnection, Map<String, String>> objectValues = VPLMBusConnection.getSelectablesValue(pContext, pInputList, pFilter.selectables());
		final ArrayList<VPLMBusConnection> result = new ArrayList<VPLMBusConnection>(objectValues.size());
		for (final VPLMBusConnection obj : pInputList) {
			if (pFilter.keep(objectValues.get(obj))) {
				result.add(obj);
			}
		}
		// give up unused memory
		result.trimToSize();
		return result;
	}

	/**
	 * Filters a Set of Connections given the provided filter.
	 * 
	 * @param pContext
	 * @param pInputSet
	 * @param pFilter
	 * @return
	 * @throws VPLMIntegException
	 */	
	public static Set<VPLMBusConnection> getConnectionFilteredSet(final Context pContext, final Collection<VPLMBusConnection> pInputSet, final VPLMBusEntityFilter pFilter) throws VPLMIntegException{
		if (pInputSet == null || pInputSet.isEmpty()) {
			return new HashSet<VPLMBusConnection>(0);
		}
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new HashSet<VPLMBusConnection>(pInputSet);
		}
		final Map<VPLMBusConnection, Map<String, String>> objectValues = VPLMBusConnection.getSelectablesValue(pContext, pInputSet, pFilter.selectables());
		final HashSet<VPLMBusConnection> result = new HashSet<VPLMBusConnection>(objectValues.size());
		for (final VPLMBusConnection obj : pInputSet) {
			if (pFilter.keep(objectValues.get(obj))) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Filters a Map of Connections given the provided filter.
	 * 
	 * @param pContext 
	 * @param pInputMap
	 * @param pFilter
	 * @throws VPLMIntegException
	 */
	public static <T> Map<VPLMBusConnection,T> getConnectionFilteredMap(final Context pContext, final Map<VPLMBusConnection,T> pInputMap, final VPLMBusEntityFilter pFilter) throws VPLMIntegException{
		if (pInputMap == null || pInputMap.isEmpty()) {
			return new HashMap<VPLMBusConnection,T>(0);
		}
		if (pFilter == null || pFilter.selectables().isEmpty()) {
			return new HashMap<VPLMBusConnection,T>(pInputMap);
		}
		final Map<VPLMBusConnection, Map<String, String>> objectValues = VPLMBusConnection.getSelectablesValue(pContext, pInputMap.keySet(), pFilter.selectables());
		final HashMap<VPLMBusConnection,T> result = new HashMap<VPLMBusConnection,T>(objectValues.size());
		for (final Map.Entry<VPLMBusConnection,T> entry : pInputMap.entrySet()) {
			if (pFilter.keep(objectValues.get(entry.getKey()))) {
				result.put(entry.getKey(),entry.getValue());
			}
		}
		return result;
	}
	
	/* 
	 * Objects : List Sorting
	 */
	/**
	 * Sorts a given list of Objects given a sorter.
	 * 
	 * @param pContext
	 * @param pInputList
	 * @param pSorter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static List<VPLMBusObject> getObjectSortedList(final Context pContext, final List<VPLMBusObject> pInputList, final VPLMBusEntitySorter pSorter) throws VPLMIntegException {
		// Standard (implied) cases
		if (pInputList == null || pInputList.isEmpty()) {
			// Empty or null input gives a mutable empty list, while a real sort returns an
			// unmodifiable one.
			return new ArrayList<VPLMBusObject>(0);
		}

		// Without sort keys the input order is kept and the copy stays mutable.
		if (pSorter == null || pSorter.selectables().isEmpty()) {
			return new ArrayList<VPLMBusObject>(pInputList);
		}

		// Fetch the values used by the sorter
		final Map<VPLMBusObject, Map<String, String>> values = VPLMBusObject.getSelectablesValue(pContext, pInputList, pSorter.selectables());

		// New Sorting Java
		final ArrayList<VPLMBusObject> output = new ArrayList<VPLMBusObject>(pInputList);
		// The copy is sorted, so the caller's list is left untouched.
		Collections.sort(output, new VPLMBusCollections.EntityComparatorJava<VPLMBusObject>(pSorter,values));
		return Collections.unmodifiableList(output);
    }

	/**
	 * Sort a given set of Objects given a provided sorter.
	 * 
	 * @param pContext
	 * @param pInputSet
	 * @param pSorter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static SortedSet<VPLMBusObject> getObjectSortedSet(Context pContext, Collection<VPLMBusObject> pInputSet, VPLMBusEntitySorter pSorter) throws VPLMIntegException {
		// standard cases
		if (pInputSet == null || pInputSet.isEmpty()) {
			// This early return uses natural ordering, so entities must be Comparable or addAll
			// will fail.
			return new TreeSet<VPLMBusObject>();
		}
		if (pSorter == null || pSorter.selectables().isEmpty()) {
			return getObjectSortedSet(pContext, pInputSet);
		} 
		// Fetch the values used by the sorter
		final Map<VPLMBusObject, Map<String, String>> mapToUse = VPLMBusObject.getSelectablesValue(pContext, pInputSet, pSorter.selectables());
		// New Sorting Java
		final TreeSet<VPLMBusObject> output = new TreeSet<VPLMBusObject>(new VPLMBusCollections.EntityComparatorJava<VPLMBusObject>(pSorter,mapToUse));
		// Insertion goes through the comparator; entities it finds equal are dropped, so the
		// result can be smaller than the input.
		output.addAll(pInputSet);
		return Collections.unmodifiableSortedSet(output);
	}
    
	/**
	 * Sort a given set of objects.
	 * 
	 * @param pContext
	 * @param pInputSet
	 * @return
	 * @throws VPLMIntegException
	 */
	public static SortedSet<VPLMBusObject> getObjectSortedSet(Context pContext, Collection<VPLMBusObject> pInputSet) throws VPLMIntegException {
		// standard cases
		if (pInputSet == null || pInputSet.isEmpty()) {
			return new TreeSet<VPLMBusObject>();
		}

		// Order follows the iteration order of the input collection.
		final TreeSet<VPLMBusObject> output = new TreeSet<VPLMBusObject>(new VPLMBusCollections.EntitySimpleComparatorJava<VPLMBusObject>(pInputSet));
		// Each comparison calls indexOf twice, so building the set costs about n squared log n.
		output.addAll(pInputSet);
		return Collections.unmodifiableSortedSet(output);
	}
    
	/**
	 * Sort a given Map of Objects.
	 * 
	 * @param pContext
	 * @param pInputMap
	 * @param pSorter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static <T> SortedMap<VPLMBusObject,T> getObjectSortedMap(Context pContext, Map<VPLMBusObject,T> pInputMap, VPLMBusEntitySorter pSorter) throws VPLMIntegException {
		// Standard cases
		if (pInputMap == null || pInputMap.isEmpty()) {
			return new TreeMap<VPLMBusObject,T>();
		}
		if (pSorter == null || pSorter.selectables().isEmpty()) {
			// Without a sorter the keys keep the input's order.
			final TreeMap<VPLMBusObject,T> output = new TreeMap<VPLMBusObject,T>(new VPLMBusCollections.EntitySimpleComparatorJava<VPLMBusObject>(pInputMap.keySet()));
			output.putAll(pInputMap);
			return output;
		}
		// Ask for selectables if needed
		final Map<VPLMBusObject, Map<String, String>> mapToUse = VPLMBusObject.getSelectablesValue(pContext, pInputMap.keySet(), pSorter.selectables());
		// Build a sorted map with the comparator, then copy the input into it
		final SortedMap<VPLMBusObject,T> output = new TreeMap<VPLMBusObject,T>(new VPLMBusCollections.EntityComparatorJava<VPLMBusObject>(pSorter,mapToUse));
		// Keys the comparator finds equal are merged, and the later value wins.
		output.putAll(pInputMap);
		return Collections.unmodifiableSortedMap(output);
	}

	/**
	 * Sorts a given list of Connections given a sorter.
	 * 
	 * @param pContext
	 * @param pInputList
	 * @param pSorter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static List<VPLMBusConnection> getConnectionSortedList(final Context pContext, final List<VPLMBusConnection> pInputList, final VPLMBusEntitySorter pSorter) throws VPLMIntegException {
		// Standard (implied) cases
		if (pInputList == null || pInputList.isEmpty()) {
			// Same rules as the object list sort, applied to connections.
			return new ArrayList<VPLMBusConnection>(0);
		}

		if (pSorter == null || pSorter.selectables().isEmpty()) {
			return new ArrayList<VPLMBusConnection>(pInputList);
		}

		// Fetch the values used by the sorter
		final Map<VPLMBusConnection, Map<String, String>> values = VPLMBusConnection.getSelectablesValue(pContext, pInputList, pSorter.selectables());

		// New Sorting Java
		final ArrayList<VPLMBusConnection> output = new ArrayList<VPLMBusConnection>(pInputList);
		Collections.sort(output, new VPLMBusCollections.EntityComparatorJava<VPLMBusConnection>(pSorter,values));
		return Collections.unmodifiableList(output);
    }
    
	/**
	 * Sort a given set of Connections given the provided sorter.
	 * 
	 * @param pContext
	 * @param pInputSet
	 * @param pSorter
	 * @return
	 * @throws VPLMIntegException
	 */
	public static SortedSet<VPLMBusConnection> getConnectionSortedSet(Context pContext, Collection<VPLMBusConnection> pInputSet, VPLMBusEntitySorter pSorter) throws VPLMIntegException {
		// standard cases
		if (pInputSet == null || pInputSet.isEmpty()) {
			// Same rules as the object set sort, applied to connections.
			return new TreeSet<VPLMBusConnection>();
		}
		if (pSorter == null || pSorter.selectables().isEmpty()) {
			final TreeSet<VPLMBusConnection> output = new TreeSet<VPLMBusConnection>(new VPLMBusCollections.EntitySimpleComparatorJava<VPLMBusConnection>(pInputSet));
			output.addAll(pInputSet);
			return output;
		} 

		// Fetch the values used by the sorter
		final Map<VPLMBusConnection, Map<String, String>> mapToUse = VPLMBusConnection.getSelectablesValue(pContext, pInputSet, pSorter.selectables());
		// New Sorting Java
		final TreeSet<VPLMBusConnection> output = new TreeSet<VPLMBusConnection>(new VPLMBusCollections.EntityComparatorJava<VPLMBusConnection>(pSorter,mapToUse));
		output.addAll(pInputSet);
		return Collections.unmodifiableSortedSet(output);
	}

	/**
	 * Sort a given Map of Connections.
	 * 
	 * @param pContext 
	 * @param pInputMap
	 * @param pSorter 
	 * @throws VPLMIntegException
	 */
	public static <T> SortedMap<VPLMBusConnection,T> getConnectionSortedMap(Context pContext, Map<VPLMBusConnection,T> pInputMap, VPLMBusEntitySorter pSorter) throws VPLMIntegException{
		// Standard cases
		if (pInputMap == null || pInputMap.isEmpty()) {
			// Same rules as the object map sort, applied to connection keys.
			return new TreeMap<VPLMBusConnection,T>();
		}
		if (pSorter == null || pSorter.selectables().isEmpty()) {
			final TreeMap<VPLMBusConnection,T> output = new TreeMap<VPLMBusConnection,T>(new VPLMBusCollections.EntitySimpleComparatorJava<VPLMBusConnection>(pInputMap.keySet()));
			output.putAll(pInputMap);
			return output;
		}
		// Ask for selectables if needed
		final Map<VPLMBusConnection, Map<String, String>> mapToUse = VPLMBusConnection.getSelectablesValue(pContext, pInputMap.keySet(), pSorter.selectables());
		// Build a sorted map with the comparator, then copy the input into it
		final SortedMap<VPLMBusConnection,T> output = new TreeMap<VPLMBusConnection,T>(new VPLMBusCollections.EntityComparatorJava<VPLMBusConnection>(pSorter,mapToUse));
		output.putAll(pInputMap);
		return Collections.unmodifiableSortedMap(output);
	}
	
	/**
	 * Private Constructor for static implementation
	 */
	private VPLMBusCollections(){
	}

    // Internal Comparator for Sorting

    /**
     * Java COmparaor for Entities with pre-fetched values
     *
     * @param <E>
     */
    private static final class EntityComparatorJava< E extends VPLMBusEntity> implements Comparator<E>{

	/**
	 * Constructor
	 * @param pComparator
     */
	EntityComparatorJava(final VPLMBusEntitySorter pComparator, final Map<E, Map<String, String>> pObjMap){
	    this.comparator = pComparator;
	    // A missing value map is treated as empty, so every entity then sorts as "missing".
	    this.selectedObjects = (pObjMap == null) ? new Hashtable<E,Map<String,String>>(0) :  pObjMap;
	}

	/**
	 * Compare two entities using their pre-fetched values
	 * 
	 */
	public int compare(E pO1, E pO2) {

		// Case Equal
		if(pO1.equals(pO2)) return 0;

		// Case one entry is not into the map of values
		if(!this.selectedObjects.containsKey(pO1) ){
			// An entity without fetched values sorts first. If both are missing this returns -1
			// either way, so the order is not consistent.
			return -1 ;
		}
		if(!this.selectedObjects.containsKey(pO2) ){
			return 1 ;
		}

		// Ties on the sort values are broken by physical id, so distinct entities are never merged
		// in a TreeSet or TreeMap unless their physical ids match.
		final int result =  this.comparator.compare(this.selectedObjects.get(pO1), this.selectedObjects.get(pO2));
		// if ambiguous, use physical id as default unique key
		return result == 0 ? pO1.getIdPhysical().compareTo(pO2.getIdPhysical()) : result;
	}

	
	
	/**
	 * Comparator reference
	 */
	final private VPLMBusEntitySorter comparator;
	
	/**
	 * Pre-fetched values used for comparison
	 */
	private final Map<E, Map<String, String>> selectedObjects;
	
    }

	/**
	 * Default comparator using an initial list as anchor
	 *
	 * @param <E>
     */
    private static final class EntitySimpleComparatorJava< E extends VPLMBusEntity> implements Comparator<E>{
	
		/**
		 * Constructor
		 * @param pCollection the associated collection
		 */
		EntitySimpleComparatorJava(final Collection<E> pCollection){
	    	// The snapshot is taken at construction; entities absent from it get index -1 and sort
	    	// before all others.
	    	this.alreadySortedList = (pCollection == null) ? new ArrayList<E>(0) :  new ArrayList<E>(pCollection);
		}
	
		/**
		 * Compare 2 entities
		 * @param pO1 first Object
		 * @param pO2 second Object
		 */
		public int compare(final E pO1, final E pO2) {
	
			// Case Equal
			if(pO1.equals(pO2)) return 0;
			
			// Order by position in the initial collection
			if(this.alreadySortedList.indexOf(pO1) < this.alreadySortedList.indexOf(pO2) ){
				// Unequal entities never give 0, so none of them is lost in a TreeSet.
				return -1 ;
			}else {
				// Equal indexes, for example two entities both missing from the list, give 1 both
				// ways, so the order is not symmetric.
				return 1;
			}
		}
	    
		/**
		 * Initial order of the entities
		 */
		private final List<E> alreadySortedList;

    }
	
}

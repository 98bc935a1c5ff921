package com.calnera.vplmintegration.util;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * The synchronization scope read from a parameter object of the server: its "Synchronized Types"
 * attribute lists entries "type:discipline:custom1,custom2" separated by ";", where an empty
 * discipline or custom discipline list accepts any value. Without the parameter object, or with an
 * empty attribute, there is no restricted scope.
 */
public class MDCollabParamObject {

	/**
	 * Name of the attribute that holds the whole scope string.
	 */
	private static final String ATTRIBUTE_SYNCHRONIZED_TYPES = "Synchronized Types";

	/** type to (discipline to custom disciplines) */
	private final Map<String, Map<String, List<String>>> m_TypeMap = new HashMap<>();

	private MDCollabParamObject(String scope) {
		// For example "VPMReference:Mech:A, B;Part::" gives VPMReference to {Mech to [A, B]} and
		// Part to {"" to []}.
		for (String lEntry : scope.split(";")) {
			if (lEntry.trim().isEmpty())
				continue;
			// The -1 limit keeps trailing empty fields, so "Part::" still has three fields; fields
			// after the third are ignored.
			final String[] lFields = lEntry.split(":", -1);
			// Entries naming the same type merge into one discipline map.
			final Map<String, List<String>> lDisciplines = m_TypeMap.computeIfAbsent(lFields[0].trim(), k -> new HashMap<>());
			final String lDiscipline = lFields.length > 1 ? lFields[1].trim() : "";
			// An entry without custom disciplines still creates an empty list, which accepts any
			// custom discipline.
			final List<String> lCustoms = lDisciplines.computeIfAbsent(lDiscipline, k -> new ArrayList<>());
			if (lFields.length > 2 && !lFields[2].trim().isEmpty())
				lCustoms.addAll(Arrays.asList(lFields[2].trim().split("\\s*,\\s*")));
		}
	}

	/**
	 * @return the parameters of the object of the given name in the given vault.
	 */
	public static MDCollabParamObject getInstance(Context context, String name, String vault) throws VPLMIntegException {
		// Only name and vault are matched; when several objects match, whichever the set yields
		// first is used.
		final Set<VPLMBusObject> lObjects = VPLMBusObject.findObjects(context, null, name, null, vault, null, false);
		if (lObjects.isEmpty())
			return new MDCollabParamObject("");
		return new MDCollabParamObject(lObjects.iterator().next().getAttributeValue(ATTRIBUTE_SYNCHRONIZED_TYPES));
	}

	/**
	 * @return the types of the synchronization scope, empty when the scope is not restricted.
	 */
	public Map<String, Map<String, List<String>>> getTypeMapNotSynchronized() {
		// The live map is returned, so changes to it change the scope.
		return m_TypeMap;
	}

	/**
	 * @return true when the type, with its discipline and custom discipline, is in the scope.
	 */
	public boolean isTypeSynchronized(Context context, String type, String discipline, String customDiscipline) {
		// An empty map means an unrestricted scope, so every type passes.
		if (m_TypeMap.isEmpty())
			return true;
		final Map<String, List<String>> lDisciplines = m_TypeMap.get(type);
		if (lDisciplines == null)
			return false;
		// An empty discipline key matches any discipline; the type passes when one entry matches
		// both discipline and custom discipline.
		for (Map.Entry<String, List<String>> lEntry : lDisciplines.entrySet()) {
			if ((lEntry.getKey().isEmpty() || lEntry.getKey().equals(discipline))
					&& (lEntry.getValue().isEmpty() || lEntry.getValue().contains(customDiscipline)))
				return true;
		}
		return false;
	}
}

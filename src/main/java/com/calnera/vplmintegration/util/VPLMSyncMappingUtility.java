package com.calnera.vplmintegration.util;

import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;
import com.calnera.vplmintegrationitf.util.IRPCNaming;
import com.calnera.vplmintegrationitf.util.VPLMxIntegrationPublicUtilities;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Maps an object to the objects mirrored with it through the Part Specification link: every
 * mirror, or the first one of the target realm.
 */
public class VPLMSyncMappingUtility implements IVPLMSyncMappingUtility {

	/**
	 * Only the target realm is kept; it decides which mirror getMappedObject returns.
	 */
	private final Realm m_TargetRealm;

	public VPLMSyncMappingUtility(Context context, Realm sourceRealm, Realm targetRealm) {
		m_TargetRealm = targetRealm;
	}

	/**
	 * @return the first mapped object of the target realm, or null when there is none.
	 */
	@Override
	public VPLMBusObject getMappedObject(Context context, VPLMBusObject from) throws VPLMIntegException {
		// A mirror is on the target side when its VPLM-ness matches whether the target realm is
		// VPLM; with several such mirrors the hash set's order picks one.
		for (VPLMBusObject lObject : getMappedObjects(context, from))
			if (IRPCNaming.isVPLMType(lObject) == (Realm.VPLM == m_TargetRealm))
				return lObject;
		return null;
	}

	/**
	 * @return every object mirrored with the given one, whichever side of the mapping it is on.
	 */
	@Override
	public Set<VPLMBusObject> getMappedObjects(Context context, VPLMBusObject fromMapped) throws VPLMIntegException {
		final Map<String, List<String>> lMirrored = new HashMap<>();
		// The mirrored ids are filled under the asked id; a missing key means no mirror and gives
		// an empty set.
		VPLMxIntegrationPublicUtilities.retrieveMirroredObjectIds(context, Collections.singletonList(fromMapped.getIdPhysical()), lMirrored);
		final Set<VPLMBusObject> lMapped = new HashSet<>();
		for (String lId : lMirrored.getOrDefault(fromMapped.getIdPhysical(), Collections.emptyList()))
			lMapped.add(new VPLMBusObject(context, lId));
		return lMapped;
	}
}

// Stand-in for the host PLM server API: one link to insert: its parent, child, relationship type and plug values.
package com.lanvebex.platform.model.itf.nav;

import java.util.Hashtable;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;

public class NavBusConnectionWrapperInfo {
	final INavBusObject parent;
	final INavBusObject child;
	final String relationshipType;
	final Hashtable<IPLMDictionaryPublicAttributeItf, Object> plugs;

	public NavBusConnectionWrapperInfo(INavBusObject parentObject, INavBusObject childObject, String relType,
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs) {
		parent = parentObject;
		child = childObject;
		relationshipType = relType;
		plugs = relPlugs;
	}

	public INavBusObject getParent() {
		return parent;
	}

	public INavBusObject getChild() {
		return child;
	}

	public String getRelationshipType() {
		return relationshipType;
	}

	public Hashtable<IPLMDictionaryPublicAttributeItf, Object> getPlugs() {
		return plugs;
	}
}

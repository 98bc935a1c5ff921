// Stand-in for the host PLM server API: the connection authoring services.
package com.lanvebex.platform.model.itf;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.NavBusConnectionWrapperInfo;

import matrix.db.Context;

public interface IConnectionAuthoringServices {

	INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child, Set<INavBusConnection> newLinks,
			Set<String> supportedLinks, Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs, IBLParameters blParams,
			Hashtable<String, Object> extraParameters) throws CommonWebException;

	List<INavBusConnection> insert(Context context, List<NavBusConnectionWrapperInfo> connectionsInfo, IBLParameters blParams,
			Hashtable<String, Object> extraParameters) throws CommonWebException;

	INavBusConnection replace(Context context, INavBusObject newChild, Set<INavBusConnection> oldLinks,
			INavBusConnection elementInsert, Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs,
			IBLParameters blParams, Hashtable<String, Object> extraParameters) throws CommonWebException;

	void delete(Context context, INavBusConnection connection, Hashtable<String, Object> extraParameters)
			throws CommonWebException;
}

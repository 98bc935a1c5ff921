// Stand-in for the host PLM server API: the connection authoring services over the in-memory server.
package com.lanvebex.platform.model.services;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.NavBusConnectionWrapperInfo;

import matrix.db.Context;
import matrix.db.Server;
import matrix.db.Server.Item;
import matrix.util.MatrixException;

/**
 * insert creates a link from parent to child, of the type of the first intended link (or, with
 * none, the first supported link name) and with the plug values as attributes; replace points the
 * child end of the old links (and of the given link) at the new child; delete removes the link.
 */
public class AuthoringServicesProvider {

	public static IConnectionAuthoringServices getConnectionAuthoringServices() {
		return new Services();
	}

	static class Services implements IConnectionAuthoringServices {

		@Override
		public INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child,
				Set<INavBusConnection> newLinks, Set<String> supportedLinks,
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs, IBLParameters blParams,
				Hashtable<String, Object> extraParameters) throws CommonWebException {
			String type = null;
			if (newLinks != null && !newLinks.isEmpty())
				type = item(context, newLinks.iterator().next()).getType();
			else if (supportedLinks != null && !supportedLinks.isEmpty())
				type = supportedLinks.iterator().next();
			return link(context, parent, child, type, relPlugs);
		}

		@Override
		public List<INavBusConnection> insert(Context context, List<NavBusConnectionWrapperInfo> connectionsInfo,
				IBLParameters blParams, Hashtable<String, Object> extraParameters) throws CommonWebException {
			List<INavBusConnection> result = new ArrayList<>();
			for (NavBusConnectionWrapperInfo info : connectionsInfo)
				result.add(link(context, info.getParent(), info.getChild(), info.getRelationshipType(), info.getPlugs()));
			return result;
		}

		@Override
		public INavBusConnection replace(Context context, INavBusObject newChild, Set<INavBusConnection> oldLinks,
				INavBusConnection elementInsert, Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs,
				IBLParameters blParams, Hashtable<String, Object> extraParameters) throws CommonWebException {
			Set<INavBusConnection> links = new LinkedHashSet<>(oldLinks);
			if (elementInsert != null)
				links.add(elementInsert);
			Item target = item(context, newChild);
			INavBusConnection last = null;
			for (INavBusConnection link : links) {
				Item rel = item(context, link);
				context.getServer().setEnd(rel, false, target);
				plugs(rel, relPlugs);
				last = link;
			}
			return last;
		}

		@Override
		public void delete(Context context, INavBusConnection connection, Hashtable<String, Object> extraParameters)
				throws CommonWebException {
			context.getServer().delete(item(context, connection));
		}

		private static INavBusConnection link(Context context, INavBusObject parent, INavBusObject child, String type,
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs) throws CommonWebException {
			try {
				Server server = context.getServer();
				Item rel = server.createConnection(context, type, item(context, parent), item(context, child));
				plugs(rel, relPlugs);
				return NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context,
						new Oxid(rel.getPhysicalId(), rel.getVault(), BaseKind.connection));
			} catch (MatrixException e) {
				throw new CommonWebException(e);
			}
		}

		private static void plugs(Item rel, Hashtable<IPLMDictionaryPublicAttributeItf, Object> relPlugs) {
			if (relPlugs != null)
				for (Map.Entry<IPLMDictionaryPublicAttributeItf, Object> plug : relPlugs.entrySet())
					rel.setAttribute(plug.getKey().getName(), String.valueOf(plug.getValue()));
		}

		private static Item item(Context context, Object navigable) throws CommonWebException {
			try {
				return context.getServer().get(((IOxIdentifiable) navigable).getOxid().getPhysicalid());
			} catch (MatrixException e) {
				throw new CommonWebException(e);
			}
		}
	}
}

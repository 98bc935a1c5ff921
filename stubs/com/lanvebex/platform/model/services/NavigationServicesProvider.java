// Stand-in for the host PLM server API: the navigation services, handing out navigable elements of the in-memory server.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import matrix.db.Context;
import matrix.db.Server.Item;
import matrix.util.MatrixException;

public class NavigationServicesProvider {

	public static NavigationServicesProvider getNavBusProvider() {
		return new NavigationServicesProvider();
	}

	public INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException {
		check(context, oxid, false);
		return new NavObject(oxid);
	}

	public INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException {
		check(context, oxid, true);
		return new NavConnection(context, oxid);
	}

	private static void check(Context context, Oxid oxid, boolean connection) throws CommonWebException {
		try {
			if (connection)
				context.getServer().getConnection(oxid.getPhysicalid());
			else
				context.getServer().getObject(oxid.getPhysicalid());
		} catch (MatrixException e) {
			throw new CommonWebException(e);
		}
	}

	static class NavObject implements INavBusObject, IOxIdentifiable {
		private final Oxid oxid;

		NavObject(Oxid identifier) {
			oxid = identifier;
		}

		@Override
		public Oxid getOxid() {
			return oxid;
		}
	}

	/** A navigable connection: its ends are read from the server when asked. */
	static class NavConnection implements INavBusConnection, IOxIdentifiable {
		private final Context context;
		private final Oxid oxid;

		NavConnection(Context session, Oxid identifier) {
			context = session;
			oxid = identifier;
		}

		@Override
		public Oxid getOxid() {
			return oxid;
		}

		private INavBusObject end(boolean from) {
			Item it = context.getServer().find(oxid.getPhysicalid());
			Item end = it == null ? null : context.getServer().end(it, from);
			return end == null || end.isConnection() ? null : new NavObject(new Oxid(end.getPhysicalId(), end.getVault(), BaseKind.businessobject));
		}

		@Override
		public INavBusObject getFrom() {
			return end(true);
		}

		@Override
		public INavBusObject getTo() {
			return end(false);
		}
	}
}

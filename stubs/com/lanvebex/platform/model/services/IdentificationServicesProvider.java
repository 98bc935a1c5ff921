// Stand-in for the host PLM server API: the identification services of the in-memory server.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;

import matrix.db.Context;
import matrix.db.Server.Item;
import matrix.util.MatrixException;

public class IdentificationServicesProvider {

	public static IdentificationServicesProvider getOxidService() {
		return new IdentificationServicesProvider();
	}

	public Oxid getOxidFromPid(Context context, String physicalId) throws MatrixException {
		Item it = context.getServer().get(physicalId);
		return new Oxid(it.getPhysicalId(), it.getVault(), it.isConnection() ? BaseKind.connection : BaseKind.businessobject);
	}
}

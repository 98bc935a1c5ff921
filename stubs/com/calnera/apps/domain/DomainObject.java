// Stand-in for the host PLM server API: the framework handler over a business object.
package com.calnera.apps.domain;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Server;
import matrix.util.MatrixException;

public class DomainObject extends BusinessObject {

	public DomainObject(String id) {
		super(id);
	}

	public DomainObject(BusinessObject object) {
		super(object.getObjectId());
	}

	/** The value of a selectable on the object (several values joined by "|"). */
	public String getInfo(Context context, String selectable) throws MatrixException {
		return String.join("|", context.getServer().mql().select(context.getServer().getObject(getObjectId()), selectable));
	}

	/** True where a business object (not a connection) of this id is stored. */
	public boolean exists(Context context) throws MatrixException {
		Server.Item it = context.getServer().find(getObjectId());
		return it != null && !it.isConnection();
	}

	public short getAccessMask(Context context) throws MatrixException {
		short all = 0;
		for (short bit = 1; bit > 0 && bit <= 0x4000; bit <<= 1)
			if (checkAccess(context, bit))
				all |= bit;
		return all;
	}
}

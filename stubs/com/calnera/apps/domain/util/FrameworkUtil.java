// Stand-in for the host PLM server API: framework helpers for admin names and automatic naming.
package com.calnera.apps.domain.util;

import matrix.db.Context;
import matrix.db.Generators;
import matrix.db.Server;
import matrix.db.Vault;
import matrix.util.MatrixException;

public class FrameworkUtil {

	/** The symbolic name of an admin object: "type_X" for type X. */
	public static String getAliasForAdmin(Context context, String kind, String name, boolean cached) throws FrameworkException {
		return kind + "_" + name;
	}

	/** The root of the type's hierarchy in the schema. */
	public static String getBaseType(Context context, String type, Vault vault) throws FrameworkException {
		if (!Server.names("type").containsKey(type))
			throw new FrameworkException("Type '" + type + "' does not exist");
		String base = type;
		while (!Server.names("type").get(base).isEmpty())
			base = Server.names("type").get(base);
		return base;
	}

	/** Creates the object of the type alias with a generated name and answers its id. */
	public static String autoName(Context context, String typeAlias, String prefix, String policyAlias, String vault,
			String sequence, boolean createNewGroup, boolean setFixedGroup) throws FrameworkException {
		try {
			String type = Generators.resolve(context.getServer(), "type", typeAlias);
			if (type == null)
				throw new FrameworkException("No automatic name for '" + typeAlias + "'");
			return Generators.create(context, type, prefix, policyAlias, vault, sequence).getId();
		} catch (FrameworkException e) {
			throw e;
		} catch (MatrixException e) {
			throw new FrameworkException(e);
		}
	}
}

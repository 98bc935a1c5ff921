// Stand-in for the host PLM server API: symbolic schema names.
package com.calnera.apps.domain.util;

import matrix.db.Server;

public class PropertyUtil {

	/** "type_X" answers X when the schema holds X of that kind, and "" otherwise. */
	public static String getSchemaProperty(String symbolicName) {
		int cut = symbolicName == null ? -1 : symbolicName.indexOf('_');
		if (cut < 0)
			return "";
		String name = symbolicName.substring(cut + 1);
		return Server.names(symbolicName.substring(0, cut)).containsKey(name) ? name : "";
	}
}

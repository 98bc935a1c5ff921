// Stand-in for the host PLM server API: the licence check; the stand-in licence server always refuses.
package com.calnera.apps.domain.util;

import matrix.db.Context;

public class LicenseUtil {

	/** The stand-in grants no licence. */
	public static boolean hasLicenseAccess(Context context, String product) {
		return false;
	}
}

package com.calnera.vplmintegration.util;

import com.calnera.apps.domain.util.FrameworkException;
import com.calnera.apps.domain.util.LicenseUtil;
import com.calnera.apps.domain.util.MqlUtil;

import matrix.db.Context;

/**
 * What the installation holds and grants.
 */
public class VPLMxInstallationUtilities {

	/**
	 * @return true when the ENG product is installed.
	 */
	public static boolean isENGInstalled(Context context) throws FrameworkException {
		// The product name goes as the $1 argument; any non-blank output means it is listed.
		return !MqlUtil.mqlCommand(context, "list product $1", "ENG").trim().isEmpty();
	}

	/**
	 * @return true when the host grants the user a licence of each product.
	 */
	public static boolean isAuthorizedLicense(Context context, String[] products) {
		for (String lProduct : products)
			if (!LicenseUtil.hasLicenseAccess(context, lProduct))
				return false;
		// An empty array gives false rather than an empty "all granted".
		return products.length > 0;
	}
}

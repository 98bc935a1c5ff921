// Stand-in for the host PLM server API: translated strings read from a resource bundle of the class path.
package com.calnera.apps.framework.ui;

import java.util.Locale;
import java.util.ResourceBundle;

public class UINavigatorUtil {

	/** The key's text in the language; fails when the bundle or key is missing. */
	public static String getI18nString(String key, String bundleName, String language) {
		return ResourceBundle.getBundle(bundleName, Locale.forLanguageTag(language)).getString(key);
	}
}

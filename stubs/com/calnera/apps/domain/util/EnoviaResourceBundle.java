// Stand-in for the host PLM server API: a property of a resource bundle of the class path.
package com.calnera.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle {

	/** The key's text, or the key itself when the bundle or the key is missing. */
	public static String getProperty(Context context, String bundleName, Locale locale, String key) {
		try {
			return ResourceBundle.getBundle(bundleName, locale).getString(key);
		} catch (RuntimeException e) {
			return key;
		}
	}
}

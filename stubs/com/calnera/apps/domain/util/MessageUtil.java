// Stand-in for the host PLM server API: messages read from a resource bundle of the class path.
package com.calnera.apps.domain.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

public class MessageUtil {

	/** Formats the key's message of the named bundle with the arguments; fails when the bundle or key is missing. */
	public static String getMessage(Context context, String objectId, String key, String[] args, String[] unused,
			Locale locale, String bundleName) throws FrameworkException {
		try {
			String pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
			return args == null ? pattern : MessageFormat.format(pattern, (Object[]) args);
		} catch (RuntimeException e) {
			throw new FrameworkException(e);
		}
	}

	public static Locale getLocale(Context context) {
		return context.getLocale();
	}
}

// Stand-in for the host PLM server API: the server's date format.
package matrix.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.Server;

public class DateFormatUtil {

	/** The format the server writes originated and modified in. */
	public static SimpleDateFormat initDateFormat(Context context) throws MatrixException {
		SimpleDateFormat format = new SimpleDateFormat(Server.DATE_FORMAT, Locale.US);
		format.setLenient(false);
		return format;
	}
}

// Stand-in for the host PLM server API: access mask helpers.
package com.calnera.apps.domain.util;

public class AccessUtil {
	/** Bits of modify and read access. */
	public static final short MODIFY = 0x1, READ = 0x2;

	public static boolean hasReadWriteAccess(short mask) {
		return (mask & READ) != 0 && (mask & MODIFY) != 0;
	}
}

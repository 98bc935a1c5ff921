// Stand-in for the host PLM server API: a list of maps.
package com.calnera.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MapList extends ArrayList<Map> {
	private static final long serialVersionUID = 1L;
}

// Stand-in for the host PLM server API: the selected values of one business object.
package matrix.db;

import java.util.Map;

public class BusinessObjectWithSelect {
	private final Map<String, String> data;

	BusinessObjectWithSelect(Map<String, String> values) {
		data = values;
	}

	public String getSelectData(String selectable) {
		return data.get(selectable);
	}
}

// Stand-in for the host PLM server API: the selected values of one connection.
package matrix.db;

import java.util.Map;

public class RelationshipWithSelect {
	private final Map<String, String> data;

	RelationshipWithSelect(Map<String, String> values) {
		data = values;
	}

	public String getSelectData(String selectable) {
		return data.get(selectable);
	}
}

// Stand-in for the host PLM server API: a relationship type of the schema.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class RelationshipType {
	private final String name;

	public RelationshipType(String typeName) {
		name = typeName;
	}

	public String getName() {
		return name;
	}

	/** The direct parent of the type, as a list; empty for a root. */
	public StringList getParents(Context context) throws MatrixException {
		return BusinessType.parents("relationship", name);
	}
}

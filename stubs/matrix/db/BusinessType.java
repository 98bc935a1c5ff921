// Stand-in for the host PLM server API: a business type of the schema.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessType {
	private final String name;
	private final Vault vault;

	public BusinessType(String typeName, Vault typeVault) {
		name = typeName;
		vault = typeVault;
	}

	public String getName() {
		return name;
	}

	public Vault getVault() {
		return vault;
	}

	/** The direct parent of the type, as a list; empty for a root. */
	public StringList getParents(Context context) throws MatrixException {
		// Context ignored; the real one queries the server.
		return parents("type", name);
	}

	static StringList parents(String kind, String name) throws MatrixException {
		if (!Server.names(kind).containsKey(name))
			throw new MatrixException("'" + name + "' is no " + kind + " of the schema");
		StringList result = new StringList();
		String parent = Server.names(kind).get(name);
		if (!parent.isEmpty())
			result.add(parent);
		return result;
	}
}

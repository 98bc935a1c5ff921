// Stand-in for the host PLM server API: a query on the business objects of the in-memory server.
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import matrix.db.Server.Item;
import matrix.util.MatrixException;
import matrix.util.Pattern;
import matrix.util.StringList;

public class Query {
	private String type = "*", name = "*", revision = "*", owner = "*", vault = "*", where = "";
	private boolean expandType;

	public void setBusinessObjectType(String pattern) {
		type = pattern;
	}

	public void setBusinessObjectName(String pattern) {
		name = pattern;
	}

	public void setBusinessObjectRevision(String pattern) {
		revision = pattern;
	}

	public void setOwnerPattern(String pattern) {
		owner = pattern;
	}

	public void setVaultPattern(String pattern) {
		vault = pattern;
	}

	public void setWhereExpression(String expression) {
		where = expression;
	}

	/** With expandType, the sub types of the type pattern match too. */
	public void setExpandType(boolean expand) {
		expandType = expand;
	}

	/**
	 * The pageSize argument is ignored in this stub, which selects every matching row at once,
	 * unlike the server's query iterator, which fetches its rows in pages of that size.
	 */
	public QueryIterator getIterator(Context context, StringList selects, short pageSize) throws MatrixException {
		Server server = context.getServer();
		Mql mql = server.mql();
		ArrayList<String> ids = new ArrayList<>();
		for (Item it : new ArrayList<>(server.byId.values())) {
			if (it.connection || !Pattern.matchesPattern(it.name, name) || !Pattern.matchesPattern(it.revision, revision)
					|| !Pattern.matchesPattern(it.owner, owner) || !Pattern.matchesPattern(it.vault, vault))
				continue;
			boolean typeMatches = Pattern.matchesPattern(it.type, type);
			if (!typeMatches && expandType)
				for (String t : type.split(","))
					typeMatches |= server.isKindOf("type", it.type, t.trim());
			if (typeMatches && (where.isEmpty() || mql.evaluate(it, where)))
				ids.add(it.id);
		}
		ArrayList<BusinessObjectWithSelect> rows = new ArrayList<>();
		for (Map<String, String> row : mql.selectRows(ids.toArray(new String[0]), Arrays.asList(selects.toArray(new String[0])), false))
			rows.add(new BusinessObjectWithSelect(row));
		return new QueryIterator(rows.iterator());
	}

	public void close(Context context) {
		// the in-memory query holds nothing to release
	}
}

// Stand-in for the host PLM server: the MQL interpreter of the in-memory server, for the command forms the project sends.
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Server.Item;
import matrix.util.MatrixException;
import matrix.util.Pattern;

/**
 * Answers the MQL command forms the project sends. "$n" tokens are replaced, each as one whole
 * token, by the n-th argument. Selectables and where clauses are evaluated over the stored data.
 */
public final class Mql {
	private final Server server;

	Mql(Server owner) {
		server = owner;
	}

	/** Splits the command on blanks, keeps quoted text whole, then substitutes the arguments. */
	static List<String> tokens(String command, String... args) {
		List<String> result = new ArrayList<>();
		String text = command.trim();
		if (text.endsWith(";"))
			text = text.substring(0, text.length() - 1);
		StringBuilder cur = null;
		char quote = 0;
		for (char c : text.toCharArray()) {
			if (quote != 0) {
				if (c == quote)
					quote = 0;
				else
					cur.append(c);
			} else if (c == '\'' || c == '"') {
				quote = c;
				if (cur == null)
					cur = new StringBuilder();
			} else if (Character.isWhitespace(c)) {
				if (cur != null)
					result.add(cur.toString());
				cur = null;
			} else {
				if (cur == null)
					cur = new StringBuilder();
				cur.append(c);
			}
		}
		if (cur != null)
			result.add(cur.toString());
		for (int i = 0; i < result.size(); i++) {
			String t = result.get(i);
			if (t.matches("\\$\\d+")) {
				int n = Integer.parseInt(t.substring(1));
				result.set(i, args != null && n <= args.length && args[n - 1] != null ? args[n - 1] : "");
			}
		}
		return result;
	}

	public String execute(Context context, String command, String... args) throws MatrixException {
		List<String> t = tokens(command, args);
		// Only the verbs below are interpreted, and for add, query and list only the nouns they
		// check. Any other MQL command throws "Unknown MQL command", while the real server accepts
		// many more commands, and executeCommand then reports false.
		if (t.isEmpty())
			throw new MatrixException("Empty MQL command");
		String verb = t.get(0).toLowerCase();
		String noun = t.size() > 1 ? t.get(1).toLowerCase() : "";
		switch (verb) {
		case "print":
			if ("command".equals(noun))
				return printCommand(t);
			return print(t, isConnection(noun));
		case "modify":
		case "mod":
			return modify(context, t, isConnection(noun));
		case "add":
			if ("connection".equals(noun))
				return addConnection(context, t);
			break;
		case "delete":
			server.delete(isConnection(noun) ? server.getConnection(t.get(2)) : server.getObject(t.get(2)));
			return "";
		case "eval":
			return evalExpression(t);
		case "expand":
			return expand(t);
		case "query":
			if ("connection".equals(noun))
				return queryConnection(t);
			break;
		case "set":
			server.env.put(t.get(3), t.size() > 4 ? t.get(4) : "");
			return "";
		case "unset":
			server.env.remove(t.get(3));
			return "";
		case "get":
			String value = server.env(t.get(2));
			return value == null ? "" : value;
		case "execute":
			return Generators.execute(context, t.subList(2, t.size()));
		case "list":
			if ("type".equals(noun) || "product".equals(noun) || "relationship".equals(noun))
				return Server.names(noun).containsKey(t.get(2)) ? t.get(2) : "";
			break;
		default:
			break;
		}
		throw new MatrixException("Unknown MQL command: " + command);
	}

	private static boolean isConnection(String noun) throws MatrixException {
		switch (noun) {
		case "bus":
		case "business":
		case "businessobject":
			return false;
		case "connection":
		case "rel":
		case "relationship":
			return true;
		default:
			throw new MatrixException("Unknown MQL object kind: " + noun);
		}
	}

	private Item item(String identifier, boolean connection) throws MatrixException {
		return connection ? server.getConnection(identifier) : server.getObject(identifier);
	}

	/** print bus|connection ID select S... [dump SEP] */
	private String print(List<String> t, boolean connection) throws MatrixException {
		Item it = item(t.get(2), connection);
		int dump = t.indexOf("dump");
		List<String> selects = t.subList(t.indexOf("select") + 1, dump < 0 ? t.size() : dump);
		if (dump >= 0) {
			String separator = dump + 1 < t.size() ? t.get(dump + 1) : ",";
			List<String> values = new ArrayList<>();
			for (String select : selects)
				values.addAll(select(it, select));
			return String.join(separator, values);
		}
		StringBuilder sb = new StringBuilder(connection ? "connection " + it.type : "business object " + it.type + " " + it.name + " " + it.revision);
		for (String select : selects)
			for (String value : select(it, select))
				sb.append("\n    ").append(select).append(" = ").append(value);
		return sb.toString();
	}

	/** print command NAME select setting[X].value dump */
	private String printCommand(List<String> t) throws MatrixException {
		Map<String, String> settings = server.command(t.get(2));
		if (settings == null)
			throw new MatrixException("Command '" + t.get(2) + "' does not exist");
		String select = t.get(4);
		if (select.startsWith("setting[") && select.endsWith("].value")) {
			String value = settings.get(select.substring(8, select.length() - 7));
			return value == null ? "" : value;
		}
		throw new MatrixException("Unknown command selectable: " + select);
	}

	private String modify(Context context, List<String> t, boolean connection) throws MatrixException {
		Item it = item(t.get(2), connection);
		for (int i = 3; i < t.size(); i++) {
			String word = t.get(i);
			switch (word) {
			case "add":
				server.checkName("interface", t.get(i + 2));
				it.interfaces.add(t.get(i + 2));
				i += 2;
				break;
			case "remove":
				it.interfaces.remove(t.get(i + 2));
				i += 2;
				break;
			case "reserve":
				if (!it.reservedBy.isEmpty() && !it.reservedBy.equals(context.getUser()))
					throw new MatrixException("Already reserved by " + it.reservedBy);
				it.reservedBy = context.getUser();
				while (i + 2 < t.size() && ("user".equals(t.get(i + 1)) || "comment".equals(t.get(i + 1)))) {
					if ("user".equals(t.get(i + 1)))
						it.reservedBy = t.get(i + 2);
					else
						it.reserveComment = t.get(i + 2);
					i += 2;
				}
				break;
			case "type":
				if (!server.names(connection ? "relationship" : "type").containsKey(t.get(i + 1)))
					throw new MatrixException("Type '" + t.get(i + 1) + "' does not exist");
				it.type = t.get(++i);
				break;
			case "policy":
				it.policy = server.policy(t.get(++i)).name;
				break;
			case "originated":
			case "modified":
				String date = t.get(++i);
				try {
					new java.text.SimpleDateFormat(Server.DATE_FORMAT, java.util.Locale.US).parse(date);
				} catch (java.text.ParseException e) {
					throw new MatrixException("Invalid date '" + date + "'");
				}
				if ("originated".equals(word))
					it.originated = date;
				else
					it.modified = date;
				break;
			case "owner":
				it.owner = t.get(++i);
				break;
			case "organization":
				it.organization = t.get(++i);
				break;
			case "project":
				it.project = t.get(++i);
				break;
			case "from":
			case "to":
			case "fromrel":
			case "torel":
				if (!connection)
					throw new MatrixException("Only a connection has ends");
				Item end = word.endsWith("rel") ? server.getConnection(t.get(++i)) : server.getObject(t.get(++i));
				if (word.startsWith("from"))
					it.from = end;
				else
					it.to = end;
				break;
			default:
				throw new MatrixException("Unknown modify clause: " + word);
			}
		}
		String modified = it.modified;
		server.touch(context, it, String.join(" ", t.subList(3, t.size())));
		if ("modified".equals(t.get(3)))
			it.modified = modified;
		return "";
	}

	/** add connection TYPE from|fromrel X to|torel Y (either order) select S... dump SEP [interface I]... [attribute value]... */
	private String addConnection(Context context, List<String> t) throws MatrixException {
		String type = t.get(2);
		Item from = null, to = null;
		for (int i = 3; i < 7; i += 2) {
			Item end = t.get(i).endsWith("rel") ? server.getConnection(t.get(i + 1)) : server.getObject(t.get(i + 1));
			if (t.get(i).startsWith("from"))
				from = end;
			else
				to = end;
		}
		int dump = t.indexOf("dump");
		List<String> selects = t.subList(t.indexOf("select") + 1, dump);
		String separator = t.get(dump + 1);
		Item it = server.createConnection(context, type, from, to);
		for (int i = dump + 2; i < t.size(); i++) {
			if ("interface".equals(t.get(i)))
				it.interfaces.add(t.get(++i));
			else {
				it.attributes.put(t.get(i), i + 1 < t.size() ? t.get(i + 1) : "");
				i++;
			}
		}
		List<String> values = new ArrayList<>();
		for (String select : selects)
			values.addAll(select(it, select));
		return String.join(separator, values);
	}

	/** eval expr E on bus|rel ID */
	private String evalExpression(List<String> t) throws MatrixException {
		Item it = item(t.get(5), isConnection(t.get(4)));
		return evaluate(it, t.get(2)) ? "TRUE" : "FALSE";
	}

	/**
	 * expand bus ID [from|to] [relationship R] [type T] select bus S... [where W] select relationship S... [where W]
	 * dump SEP terse. One row a connection: level|relationship|direction|other end id|bus values|connection values.
	 */
	private String expand(List<String> t) throws MatrixException {
		Item it = server.getObject(t.get(2));
		String direction = null, relPattern = "*", typePattern = "*", busWhere = null, relWhere = null, separator = " ";
		List<String> busSelects = new ArrayList<>(), relSelects = new ArrayList<>();
		List<String> current = null;
		// A recurse clause is not understood here. With current still null, the word "recurse" and
		// its "to N" or "to all" words match no branch and are dropped, so the expansion stays one
		// level deep, where real MQL expand follows the recursion.
		for (int i = 3; i < t.size(); i++) {
			String word = t.get(i);
			if (("from".equals(word) || "to".equals(word)) && current == null)
				direction = word;
			else if ("relationship".equals(word) && current == null)
				relPattern = t.get(++i);
			else if ("type".equals(word) && current == null)
				typePattern = t.get(++i);
			else if ("select".equals(word)) {
				current = "bus".equals(t.get(i + 1)) ? busSelects : relSelects;
				i++;
			} else if ("where".equals(word)) {
				if (current == busSelects)
					busWhere = t.get(++i);
				else
					relWhere = t.get(++i);
			} else if ("dump".equals(word)) {
				separator = t.get(++i);
				current = null;
			} else if ("terse".equals(word))
				current = null;
			else if (current != null)
				current.add(word);
		}
		StringBuilder sb = new StringBuilder();
		for (String side : new String[] { "from", "to" }) {
			if (direction != null && !direction.equals(side))
				continue;
			for (Item rel : server.connectionsOf(it, side)) {
				Item other = "from".equals(side) ? rel.to : rel.from;
				if (other.connection || !matches(rel.type, relPattern, "relationship") || !matches(other.type, typePattern, "type"))
					continue;
				if ((relWhere != null && !evaluate(rel, relWhere)) || (busWhere != null && !evaluate(other, busWhere)))
					continue;
				// The level field is always "1" because only direct connections of the object are
				// walked.
				List<String> row = new ArrayList<>(Arrays.asList("1", rel.type, "from".equals(side) ? "to" : "from", other.id));
				for (String s : busSelects)
					row.addAll(select(other, s));
				for (String s : relSelects)
					row.addAll(select(rel, s));
				sb.append(String.join(separator, row)).append('\n');
			}
		}
		return sb.toString();
	}

	/** query connection type T vault V where W select S... dump SEP recordsep RSEP */
	private String queryConnection(List<String> t) throws MatrixException {
		String type = t.get(3), vault = t.get(5), where = t.get(7);
		int dump = t.indexOf("dump");
		List<String> selects = t.subList(9, dump);
		String separator = t.get(dump + 1);
		String recordSeparator = t.indexOf("recordsep") > 0 ? t.get(t.indexOf("recordsep") + 1) : "\n";
		List<String> records = new ArrayList<>();
		for (Item it : new ArrayList<>(server.byId.values())) {
			if (!it.connection || !matches(it.type, type, "relationship") || !Pattern.matchesPattern(it.vault, vault))
				continue;
			if (!where.isEmpty() && !evaluate(it, where))
				continue;
			List<String> row = new ArrayList<>();
			row.add(it.type);
			for (String s : selects)
				row.addAll(select(it, s));
			records.add(String.join(separator, row));
		}
		return String.join(recordSeparator, records);
	}

	/** A type matches a comma list of names or "*" patterns, its parents included for kind-of names. */
	boolean matches(String type, String patterns, String kind) {
		if (patterns == null || patterns.isEmpty())
			return true;
		for (String p : patterns.split(",")) {
			p = p.trim();
			if (Pattern.matchesPattern(type, p) || server.isKindOf(kind, type, p))
				return true;
		}
		return false;
	}

	// ---- selectables ----

	/** The values of a selectable on an item: none when it does not apply. */
	public List<String> select(Item it, String selectable) throws MatrixException {
		String sel = selectable.trim();
		int cut = headEnd(sel);
		String head = sel.substring(0, cut);
		String rest = cut < sel.length() ? sel.substring(cut + 1) : "";
		String name = head, arg = null;
		int bracket = head.indexOf('[');
		if (bracket > 0) {
			if (head.lastIndexOf(']') < bracket)
				throw new MatrixException("Unknown selectable '" + selectable + "'");
			name = head.substring(0, bracket);
			arg = head.substring(bracket + 1, head.lastIndexOf(']'));
		}
		List<String> values = new ArrayList<>();
		switch (name) {
		case "id":
			values.add(it.id);
			break;
		case "physicalid":
			values.add(it.pid);
			break;
		case "type":
			if (rest.startsWith("kindof[")) {
				values.add(kindOf(it.connection ? "relationship" : "type", Arrays.asList(it.type), rest) ? "TRUE" : "FALSE");
				return values;
			}
			values.add(it.type);
			break;
		case "name":
			values.add(it.name);
			break;
		case "revision":
			values.add(it.revision);
			break;
		case "policy":
			values.add(it.policy);
			break;
		case "current":
			values.add(it.current);
			break;
		case "vault":
			values.add(it.vault);
			break;
		case "owner":
			values.add(it.owner);
			break;
		case "organization":
			values.add(it.organization);
			break;
		case "project":
			values.add(it.project);
			break;
		case "description":
			values.add(it.description);
			break;
		case "originated":
			values.add(it.originated);
			break;
		case "modified":
			values.add(it.modified);
			break;
		case "reservedby":
			values.add(it.reservedBy);
			break;
		case "history":
			values.addAll(it.history);
			break;
		case "interface":
			if (rest.startsWith("kindof[")) {
				values.add(kindOf("interface", it.interfaces, rest) ? "TRUE" : "FALSE");
				return values;
			}
			values.addAll(it.interfaces);
			break;
		case "attribute":
			if (arg == null)
				values.addAll(it.attributes.keySet());
			else
				values.add(it.attributes.getOrDefault(arg, ""));
			break;
		case "fromall":
		case "toall":
			Item end = "fromall".equals(name) ? it.from : it.to;
			if (end != null)
				values.add((end.connection ? "R" : "B") + end.id);
			break;
		case "from":
		case "to":
			if (it.connection && arg == null) {
				Item e = "from".equals(name) ? it.from : it.to;
				if (e != null && !e.connection)
					return follow(e, rest, values);
				return values;
			}
			return connections(it, name, arg, rest, values);
		case "fromrel":
		case "torel":
			if (it.connection) {
				Item e = "fromrel".equals(name) ? it.from : it.to;
				if (e != null && e.connection)
					return follow(e, rest, values);
			}
			return values;
		case "frommid":
		case "tomid":
			return connections(it, name.substring(0, name.length() - 3), arg, rest, values);
		case "first":
			return follow(server.first(it), rest, values);
		case "last":
			return follow(server.last(it), rest, values);
		case "previous":
			return follow(server.previous(it), rest, values);
		case "next":
			return follow(server.next(it), rest, values);
		case "bestsofar":
			// Of the revisions of the chain, the one whose current state is furthest along its
			// policy's states; on a tie, the newest.
			Item best = null;
			int bestIndex = -1;
			for (Item cur = server.first(it); cur != null; cur = server.next(cur)) {
				int index = server.policy(cur.policy).states.indexOf(cur.current);
				if (index >= bestIndex) {
					best = cur;
					bestIndex = index;
				}
			}
			return follow(best, rest, values);
		default:
			throw new MatrixException("Unknown selectable '" + selectable + "'");
		}
		return values;
	}

	private List<String> follow(Item target, String rest, List<String> values) throws MatrixException {
		if (target != null)
			values.addAll(select(target, rest.isEmpty() ? "name" : rest));
		return values;
	}

	/** The connections that have the item on the given side, filtered by "pattern| where". */
	private List<String> connections(Item it, String side, String arg, String rest, List<String> values) throws MatrixException {
		String pattern = arg, where = null;
		if (arg != null && arg.indexOf('|') >= 0) {
			pattern = arg.substring(0, arg.indexOf('|')).trim();
			where = arg.substring(arg.indexOf('|') + 1).trim();
		}
		for (Item rel : server.connectionsOf(it, side)) {
			if (pattern != null && !matches(rel.type, pattern, "relationship"))
				continue;
			if (where != null && !where.isEmpty() && !evaluate(rel, where))
				continue;
			follow(rel, rest.isEmpty() ? "type" : rest, values);
		}
		return values;
	}

	private boolean kindOf(String kind, java.util.Collection<String> names, String rest) throws MatrixException {
		if (rest.lastIndexOf(']') < 0)
			throw new MatrixException("Unknown selectable '" + rest + "'");
		String list = rest.substring(rest.indexOf('[') + 1, rest.lastIndexOf(']'));
		for (String n : names)
			for (String parent : list.split(","))
				if (server.isKindOf(kind, n, parent.trim()))
					return true;
		return false;
	}

	/** End of the first segment of a selectable: the first dot outside brackets. */
	private static int headEnd(String sel) {
		int depth = 0;
		for (int i = 0; i < sel.length(); i++) {
			char c = sel.charAt(i);
			if (c == '[')
				depth++;
			else if (c == ']')
				depth--;
			else if (c == '.' && depth == 0)
				return i;
		}
		return sel.length();
	}

	// ---- where clauses ----

	/** Evaluates a where clause or expression on an item. */
	public boolean evaluate(Item it, String expression) throws MatrixException {
		Where w = new Where(it, expression);
		boolean result = w.or();
		w.skipBlanks();
		if (w.pos < expression.length())
			throw new MatrixException("Cannot evaluate '" + expression + "'");
		return result;
	}

	private final class Where {
		final Item it;
		final String s;
		int pos = 0;

		Where(Item item, String text) {
			it = item;
			s = text;
		}

		void skipBlanks() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
				pos++;
		}

		boolean take(String word) {
			skipBlanks();
			if (s.regionMatches(true, pos, word, 0, word.length())) {
				pos += word.length();
				return true;
			}
			return false;
		}

		boolean or() throws MatrixException {
			boolean value = and();
			while (take("||"))
				value = and() | value;
			return value;
		}

		boolean and() throws MatrixException {
			boolean value = unary();
			while (take("&&"))
				value = unary() & value;
			return value;
		}

		boolean unary() throws MatrixException {
			if (take("(")) {
				boolean value = or();
				if (!take(")"))
					throw new MatrixException("Missing ')' in '" + s + "'");
				return value;
			}
			List<String> left = select(it, word());
			skipBlanks();
			// Only == and bare boolean selectables are compared here, joined by && and || in or()
			// and and(). The real MQL where syntax also has !=, ~~, <, >, ! and the words and/or.
			// For example, "attribute[X] != 'a'" reads attribute[X] as a bare boolean, then stops
			// at "!=". evaluate finds text left over and throws "Cannot evaluate", where the real
			// server would compare the values.
			if (take("==")) {
				String right = literal();
				return (left.isEmpty() ? Arrays.asList("") : left).contains(right);
			}
			return left.stream().anyMatch("TRUE"::equalsIgnoreCase);
		}

		/** A selectable: up to a blank, an operator or a closing parenthesis outside brackets. */
		String word() throws MatrixException {
			skipBlanks();
			int start = pos, depth = 0;
			while (pos < s.length()) {
				char c = s.charAt(pos);
				if (c == '[')
					depth++;
				else if (c == ']')
					depth--;
				else if (depth == 0 && (Character.isWhitespace(c) || c == ')' || "=&|".indexOf(c) >= 0))
					break;
				pos++;
			}
			if (start == pos)
				throw new MatrixException("Cannot evaluate '" + s + "'");
			return s.substring(start, pos);
		}

		String literal() throws MatrixException {
			skipBlanks();
			if (s.regionMatches(true, pos, "const", 0, 5))
				pos += 5;
			if (pos < s.length() && (s.charAt(pos) == '\'' || s.charAt(pos) == '"')) {
				char quote = s.charAt(pos);
				int end = s.indexOf(quote, pos + 1);
				if (end < 0)
					throw new MatrixException("Unclosed quote in '" + s + "'");
				String value = s.substring(pos + 1, end);
				pos = end + 1;
				return value;
			}
			return word();
		}

	}

	/** Rows of a batch select: one map a known identifier, in input order; unknown identifiers are left out. */
	public List<Map<String, String>> selectRows(String[] identifiers, List<String> selects, boolean connection) throws MatrixException {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String identifier : identifiers) {
			Item it = server.find(identifier);
			if (it == null || it.connection != connection)
				continue;
			Map<String, String> row = new LinkedHashMap<>();
			for (String select : selects)
				row.put(select, String.join("|", select(it, select)));
			rows.add(row);
		}
		return rows;
	}
}

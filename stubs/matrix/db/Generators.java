// Stand-in for the host PLM server: the name and number generator programs and automatic naming.
package matrix.db;

import java.util.List;

import matrix.db.Server.Item;
import matrix.util.MatrixException;

/**
 * The two generator programs ("execute program"): the name generator answers "0|name"; the number
 * generator creates the object of the type alias with a generated name and answers "0|id", or "1|"
 * when the alias names no type of the schema.
 */
public final class Generators {

	private Generators() {
	}

	static String execute(Context context, List<String> args) throws MatrixException {
		String program = args.get(0);
		Server server = context.getServer();
		if ("eServicecommonNameGenerator.tcl".equals(program))
			return "0|" + nextName(server, "");
		if ("eServicecommonNumberGenerator.tcl".equals(program)) {
			String type = resolve(server, "type", args.get(1));
			if (type == null)
				return "1|no generator for " + args.get(1);
			return "0|" + create(context, type, args.get(2), args.get(3), args.get(5), args.get(6)).id;
		}
		throw new MatrixException("Program '" + program + "' does not exist");
	}

	/** Creates an object with a generated name (the prefix, then a number) and answers it. */
	public static Item create(Context context, String type, String prefix, String policyAlias, String vault, String sequence)
			throws MatrixException {
		Server server = context.getServer();
		String policy = resolve(server, "policy", policyAlias);
		return server.createObject(context, type, nextName(server, prefix == null || "Null".equals(prefix) ? "" : prefix),
				sequence == null || sequence.isEmpty() ? null : sequence, vault, policy == null ? policyAlias : policy);
	}

	/** The admin name of a symbolic name ("type_X" gives X), or the name itself when the schema holds it. */
	public static String resolve(Server server, String kind, String alias) {
		if (alias == null)
			return null;
		String name = alias.startsWith(kind + "_") ? alias.substring(kind.length() + 1) : alias;
		if ("policy".equals(kind))
			return server.policies.containsKey(name) ? name : null;
		return server.names(kind).containsKey(name) ? name : null;
	}

	/** A new name from the name generator: the prefix, then the next number. */
	static String nextName(Server server, String prefix) {
		synchronized (server) {
			server.generatedNames++;
			return prefix + String.format("%08d", server.generatedNames);
		}
	}
}

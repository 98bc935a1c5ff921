// Stand-in for the host PLM server: the in-memory server that the stand-in API classes share.
package matrix.db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import matrix.util.MatrixException;

/**
 * One named in-memory server: its schema (read from standin-schema.txt), its business objects and
 * connections, and its env variables. Contexts with the same host name share one server.
 */
public final class Server {

	/** The date format the server writes originated and modified in. */
	public static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

	private static final Map<String, Server> SERVERS = new ConcurrentHashMap<>();

	/** Kinds of the schema: type, relationship, interface, attribute, vault, product; read once, shared by all servers. */
	static final Map<String, Map<String, String>> schema = new HashMap<>();
	static final Map<String, PolicyDef> policies = new LinkedHashMap<>();
	/** command name to (setting name to value). */
	static final Map<String, Map<String, String>> commands = new HashMap<>();
	final Map<String, Item> byId = new LinkedHashMap<>();
	final Map<String, Item> byPid = new LinkedHashMap<>();
	final Map<String, String> env = new HashMap<>();
	private long counter = 0;
	long generatedNames = 0;

	static final class PolicyDef {
		String name;
		List<String> revisions = new ArrayList<>();
		List<String> states = new ArrayList<>();
	}

	/** One business object or connection, with every field the server stores. */
	public static final class Item {
		final boolean connection;
		String id, pid, type, name = "", revision = "", policy = "", current = "", vault = "", owner = "",
				organization = "", project = "", description = "", originated, modified, reservedBy = "",
				reserveComment = "";
		final Map<String, String> attributes = new LinkedHashMap<>();
		final Set<String> interfaces = new LinkedHashSet<>();
		final List<String> history = new ArrayList<>();
		/** Ends of a connection: objects or connections. */
		Item from, to;
		/** Version links: the ancestor and the kind of link ("EVOLUTION" or "STUDY"). */
		Item ancestor;
		String ancestorKind;
		boolean deleted;

		Item(boolean isConnection) {
			connection = isConnection;
		}

		public boolean isConnection() {
			return connection;
		}

		public String getId() {
			return id;
		}

		public String getPhysicalId() {
			return pid;
		}

		public String getType() {
			return type;
		}

		public String getVault() {
			return vault;
		}

		public String getAttribute(String attribute) {
			return attributes.getOrDefault(attribute, "");
		}

		public void setAttribute(String attribute, String value) {
			attributes.put(attribute, value);
		}

		/** The ancestor version and its link kind ("EVOLUTION" or "STUDY"), or null. */
		public Item getAncestor() {
			return ancestor;
		}

		public String getAncestorKind() {
			return ancestorKind;
		}
	}

	static {
		try (InputStream in = Server.class.getResourceAsStream("/standin-schema.txt")) {
			if (in == null)
				throw new IllegalStateException("stand-in schema data file standin-schema.txt is missing");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\\s*\\|\\s*");
				switch (f[0]) {
				case "policy": {
					PolicyDef p = new PolicyDef();
					p.name = f[1];
					for (String r : f[2].split(","))
						if (!r.isEmpty())
							p.revisions.add(r);
					for (String s : f[3].split(","))
						p.states.add(s);
					policies.put(p.name, p);
					break;
				}
				case "command":
					commands.computeIfAbsent(f[1], k -> new HashMap<>()).put(f[2], f.length > 3 ? f[3] : "");
					break;
				default:
					schema.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).put(f[1], f.length > 2 ? f[2] : "");
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Server() {
	}

	/** The server of the given host name, started from the schema file on first use. */
	public static Server of(String host) {
		return SERVERS.computeIfAbsent(host, h -> new Server());
	}

	public static String now() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/** Names of the given kind of the schema (type, relationship, interface, attribute, vault, product). */
	public static Map<String, String> names(String kind) {
		return schema.getOrDefault(kind, new HashMap<>());
	}

	/** Refuses a name that the schema does not hold in the given kind. */
	public void checkName(String kind, String name) throws MatrixException {
		if (!names(kind).containsKey(name))
			throw new MatrixException(Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + " '" + name + "' does not exist");
	}

	/** True when name is the given schema entry or one of its descendants (kind type, relationship or interface). */
	public boolean isKindOf(String kind, String name, String parent) {
		Map<String, String> parents = names(kind);
		String cur = name;
		for (int guard = 0; cur != null && !cur.isEmpty() && guard < 100; guard++) {
			if (cur.equals(parent))
				return true;
			cur = parents.get(cur);
		}
		return false;
	}


	PolicyDef policy(String name) throws MatrixException {
		PolicyDef p = policies.get(name);
		if (p == null)
			throw new MatrixException("Policy '" + name + "' does not exist");
		return p;
	}

	/** An item by ADK id or physical id, or null. */
	public Item find(String identifier) {
		if (identifier == null)
			return null;
		Item it = byId.get(identifier);
		if (it == null)
			it = byPid.get(identifier);
		return it;
	}

	public Item get(String identifier) throws MatrixException {
		Item it = find(identifier);
		if (it == null)
			throw new MatrixException("Business object or connection '" + identifier + "' does not exist");
		return it;
	}

	public Item getObject(String identifier) throws MatrixException {
		Item it = get(identifier);
		if (it.connection)
			throw new MatrixException("'" + identifier + "' is not a business object");
		return it;
	}

	public Item getConnection(String identifier) throws MatrixException {
		Item it = get(identifier);
		if (!it.connection)
			throw new MatrixException("'" + identifier + "' is not a connection");
		return it;
	}

	public Item findObject(String type, String name, String revision, String vault) {
		for (Item it : byId.values())
			if (!it.connection && it.type.equals(type) && it.name.equals(name) && it.revision.equals(revision == null ? "" : revision)
					&& (vault == null || vault.isEmpty() || it.vault.equals(vault)))
				return it;
		return null;
	}

	private Item register(Item it, String user) {
		counter++;
		it.id = (it.connection ? "62940" : "47810") + "." + (1000 + counter % 9000) + "." + (counter / 9000) + "." + counter;
		it.pid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
		it.originated = now();
		it.modified = it.originated;
		it.owner = user;
		byId.put(it.id, it);
		byPid.put(it.pid, it);
		it.history.add("create - user: " + user + " time: " + it.originated);
		return it;
	}

	/** Creates a business object with a policy; a null revision takes the policy's first in sequence. */
	public Item createObject(Context context, String type, String name, String revision, String vault, String policyName)
			throws MatrixException {
		if (type == null || !names("type").containsKey(type))
			throw new MatrixException("Type '" + type + "' does not exist");
		PolicyDef p = policy(policyName);
		String rev = revision == null ? (p.revisions.isEmpty() ? "" : p.revisions.get(0)) : revision;
		String v = (vault == null || vault.isEmpty()) ? context.getVault().getName() : vault;
		if (findObject(type, name, rev, v) != null)
			throw new MatrixException("Business object '" + type + " " + name + " " + rev + "' already exists");
		Item it = new Item(false);
		it.type = type;
		it.name = name;
		it.revision = rev;
		it.vault = v;
		it.policy = p.name;
		it.current = p.states.get(0);
		it.organization = context.organization;
		it.project = context.project;
		return register(it, context.getUser());
	}

	/** Creates a connection between two items. */
	public Item createConnection(Context context, String type, Item from, Item to) throws MatrixException {
		if (type == null || !names("relationship").containsKey(type))
			throw new MatrixException("Relationship type '" + type + "' does not exist");
		Item it = new Item(true);
		it.type = type;
		it.name = type;
		it.from = from;
		it.to = to;
		it.vault = from.vault;
		it.organization = context.organization;
		it.project = context.project;
		return register(it, context.getUser());
	}

	/** Copies an object under a new name or revision, with its attributes and interfaces. */
	public Item copy(Context context, Item source, String name, String revision, String vault, String policyName)
			throws MatrixException {
		Item it = createObject(context, source.type, name, revision, vault,
				policyName == null || policyName.isEmpty() ? source.policy : policyName);
		it.attributes.putAll(source.attributes);
		it.interfaces.addAll(source.interfaces);
		it.description = source.description;
		return it;
	}

	/** Makes the next revision of an object, linked to it as an EVOLUTION (revise) or STUDY version. */
	public Item revise(Context context, Item source, String revision, String vault, String kind) throws MatrixException {
		if (revision == null) {
			revision = "STUDY".equals(kind) ? source.revision + ".1" : nextSequence(source);
			while (findObject(source.type, source.name, revision, vault) != null)
				revision = revision + ".1";
		}
		Item it = copy(context, source, source.name, revision, vault, source.policy);
		it.ancestor = source;
		it.ancestorKind = kind;
		source.history.add("revise - user: " + context.getUser() + " time: " + now() + " revision: " + revision);
		return it;
	}

	public String nextSequence(Item source) throws MatrixException {
		List<String> seq = policy(source.policy).revisions;
		int index = seq.indexOf(source.revision);
		if (index >= 0 && index + 1 < seq.size())
			return seq.get(index + 1);
		try {
			return Integer.toString(Integer.parseInt(source.revision) + 1);
		} catch (NumberFormatException e) {
			return source.revision + "." + 1;
		}
	}

	/** The EVOLUTION version that follows the item, or null. */
	public Item next(Item item) {
		for (Item it : byId.values())
			if (it.ancestor == item && "EVOLUTION".equals(it.ancestorKind))
				return it;
		return null;
	}

	public Item previous(Item item) {
		return "EVOLUTION".equals(item.ancestorKind) ? item.ancestor : null;
	}

	public Item first(Item item) {
		Item cur = item;
		while (previous(cur) != null)
			cur = previous(cur);
		return cur;
	}

	public Item last(Item item) {
		Item cur = item;
		while (next(cur) != null)
			cur = next(cur);
		return cur;
	}

	/** The end of a connection on the from or the to side. */
	public Item end(Item connection, boolean from) {
		return from ? connection.from : connection.to;
	}

	public void setEnd(Item connection, boolean from, Item end) {
		if (from)
			connection.from = end;
		else
			connection.to = end;
		connection.modified = now();
	}

	/** Every version linked to the item through ancestors, the item included. */
	public List<Item> versionFamily(Item item) {
		Item root = item;
		while (root.ancestor != null)
			root = root.ancestor;
		List<Item> family = new ArrayList<>();
		family.add(root);
		for (int i = 0; i < family.size(); i++)
			for (Item it : byId.values())
				if (it.ancestor == family.get(i) && !family.contains(it))
					family.add(it);
		return family;
	}

	public void delete(Item item) {
		item.deleted = true;
		byId.remove(item.id);
		byPid.remove(item.pid);
		for (Item other : new ArrayList<>(byId.values()))
			if (other.connection && (other.from == item || other.to == item))
				delete(other);
	}

	public void touch(Context context, Item item, String what) {
		item.modified = now();
		item.history.add("modify - user: " + context.getUser() + " time: " + item.modified + " " + what);
	}

	/** Connections whose end on the given side ("from" or "to") is the item. */
	public List<Item> connectionsOf(Item item, String side) {
		List<Item> result = new ArrayList<>();
		for (Item it : byId.values())
			if (it.connection && ("from".equals(side) ? it.from : it.to) == item)
				result.add(it);
		return result;
	}

	public String env(String name) {
		return env.get(name);
	}

	/** The settings of an admin command, or null. */
	public Map<String, String> command(String name) {
		return commands.get(name);
	}

	public Mql mql() {
		return new Mql(this);
	}
}

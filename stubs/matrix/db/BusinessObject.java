// Stand-in for the host PLM server API: the ADK handler over a business object of the in-memory server.
package matrix.db;

import java.util.List;
import java.util.Map;

import matrix.db.Server.Item;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessObject extends ErrorObject {
	private String type, name, revision, vault;
	private String pendingName, pendingDescription, pendingState;

	public BusinessObject(String id) {
		objectId = id;
	}

	public BusinessObject(String typeName, String objectName, String objectRevision, String vaultName) throws MatrixException {
		type = typeName;
		name = objectName;
		revision = objectRevision;
		vault = vaultName;
	}

	BusinessObject(Item stored) {
		item = stored;
		objectId = stored.id;
	}

	public void open(Context context) throws MatrixException {
		if (objectId == null) {
			Item it = context.getServer().findObject(type, name, revision, vault);
			if (it == null)
				throw new MatrixException("Business object '" + type + " " + name + " " + revision + "' does not exist");
			item = it;
			objectId = it.id;
		}
		item(context, false);
	}

	public String getObjectId() {
		return objectId;
	}

	public String getTypeName() {
		return item != null ? item.type : type;
	}

	public String getName() {
		return item != null ? item.name : name;
	}

	public String getRevision() {
		return item != null ? item.revision : revision;
	}

	public String getVault() {
		return item != null ? item.vault : vault;
	}

	public void create(Context context, String policy) throws MatrixException {
		item = context.getServer().createObject(context, type, name, revision, vault, policy);
		objectId = item.id;
	}

	public void create(Context context, String policy, Visuals visuals, AttributeList attributes, String description,
			String owner, String organization, String project, String extra1, String extra2, int scope, int autoname,
			BusinessInterfaceList interfaces) throws MatrixException {
		if (attributes != null)
			for (Attribute attribute : attributes)
				context.getServer().checkName("attribute", attribute.getName());
		if (interfaces != null)
			for (String name : interfaces)
				context.getServer().checkName("interface", name);
		create(context, policy);
		if (attributes != null)
			for (Attribute attribute : attributes)
				item.attributes.put(attribute.getName(), attribute.getValue());
		if (interfaces != null)
			item.interfaces.addAll(interfaces);
		if (description != null)
			item.description = description;
		if (owner != null && !owner.isEmpty())
			item.owner = owner;
		if (organization != null && !organization.isEmpty())
			item.organization = organization;
		if (project != null && !project.isEmpty())
			item.project = project;
	}

	public void setName(Context context, String newName) throws MatrixException {
		item(context, false);
		pendingName = newName;
	}

	public void setDescription(Context context, String description) throws MatrixException {
		item(context, false);
		pendingDescription = description;
	}

	public void setState(Context context, String state) throws MatrixException {
		Item it = item(context, false);
		if (!context.getServer().policy(it.policy).states.contains(state))
			throw new MatrixException("State '" + state + "' is not in policy '" + it.policy + "'");
		pendingState = state;
	}

	public void setAttributeValue(Context context, String attribute, String value) throws MatrixException {
		item(context, false);
		pendingAttributes.put(attribute, value);
	}

	public void setAttributeValues(Context context, Map<String, String> values) throws MatrixException {
		item(context, false);
		pendingAttributes.putAll(values);
	}

	/** Stores the pending changes; they are cleared whether the update succeeds or not. */
	public void update(Context context) throws MatrixException {
		try {
			Item it = item(context, false);
			if (pendingName != null) {
				if (context.getServer().findObject(it.type, pendingName, it.revision, it.vault) != null)
					throw new MatrixException("Business object '" + it.type + " " + pendingName + " " + it.revision + "' already exists");
				it.name = pendingName;
			}
			if (pendingDescription != null)
				it.description = pendingDescription;
			if (pendingState != null)
				it.current = pendingState;
			updateItem(context, false);
		} finally {
			pendingName = pendingDescription = pendingState = null;
			pendingAttributes.clear();
		}
	}

	public AttributeList getAttributeValues(Context context) throws MatrixException {
		return attributes(context, false, null);
	}

	public AttributeList getAttributeValues(Context context, StringList names, boolean unused) throws MatrixException {
		return attributes(context, false, names);
	}

	public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context context, String[] ids, StringList selects)
			throws MatrixException {
		BusinessObjectWithSelectList list = new BusinessObjectWithSelectList();
		for (Map<String, String> row : context.getServer().mql().selectRows(ids, selects, false))
			list.add(new BusinessObjectWithSelect(row));
		return list;
	}

	public Policy getPolicy(Context context) throws MatrixException {
		return new Policy(item(context, false).policy);
	}

	public BusinessObject clone(Context context, String newName, String policy, String newRevision, String newVault,
			boolean copyFiles) throws MatrixException {
		Item it = item(context, false);
		Server server = context.getServer();
		return new BusinessObject(server.copy(context, it, newName == null ? Generators.nextName(server, "") : newName,
				newRevision, newVault, policy));
	}

	public BusinessObject clone(Context context, Visuals visuals, CloneParameters parameters) throws MatrixException {
		return clone(context, parameters.getName(), parameters.getPolicy(), parameters.getRevision(), parameters.getVault(), false);
	}

	public BusinessObject reviseObject(Context context, boolean copyFiles) throws MatrixException {
		Item it = item(context, false);
		return new BusinessObject(context.getServer().revise(context, it, null, it.vault, "EVOLUTION"));
	}

	public BusinessObject revise(Context context, String newRevision, String newVault) throws MatrixException {
		return new BusinessObject(context.getServer().revise(context, item(context, false), newRevision, newVault, "EVOLUTION"));
	}

	public String getNextSequence(Context context) throws MatrixException {
		return context.getServer().nextSequence(item(context, false));
	}

	/** The revision after the last revision of this object's chain. */
	public String getNextMajorSequence(Context context) throws MatrixException {
		Server server = context.getServer();
		return server.nextSequence(server.last(item(context, false)));
	}

	/** Makes this object the next revision of the last revision of the object of the same type and given name. */
	public void addAsMajorRevision(Context context, String majorName, int majorId) throws MatrixException {
		linkAsRevision(context, majorName, "major " + majorId);
	}

	public void addAsMinorRevision(Context context, String majorName, int majorId) throws MatrixException {
		linkAsRevision(context, majorName, "minor " + majorId);
	}

	private void linkAsRevision(Context context, String previousName, String what) throws MatrixException {
		Server server = context.getServer();
		Item it = item(context, false);
		Item previous = null;
		for (Item other : server.byId.values())
			if (!other.connection && other != it && other.type.equals(it.type) && other.name.equals(previousName))
				previous = server.last(other);
		if (previous == null || previous == it)
			throw new MatrixException("No revision chain of '" + it.type + " " + previousName + "'");
		it.ancestor = previous;
		it.ancestorKind = "EVOLUTION";
		server.touch(context, it, "added as " + what + " revision of " + previous.name + " " + previous.revision);
	}

	public Relationship connect(Context context, RelationshipType relationshipType, boolean isFrom, BusinessObject other)
			throws MatrixException {
		Server server = context.getServer();
		Item it = item(context, false);
		Item end = server.getObject(other.getObjectId());
		Item rel = server.createConnection(context, relationshipType.getName(), isFrom ? it : end, isFrom ? end : it);
		return new Relationship(rel.id);
	}

	/** Changes type, name, revision, vault and policy of this object; a null or empty vault or policy is kept. */
	public BusinessObject change(Context context, String newType, String newName, String newRevision, String newVault,
			String policy) throws MatrixException {
		Server server = context.getServer();
		Item it = item(context, false);
		if (!server.names("type").containsKey(newType))
			throw new MatrixException("Type '" + newType + "' does not exist");
		if (newVault == null || newVault.isEmpty())
			newVault = it.vault;
		Item same = server.findObject(newType, newName, newRevision, newVault);
		if (same != null && same != it)
			throw new MatrixException("Business object '" + newType + " " + newName + " " + newRevision + "' already exists");
		it.type = newType;
		it.name = newName;
		it.revision = newRevision;
		it.vault = newVault;
		if (policy != null && !policy.isEmpty())
			it.policy = server.policy(policy).name;
		server.touch(context, it, "change");
		return new BusinessObject(it);
	}

	/** Moves the object to the next state of its policy. */
	public void promote(Context context) throws MatrixException {
		Item it = item(context, false);
		List<String> states = context.getServer().policy(it.policy).states;
		int index = states.indexOf(it.current);
		if (index + 1 >= states.size())
			throw new MatrixException("Business object is in the last state of its policy");
		it.current = states.get(index + 1);
		context.getServer().touch(context, it, "promote to " + it.current);
	}

	public boolean checkAccess(Context context, short mask) throws MatrixException {
		return (accessMask(context, false) & mask) == mask;
	}

	public void reserve(Context context, String comment) throws MatrixException {
		reserveItem(context, false, comment, true);
	}

	public void unreserve(Context context) throws MatrixException {
		reserveItem(context, false, "", false);
	}
}

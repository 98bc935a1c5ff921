// Stand-in for the host PLM server API: the base of the ADK handlers over a stored object or connection.
package matrix.db;

import java.util.LinkedHashMap;
import java.util.Map;

import matrix.db.Server.Item;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Holds the identifier and, once opened, the stored item. Attribute changes wait for update.
 */
public class ErrorObject {
	String objectId;
	Item item;
	final Map<String, String> pendingAttributes = new LinkedHashMap<>();

	Item item(Context context, boolean connection) throws MatrixException {
		if (item == null || item.deleted) {
			Server server = context.getServer();
			item = connection ? server.getConnection(objectId) : server.getObject(objectId);
			objectId = item.id;
		}
		return item;
	}

	AttributeList attributes(Context context, boolean connection, StringList names) throws MatrixException {
		Item it = item(context, connection);
		AttributeList list = new AttributeList();
		for (String name : names == null ? it.attributes.keySet() : names) {
			if (!it.attributes.containsKey(name) && !context.getServer().names("attribute").containsKey(name))
				throw new MatrixException("Attribute '" + name + "' does not exist");
			list.add(new Attribute(new AttributeType(name), it.attributes.getOrDefault(name, "")));
		}
		return list;
	}

	/** Stores the pending attributes, refused when the schema does not hold one; cleared either way. */
	void updateItem(Context context, boolean connection) throws MatrixException {
		try {
			Item it = item(context, connection);
			for (String name : pendingAttributes.keySet())
				context.getServer().checkName("attribute", name);
			it.attributes.putAll(pendingAttributes);
			context.getServer().touch(context, it, "attributes " + pendingAttributes);
		} finally {
			pendingAttributes.clear();
		}
	}

	/** Every access unless another user holds the reservation: then read access (0x2) only; 0x1 is modify. */
	short accessMask(Context context, boolean connection) throws MatrixException {
		Item it = item(context, connection);
		return (short) (it.reservedBy.isEmpty() || it.reservedBy.equals(context.getUser()) ? 0x7FFF : 0x2);
	}

	void reserveItem(Context context, boolean connection, String comment, boolean reserve) throws MatrixException {
		Item it = item(context, connection);
		if (reserve && !it.reservedBy.isEmpty() && !it.reservedBy.equals(context.getUser()))
			throw new MatrixException("Already reserved by " + it.reservedBy);
		it.reservedBy = reserve ? context.getUser() : "";
		it.reserveComment = reserve ? comment : "";
		context.getServer().touch(context, it, reserve ? "reserve" : "unreserve");
	}
}

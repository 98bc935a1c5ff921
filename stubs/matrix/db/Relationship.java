// Stand-in for the host PLM server API: the ADK handler over a connection of the in-memory server.
package matrix.db;

import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class Relationship extends ErrorObject {

	public Relationship(String id) {
		objectId = id;
	}

	public void open(Context context) throws MatrixException {
		item(context, true);
	}

	/** The ADK id of the connection. */
	public String getName() {
		return objectId;
	}

	public String getTypeName() {
		return item == null ? null : item.type;
	}

	public AttributeList getAttributeValues(Context context, boolean unused) throws MatrixException {
		return attributes(context, true, null);
	}

	public AttributeList getAttributeValues(Context context, StringList names, boolean unused) throws MatrixException {
		return attributes(context, true, names);
	}

	public void setAttributeValue(Context context, String attribute, String value) throws MatrixException {
		item(context, true);
		pendingAttributes.put(attribute, value);
	}

	public void setAttributeValues(Context context, Map<String, String> values) throws MatrixException {
		item(context, true);
		pendingAttributes.putAll(values);
	}

	public void update(Context context) throws MatrixException {
		updateItem(context, true);
	}

	public void reserve(Context context, String comment) throws MatrixException {
		reserveItem(context, true, comment, true);
	}

	public void unreserve(Context context) throws MatrixException {
		reserveItem(context, true, "", false);
	}

	public boolean checkAccess(Context context, short mask) throws MatrixException {
		return (accessMask(context, true) & mask) == mask;
	}

	public static RelationshipWithSelectList getSelectRelationshipData(Context context, String[] ids, StringList selects)
			throws MatrixException {
		RelationshipWithSelectList list = new RelationshipWithSelectList();
		for (Map<String, String> row : context.getServer().mql().selectRows(ids, selects, true))
			list.add(new RelationshipWithSelect(row));
		return list;
	}
}

// Stand-in for the host PLM server API: an attribute name and value.
package matrix.db;

public class Attribute {
	private final String name;
	private final String value;

	public Attribute(AttributeType type, String attributeValue) {
		name = type.getName();
		value = attributeValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

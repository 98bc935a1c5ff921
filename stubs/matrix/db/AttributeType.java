// Stand-in for the host PLM server API: an attribute type, known by its name.
package matrix.db;

public class AttributeType {
	private final String name;

	public AttributeType(String attributeName) {
		name = attributeName;
	}

	public String getName() {
		return name;
	}
}

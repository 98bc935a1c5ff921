// Stand-in for the host PLM server API: a list of attributes.
package matrix.db;

import java.util.Vector;

public class AttributeList extends Vector<Attribute> {
	private static final long serialVersionUID = 1L;
}

// Stand-in for the host PLM server API: the rows of a batch select on connections.
package matrix.db;

import java.util.Vector;

public class RelationshipWithSelectList extends Vector<RelationshipWithSelect> {
	private static final long serialVersionUID = 1L;
}

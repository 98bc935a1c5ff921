// Stand-in for the host PLM server API: the rows of a batch select on business objects.
package matrix.db;

import java.util.Vector;

public class BusinessObjectWithSelectList extends Vector<BusinessObjectWithSelect> {
	private static final long serialVersionUID = 1L;
}

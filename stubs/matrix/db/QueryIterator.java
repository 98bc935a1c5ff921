// Stand-in for the host PLM server API: the rows of a query.
package matrix.db;

import java.util.Iterator;

public class QueryIterator {
	private final Iterator<BusinessObjectWithSelect> rows;

	QueryIterator(Iterator<BusinessObjectWithSelect> queryRows) {
		rows = queryRows;
	}

	public boolean hasNext() {
		return rows.hasNext();
	}

	public BusinessObjectWithSelect next() {
		return rows.next();
	}

	public void close() {
		// the in-memory rows hold nothing to release
	}
}

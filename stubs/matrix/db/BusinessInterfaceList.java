// Stand-in for the host PLM server API: a list of interface names.
package matrix.db;

import java.util.ArrayList;

public class BusinessInterfaceList extends ArrayList<String> {
	private static final long serialVersionUID = 1L;
}

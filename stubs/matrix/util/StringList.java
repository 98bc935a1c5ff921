// Stand-in for the host PLM server API: a list of strings.
package matrix.util;

import java.util.Arrays;
import java.util.Vector;

public class StringList extends Vector<String> {
	private static final long serialVersionUID = 1L;

	public StringList() {
		super();
	}

	public StringList(int capacity) {
		super(capacity);
	}

	public StringList(String value) {
		super();
		add(value);
	}

	public StringList(String[] values) {
		super(Arrays.asList(values));
	}
}

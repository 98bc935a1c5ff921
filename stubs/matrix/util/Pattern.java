// Stand-in for the host PLM server API: name patterns (comma lists of names with "*").
package matrix.util;

public class Pattern {

	public static String getWildPattern() {
		return "*";
	}

	/** True when the value matches one of the comma-separated patterns, where "*" stands for any text. */
	public static boolean matchesPattern(String value, String patterns) {
		if (patterns == null || patterns.isEmpty())
			return true;
		for (String p : patterns.split(",")) {
			String regex = java.util.regex.Pattern.quote(p.trim()).replace("*", "\\E.*\\Q");
			if (value != null && value.matches(regex))
				return true;
		}
		return false;
	}
}

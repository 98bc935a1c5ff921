// Stand-in for the host PLM server API: a policy of the schema, with its revision sequence.
package matrix.db;

import matrix.util.MatrixException;

public class Policy {
	private final String name;
	private Server.PolicyDef definition;

	public Policy(String policyName) {
		name = policyName;
	}

	public void open(Context context) throws MatrixException {
		definition = context.getServer().policy(name);
	}

	public String getName() {
		return name;
	}

	/** The first revision of the sequence, or null when the policy has none. */
	public String getFirstInSequence(Context context) throws MatrixException {
		if (definition == null)
			open(context);
		return definition.revisions.isEmpty() ? null : definition.revisions.get(0);
	}
}

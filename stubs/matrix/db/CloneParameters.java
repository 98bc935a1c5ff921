// Stand-in for the host PLM server API: the name, revision, vault and policy of a clone.
package matrix.db;

public class CloneParameters {
	private final String name, revision, vault, policy;

	public CloneParameters(String newName, String newRevision, String newVault, String newPolicy) {
		name = newName;
		revision = newRevision;
		vault = newVault;
		policy = newPolicy;
	}

	public String getName() {
		return name;
	}

	public String getRevision() {
		return revision;
	}

	public String getVault() {
		return vault;
	}

	public String getPolicy() {
		return policy;
	}
}

// Stand-in for the host PLM server API: a vault, known by its name.
package matrix.db;

public class Vault {
	private final String name;

	public Vault(String vaultName) {
		name = vaultName;
	}

	public String getName() {
		return name;
	}
}

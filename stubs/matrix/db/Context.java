// Stand-in for the host PLM server API: a session context bound to a named in-memory server.
package matrix.db;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import matrix.util.MatrixException;

/**
 * A session on the in-memory server of the given host name: contexts with the same name share its
 * data. It holds the user, vault, application, locale and custom data of the session.
 */
public class Context {
	private final Server server;
	private String user = "creator";
	private Vault vault = new Vault("vplm");
	private String application = "VPLM";
	private Locale locale = Locale.ENGLISH;
	String organization = "Company Name";
	String project = "Common Space";
	private final Map<String, String> customData = new HashMap<>();

	public Context(String host) {
		server = Server.of(host);
	}

	public Server getServer() {
		return server;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String userName) {
		user = userName;
	}

	public Vault getVault() {
		return vault;
	}

	public void setVault(String vaultName) {
		vault = new Vault(vaultName);
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String name) throws MatrixException {
		application = name;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale newLocale) {
		locale = newLocale;
	}

	public String getCustomData(String key) {
		return customData.get(key);
	}

	public void setCustomData(String key, String value) {
		customData.put(key, value);
	}
}

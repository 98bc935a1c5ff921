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
	/**
	 * Fixed user here; a real Context answers its connected user.
	 */
	private final String user = "creator";
	private final Vault vault = new Vault("vplm");
	private String application = "VPLM";
	private final Locale locale = Locale.ENGLISH;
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

	public Vault getVault() {
		return vault;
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

	public String getCustomData(String key) {
		return customData.get(key);
	}

	public void setCustomData(String key, String value) {
		customData.put(key, value);
	}
}

// Stand-in for the host PLM server API: hands out the dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.db.Server;
import matrix.util.MatrixException;

/** The dictionary of the schema: a class a type (none for a pattern or an unknown name), and the class vaults the schema gives it. */
public class IPLMDictionaryPublicFactory {

	public IPLMDictionaryPublicItf getDictionary() {
		return new IPLMDictionaryPublicItf() {
			@Override
			public IPLMDictionaryPublicClassItf getClass(Context context, String className) throws MatrixException {
				return Server.names("type").containsKey(className) ? () -> className : null;
			}

			@Override
			public void retrieveVaults(Context context, IPLMDictionaryPublicEntityItf entity, String filter, List<String> vaults,
					List<Object> unused) throws MatrixException {
				String classVaults = Server.names("classvaults").get(entity.getName());
				if (classVaults != null)
					for (String vault : classVaults.split(","))
						vaults.add(vault.trim());
			}
		};
	}
}

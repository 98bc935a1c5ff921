// Stand-in for the host PLM server API: the dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf {

	IPLMDictionaryPublicClassItf getClass(Context context, String className) throws MatrixException;

	void retrieveVaults(Context context, IPLMDictionaryPublicEntityItf entity, String filter, List<String> vaults,
			List<Object> unused) throws MatrixException;
}

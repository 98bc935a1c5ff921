// Stand-in for the host PLM server API: an entity of the dictionary, known by its name.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicEntityItf {

	String getName();
}

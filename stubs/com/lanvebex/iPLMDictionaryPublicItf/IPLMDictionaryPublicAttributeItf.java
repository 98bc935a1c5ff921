// Stand-in for the host PLM server API: an attribute of the dictionary, known by its name.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicAttributeItf {

	String getName();
}

// Stand-in for the host PLM server API: a class of the dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {
}

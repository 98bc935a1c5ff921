// Stand-in for the host PLM server API: an element that tells its PLM identifier.
package com.lanvebex.vplm.data.interfaces;

public interface IPLMActionIdentifier {

	String getPLMIdentifier();
}

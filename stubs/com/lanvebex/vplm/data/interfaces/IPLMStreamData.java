// Stand-in for the host PLM server API: a stream of a representation (no member is called).
package com.lanvebex.vplm.data.interfaces;

public interface IPLMStreamData {
}

// Stand-in for the host PLM server API: business logic parameters of an authoring call (not read by the in-memory server).
package com.lanvebex.platform.model.itf.kwe;

public interface IBLParameters {
}

// Stand-in for the host PLM server API: the inputs of an object creation (not read by the in-memory server).
package com.lanvebex.platform.model.itf;

public interface IMdBusinessObjectInputParameters {
}

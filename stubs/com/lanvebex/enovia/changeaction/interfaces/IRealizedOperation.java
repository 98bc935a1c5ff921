// Stand-in for the host PLM server API: a realized change operation (no member is called).
package com.lanvebex.enovia.changeaction.interfaces;

public interface IRealizedOperation {
}

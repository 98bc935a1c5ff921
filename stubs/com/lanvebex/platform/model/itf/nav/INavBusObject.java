// Stand-in for the host PLM server API: a navigable business object.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusObject extends INavBus {
}

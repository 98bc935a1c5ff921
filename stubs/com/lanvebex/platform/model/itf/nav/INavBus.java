// Stand-in for the host PLM server API: a navigable platform element.
package com.lanvebex.platform.model.itf.nav;

public interface INavBus {
}

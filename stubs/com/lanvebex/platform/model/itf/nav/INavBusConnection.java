// Stand-in for the host PLM server API: a navigable connection and its ends.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusConnection extends INavBus {

	INavBusObject getFrom();

	INavBusObject getTo();
}

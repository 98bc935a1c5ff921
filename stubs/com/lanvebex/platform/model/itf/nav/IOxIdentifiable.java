// Stand-in for the host PLM server API: an element known by its Oxid.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.Oxid;

public interface IOxIdentifiable {

	Oxid getOxid();
}

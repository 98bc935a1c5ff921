// Stand-in for the host PLM server API: the kind of a platform element.
package com.lanvebex.platform.model;

public enum BaseKind {
	businessobject, connection
}

// Stand-in for the host PLM server API: a request for a new version; its id is known once the request ran.
package com.lanvebex.enovia.versioning.interfaces;

public interface IRequestAddVersion {

	String getNewVersionId();
}

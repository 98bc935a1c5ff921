// Stand-in for the host PLM server API: a request for the last versions of an object; answered once it ran.
package com.lanvebex.enovia.versioning.interfaces;

import java.util.Set;

public interface IRequestLastVersion {

	boolean isLastVersion();

	String getVersionId();

	Set<String> getCandidateVersionIds();
}

// Stand-in for the host PLM server API: the versioning services.
package com.lanvebex.enovia.versioning.interfaces;

import java.util.List;
import java.util.Map;

import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.lanvebex.enovia.versioning.util.ENOVersioningVersion;

import matrix.db.Context;

public interface IVersioningServices {

	IRequestAddVersion newRequestAddVersion(String newVersionName, Map<String, ENOVersioningSemanticRelationType> ancestors)
			throws ENOVersioningException;

	void addVersions(Context context, Map<String, IRequestAddVersion> requests) throws ENOVersioningException;

	List<ENOVersioningVersion> getGraph(Context context, String physicalId) throws ENOVersioningException;

	IRequestLastVersion newRequestLastVersion(String physicalId) throws ENOVersioningException;

	void getLastVersions(Context context, int relationMask, Map<String, IRequestLastVersion> requests)
			throws ENOVersioningException;
}

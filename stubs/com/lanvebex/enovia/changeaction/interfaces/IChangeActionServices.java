// Stand-in for the host PLM server API: the change action services.
package com.lanvebex.enovia.changeaction.interfaces;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IChangeActionServices {

	/** For each item id, the change actions that propose it, with the proposed operation. */
	Map<String, Map<IChangeAction, String>> getProposedOperationAndChangeActionFromIdList(Context context, List<String> ids)
			throws Exception;
}

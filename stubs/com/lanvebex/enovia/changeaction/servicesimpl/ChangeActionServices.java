// Stand-in for the host PLM server API: the change action services over the in-memory server.
package com.lanvebex.enovia.changeaction.servicesimpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvebex.enovia.changeaction.interfaces.IChangeAction;
import com.lanvebex.enovia.changeaction.interfaces.IChangeActionServices;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Server;
import matrix.db.Server.Item;

/**
 * A change action proposes an item through a "Proposed Activities" connection from the change
 * action object to the item; its "Requested Change" attribute is the proposed operation.
 */
public class ChangeActionServices implements IChangeActionServices {

	@Override
	public Map<String, Map<IChangeAction, String>> getProposedOperationAndChangeActionFromIdList(Context context, List<String> ids)
			throws Exception {
		Server server = context.getServer();
		Map<String, Map<IChangeAction, String>> result = new HashMap<>();
		for (String id : ids) {
			Map<IChangeAction, String> proposals = new HashMap<>();
			for (Item link : server.connectionsOf(server.getObject(id), "to")) {
				Item changeAction = server.end(link, true);
				if ("Proposed Activities".equals(link.getType()) && !changeAction.isConnection()
						&& server.isKindOf("type", changeAction.getType(), "Change Action")) {
					BusinessObject bus = new BusinessObject(changeAction.getId());
					proposals.put(() -> bus, link.getAttribute("Requested Change"));
				}
			}
			result.put(id, proposals);
		}
		return result;
	}
}

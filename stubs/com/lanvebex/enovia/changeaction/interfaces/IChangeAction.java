// Stand-in for the host PLM server API: a change action.
package com.lanvebex.enovia.changeaction.interfaces;

import matrix.db.BusinessObject;

public interface IChangeAction {

	BusinessObject getCaBusinessObject();
}

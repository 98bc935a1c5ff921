// Stand-in for the host PLM server API: the framework handler over a connection.
package com.calnera.apps.domain;

import matrix.db.Relationship;

public class DomainRelationship extends Relationship {

	public DomainRelationship(String id) {
		super(id);
	}
}

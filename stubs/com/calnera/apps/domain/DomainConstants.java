// Stand-in for the host PLM server API: schema names of the framework.
package com.calnera.apps.domain;

public class DomainConstants {
	public static final String RELATIONSHIP_PART_SPECIFICATION = "Part Specification";
}

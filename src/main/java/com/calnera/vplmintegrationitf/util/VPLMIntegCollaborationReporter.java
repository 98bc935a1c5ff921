/*
 * Holds three report key strings as public constants; the class carries no state or behaviour.
 */
package com.calnera.vplmintegrationitf.util;

@Deprecated
public class VPLMIntegCollaborationReporter {
	public static final String SHORT_REPORT = "SHORT_REPORT";
	public static final String ERROR_MESSAGES = "ERROR_MESSAGES";
	public static final String CONSOLIDATED_REPORT = "COLLAB_REPORT";
}

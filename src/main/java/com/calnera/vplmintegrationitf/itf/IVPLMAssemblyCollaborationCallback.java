/*
 * Declares three void callbacks, each taking a matrix Context and sets of string ids, which signal
 * failure only through VPLMIntegException or, for the first, also MatrixException.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMAssemblyCollaborationCallback {

    	/**
    	 * Being void, this can hand results back to the caller only through the passed sets or the
    	 * context.
    	 */
    	public void fetchInstancesToExcludeFromClone(Context context, Set<String> mfgStructuresConnectedToAttrOrDAs, Set<String> eOIds)throws MatrixException, VPLMIntegException;

        public void applyMaturityTransitionToReleaseState(Context context, Set<String> ids)
                throws VPLMIntegException;

        public void applyMaturityTransitionToUnreleaseState(Context context, Set<String> ids)
                throws VPLMIntegException;

}

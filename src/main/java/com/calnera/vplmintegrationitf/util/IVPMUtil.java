/*
 * Deprecated contract for loading a VPM reference entity from a physical id, using a database
 * context and a modeler session.
 */
package com.calnera.vplmintegrationitf.util;

import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

@Deprecated
public interface IVPMUtil
{
  /**
   * Implementations look up the reference identified by physId, reporting any failure as
   * VPLMIntegException.
   */
  @Deprecated
  public PLMxReferenceEntity publicLoadVPMReference(Context ctx, PLMCoreModelerSession sess, String physId) throws VPLMIntegException;
}

package com.calnera.vplmintegrationitf.itf;

/**
 * Base interface for all synchronization extensions components... this interface is not directly used as a callback object for call on<br>
 * synchronization cycle of the sync. BackBone
 */
public interface ISynchronizerExtensionBase
{
}

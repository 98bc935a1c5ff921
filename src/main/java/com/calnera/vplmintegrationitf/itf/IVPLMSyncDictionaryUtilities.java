package com.calnera.vplmintegrationitf.itf;

import java.util.List;

/**
 * Client: 	Generic tools to load, interrogate and use a Dictionary
 * 
 *	Use of: When a dictionary-related information is needed
 *
 *
 */
@Deprecated
public interface IVPLMSyncDictionaryUtilities {
	/**
	 * Returns the modeler type and core type for a PLM type, as a list.
	 */
	@Deprecated
	List<String> getDicoModelerTypeAndCoreType(final String iPLMType);			
}

package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.Map;

import matrix.db.Context;

/**
 * Matrix implementation of {@link ISynchronizerExtensionBase}
 */
public interface IMatrixSynchronizerExtension extends ISynchronizerExtensionBase
{	
	/**
	* This callback will be called in order for the implementer to perform post processing required<br/>
	* when a Matrix object has been &quot;published&quot; to 3DSpace (i.e. created with a provided <br/>
	* 3DSpace physical id - linked to Matrix object). <br/>
	* Please note that this callback shall NOT be used in any case to provide synchronization specific<br/>
	* mappings (e.g. between pins of a port, sub-ports ... etc).
	 * @param context the ENOVIA context in use
	 * @param infosHolder holder of informations related to the synchronization objects, it comes with<br/>
	 *        the associated synchronization class, the workpackage id, a &quot;revision family&quot;<br/>
	 *        indicator and additionally the complete mappings unmodifiable map<br/>
	 *        {@link Map}&lt;{@link String}, {@link String}&gt; where the String instances correspond to<br/>
	 *        respectively the Matrix Key and the 3DSpace physical id
	 * @param source the Matrix object 
	 * @param target the 3DSpace object
	 * @param ePasserelle @deprecated
	 * @throws VPLMIntegException in case of failure
	 */
	public void publishPostProcessing(Context context, IVPLMSyncParamObject infosHolder, INavBusObject source, INavBusObject target, Map<Object, Object> ePasserelle) throws VPLMIntegException;

	/**
	 * This callback will be called in order for the implementer to perform post processing required<br/>
	 * after a synchronization session (i.e. sync from Source/Left Object to Target/Right Object). <br/>
	 * Please note that this callback shall NOT be used in any case to provide synchronization specific<br/>
	 * mappings (e.g. between pins of a port, sub-ports ... etc).
	 * @param context the ENOVIA context in use
	 * @param infosHolder holder of informations related to the synchronization objects, it comes with<br/>
	 *        the associated synchronization class, the workpackage id, a &quot;revision family&quot;<br/>
	 *        indicator and additionally the complete mappings unmodifiable map<br/>
	 *        {@link Map}&lt;{@link String}, {@link String}&gt; where the String instances correspond to<br/>
	 *        respectively the Matrix Key and the 3DSpace physical id
	 * @param left the Matrix object 
	 * @param right the 3DSpace object
	 * @param ePasserelle @deprecated
	 * @throws VPLMIntegException in case of failure
	 */
	public void syncPostProcessing(Context context, IVPLMSyncParamObject infosHolder, INavBusObject left, INavBusObject right, Map<Object, Object> ePasserelle) throws VPLMIntegException;

	/**
	  * This callback will be called in order for the implementer to perform post processing required<br/>
	  * after several synchronizations (i.e. sync from Source/Left Object to Target/Right Object). <br/>
	  * Please note that this callback shall NOT be used in any case to provide synchronization specific<br/>
	  * mappings (e.g. between pins of a port, sub-ports ... etc).
	  * @param context the ENOVIA context in use
	  * @param infosHolder holder of informations related to the synchronization objects, it comes with<br/>
	  *        the associated synchronization class, the workpackage id, a &quot;revision family&quot;<br/>
	  *        indicator and additionally the complete mappings unmodifiable map<br/>
	  *        {@link Map}&lt;{@link String}, {@link String}&gt; where the String instances correspond to<br/>
	  *        respectively the Matrix Key and the 3DSpace physical id
	  * @param synced the Map between Source/Left object and Target/Right object
	  * @throws VPLMIntegException in case of failure
	  * @param ePasserelle @deprecated
	  */
	public void syncPostProcessing(Context context, IVPLMSyncParamObject infosHolder, Map<INavBusObject, INavBusObject> synced, Map<Object, Object> ePasserelle) throws VPLMIntegException;

}

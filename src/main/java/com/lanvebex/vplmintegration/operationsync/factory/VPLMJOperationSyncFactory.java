package com.lanvebex.vplmintegration.operationsync.factory;

import com.lanvebex.vplmintegration.operationsync.itf.IVPLMJOperationSyncModeler;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

public final class VPLMJOperationSyncFactory {

	private VPLMJOperationSyncFactory(){
		// Nothing
	}
	
	/**
	 * Get the operation synchronization modeler abstraction
	 * 
	 * @return the operation synchronization modelder, or null if the implementation class is not available
	 * @throws VPLMIntegException  Exception during abstraction recuperation
	 */
	public static IVPLMJOperationSyncModeler getOperationSyncAbstraction() throws VPLMIntegException{
		IVPLMJOperationSyncModeler modeler = null;
		try{
			// The implementation is looked up by name at run time, so this module compiles and
			// runs without it on the classpath.
			final Class<?> myClass = Class.forName("com.lanvebex.vplmintegration.operationsync.VPLMJOperationSyncModeler");
			modeler = (IVPLMJOperationSyncModeler) myClass.newInstance();
		}
		catch (final InstantiationException exception) {
			throw new VPLMIntegException(exception);
		}
		catch (final IllegalAccessException exception) {
			throw new VPLMIntegException(exception);
		}catch(final ClassNotFoundException exception) {
			// Nothing to do: the implementation may be absent
		}
		return modeler;
	}
}

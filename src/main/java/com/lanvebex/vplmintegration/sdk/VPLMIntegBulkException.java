/*
 * Gathers VPLMIntegException instances into one exception. Each one goes into the inherited
 * exceptions map as a key, with the INavBus it concerns as the value, or null when none is given.
 * The constructors differ only in the message and cause they pass to the superclass. Each one
 * stores the context and adds the given exception only when it is not null.
 */
package com.lanvebex.vplmintegration.sdk;

import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

public class VPLMIntegBulkException extends VPLMIntegException {

	public static String bulkFailed_ErrorCode = "Error.BulkFailed"; //$NON-NLS-1$
	public static String bulkDeleteFailed_ErrorCode = "Error.BulkDeleteFailed"; //$NON-NLS-1$
	public static String bulkInsertFailed_ErrorCode = "Error.BulkInsertFailed"; //$NON-NLS-1$ 

	/**
	 * The map is keyed by exception, so passing the same exception object again replaces its
	 * INavBus value instead of adding a second entry.
	 */
	public VPLMIntegBulkException (Context pContext, String pMessage, VPLMIntegException pException, INavBus pNbus){
		super(pMessage);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, pNbus);
		}
	}
	
	/**
	 * No message reaches the superclass, so getLocalizedMessage is null and toString falls back to
	 * the default Exception text.
	 */
	public VPLMIntegBulkException (Context pContext, VPLMIntegException pException){
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, null);
		}
	}
	
	public VPLMIntegBulkException (Context pContext,String message, VPLMIntegException pException){
		super(message);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, null);
		}
	}
	
	public VPLMIntegBulkException (Context pContext,String message, Throwable cause, VPLMIntegException pException){
		super(message, cause);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, null);
		}
	}

	public VPLMIntegBulkException (Context pContext,String message, Throwable cause, VPLMIntegException pException, INavBus pNbus){
		super(message, cause);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, pNbus);
		}
	}

	public VPLMIntegBulkException (Context pContext,Throwable cause, VPLMIntegException pException, INavBus pNbus){
		super(cause);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, pNbus);
		}
	}
	
	
	public VPLMIntegBulkException (Context pContext, VPLMIntegException pException, INavBus pNbus){
		super();
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, pNbus);
		}
	}
	
	public VPLMIntegBulkException (Context pContext,Throwable cause, VPLMIntegException pException){
		super(cause);
		mContext = pContext;
		if(pException != null) {
			exceptions.put(pException, null);
		}
	}

	/**
	 * Unlike the constructors, this adds nothing when pNbus is null, so entries with a null
	 * INavBus can only come from construction.
	 */
	public void addVPLMIntegException(Context pContext, VPLMIntegException pException, INavBus pNbus) {
		if (pException != null && pNbus != null) {
			exceptions.put(pException, pNbus);
		}
	}
	
	private Context mContext;

}

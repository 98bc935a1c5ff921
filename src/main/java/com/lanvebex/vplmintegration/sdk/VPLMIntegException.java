package com.lanvebex.vplmintegration.sdk;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusEntity;
import com.calnera.vplmintegrationitf.util.VPLMIntegrationConstants;
import com.calnera.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import matrix.db.Context;

/**
 * Exception group for the ENOVIA / Dassault Systemes Integration
 *
 */
public class VPLMIntegException extends Exception {
	
	/* 
	 * Constructors
	 */
	public VPLMIntegException() { super();}
	public VPLMIntegException(String message) { super(message);}
	public VPLMIntegException(Throwable cause) { super(cause);}
	public VPLMIntegException(String message, Throwable cause) {super(message, cause);}
	/**
	 * The message is resolved from the NLS key at construction time, using the given context for
	 * localization.
	 */
	public VPLMIntegException(Context iContext, Throwable pException, VPLMIntegrationConstants.NlsKey code, Object... msgParameters){
		super(VPLMIntegrationReporter.getMessage(iContext, code, msgParameters), pException);
	}
	
	public VPLMIntegException(Context iContext, Throwable pException, String pBundle, String code, Object... msgParameters){
		super(VPLMIntegrationReporter.getMessage(iContext, pBundle, code, msgParameters), pException);
	}

	public VPLMIntegException(VPLMBusEntity pEntity, Throwable pException ){
		// Pipe separators in the entity text become spaces; with a cause, its text is appended,
		// e.g. "a|b" gives "a b : java.lang.Exception". pEntity must not be null.
		super( pException == null ? pEntity.toString().replaceAll("\\|", " ") :  pEntity.toString().replaceAll("\\|", " ") + " : "+pException.toString(),pException);
	}
	
	@Override
	public String toString(){
		String message = this.getLocalizedMessage();
		// Returns only the message, without the class name, whenever a message exists.
		return (message != null) ? message : super.toString();
	}
	
	/**
	 * Get The inner Exception
	 * @return the internal inner exceptions
	 */
	public Map<VPLMIntegException, INavBus> getExceptions(){
		// The live map is returned, so callers can add or remove children directly.
		return exceptions;
	}
	
	/**
	 * Gather Localized Messages of a set of VPLMIntegException
	 * @param pExceptions
	 * @return
	 */
	public String getLocalizedMessages (final Set<VPLMIntegException> pExceptions){
		// Each message ends with a newline, including the last one; an empty set gives "". A null
		// message adds an empty line.
		String message = "";
		for (VPLMIntegException exception : pExceptions) {
			message = message.concat(Objects.toString(exception.getLocalizedMessage(), ""));
			message = message.concat("\n");
		}
		return message;
	}
	/**
	 * Inner Exception list
	 */
	protected Map<VPLMIntegException, INavBus> exceptions = new HashMap<VPLMIntegException, INavBus>();
}

/*
 * Holds one immutable sync change event: its type, the change authority business object, optional
 * input and output connections, and a timestamp. Each constructor rejects a missing type,
 * authority or timestamp with IllegalArgumentException and builds the authority and connections.
 * It then asks the event type's checkOperands whether the required input and output are present,
 * and only after that assigns the final fields. The getters return the stored references as they
 * are, and getDebugString renders all five values on one line.
 */
package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Date;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;

public class VPLMSyncChangeEvent {
	/**	List of the supported events */
	public static enum EventType {
		/**
		 * ADD needs only an output connection; the input may be null.
		 */
		ADD				{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iOutput) throw new IllegalArgumentException("invalid output relationship for ADD event"); } },
		/**
		 * DELETE, like UNCONFIGURED_DELETE below, needs only an input connection; the output may
		 * be null.
		 */
		DELETE			{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for DELETE event"); } },
		UNCONFIGURED_DELETE			{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for UNCONFIGURED_DELETE event"); } },
		/**
		 * MODIFY and every constant after it need both connections. The input is checked first, so
		 * with both missing the message names the input.
		 */
		MODIFY			{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for MODIFY event"); if(null == iOutput) throw new IllegalArgumentException("invalid output relationship for MODIFY event"); } },
		REPLACE			{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for REPLACE event"); if(null == iOutput) throw new IllegalArgumentException("invalid output relationship for REPLACE event"); } },
		UNCONFIGURED_REPLACE { void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for UNCONFIGURED_REPLACE event"); if(null == iOutput) throw new IllegalArgumentException("invalid output relationship for UNCONFIGURED_REPLACE event"); } },
		COPY_FROM		{ void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput) { if(null == iInput) throw new IllegalArgumentException("invalid input relationship for COPY_FROM event"); if(null == iOutput) throw new IllegalArgumentException("invalid output relationship for COPY_FROM event"); } };
		
		/**
		 * Each constant implements this check: it throws IllegalArgumentException when a
		 * connection its type requires is null and returns normally otherwise.
		 */
		abstract void checkOperands(final VPLMBusConnection iInput, final VPLMBusConnection iOutput);
	};
	
	/**
	 * Takes objects that are already built. The checks run in the order type, authority,
	 * timestamp, so only the first missing value is reported.
	 */
	public VPLMSyncChangeEvent(final EventType iEventType, final VPLMBusObject iChangeAuthority, final VPLMBusConnection iInput, final VPLMBusConnection iOutput, final Date iTimestamp) {
		super();
		if(null == iEventType) {
			throw new IllegalArgumentException("invalid event type");
		} else if(null == iChangeAuthority) {
			throw new IllegalArgumentException("invalid event change authority");
		} else if(null == iTimestamp) {
			throw new IllegalArgumentException("invalid event timestamp");
		}
		// Runs after the null check on the type, so checkOperands is never called on a null type.
		iEventType.checkOperands(iInput, iOutput);
		
		m_EventType = iEventType;
		m_ChangeAuthority = iChangeAuthority;
		m_Input = iInput;
		m_Output = iOutput;
		m_Timestamp = iTimestamp;
	}

	/**
	 * Builds the event from physical id strings. An empty or null input or output id becomes a
	 * null connection, so a MODIFY event with an empty output id fails in checkOperands with the
	 * output message.
	 */
	public VPLMSyncChangeEvent(final Context iContext, final EventType iEventType, final String iChangePhysicalId, final String iInputPhysicalId, final String iOutputPhysicalId, final Date iTimestamp) {
		super();
		if(null == iContext) {
			throw new IllegalArgumentException("invalid ENOVIA context");
		} else if(null == iEventType) {
			throw new IllegalArgumentException("invalid event type");
		} else if(null == iChangePhysicalId || 0 == iChangePhysicalId.length()) {
			throw new IllegalArgumentException("invalid event change authority physical id");
		} else if(null == iTimestamp) {
			throw new IllegalArgumentException("invalid event timestamp");
		}
		
		VPLMBusObject lChangeAuthority = null; 
		VPLMBusConnection lInput = null;
		VPLMBusConnection lOutput = null;
		
		try {
			lChangeAuthority = new VPLMBusObject(iContext, iChangePhysicalId); 
			lInput  = (null != iInputPhysicalId  && 0 != iInputPhysicalId.length() ) ? new VPLMBusConnection(iContext, iInputPhysicalId, null) : null;
			lOutput = (null != iOutputPhysicalId && 0 != iOutputPhysicalId.length()) ? new VPLMBusConnection(iContext, iOutputPhysicalId, null) : null;	
		} catch (final VPLMIntegException e) {
			// The checked exception is rethrown unchecked, with the original as its cause, so
			// callers see the same exception type as for the argument checks.
			throw new IllegalArgumentException("unable to use the change authority physical id", e);
		}
		
		// Checked after conversion, so the rule applies to the resulting connections rather than
		// the raw strings.
		iEventType.checkOperands(lInput, lOutput);
		
		m_EventType = iEventType;
		m_ChangeAuthority = lChangeAuthority;
		m_Input = lInput;
		m_Output = lOutput;
		m_Timestamp = iTimestamp;
	}

	/**
	 * Builds the event from database BusinessObject and Relationship handles; a null input or
	 * output relationship becomes a null connection before checkOperands runs.
	 */
	@Deprecated
	public VPLMSyncChangeEvent(final Context iContext, final EventType iEventType, final BusinessObject iChangeAuthority, final Relationship iInput, final Relationship iOutput, final Date iTimestamp) {
		super();
		if(null == iContext) {
			throw new IllegalArgumentException("invalid ENOVIA context");
		} else if(null == iEventType) {
			throw new IllegalArgumentException("invalid event type");
		} else if(null == iChangeAuthority) {
			throw new IllegalArgumentException("invalid event change authority");
		} else if(null == iTimestamp) {
			throw new IllegalArgumentException("invalid event timestamp");
		}
		
		VPLMBusObject lChangeAuthority = null;
		VPLMBusConnection lInput = null;
		VPLMBusConnection lOutput = null;
		
		try {
			lChangeAuthority = new VPLMBusObject(iContext, iChangeAuthority); 
			lInput  = (null != iInput  ) ? new VPLMBusConnection(iContext, iInput) : null;
			lOutput = (null != iOutput ) ? new VPLMBusConnection(iContext, iOutput) : null;
		} catch (final VPLMIntegException e) {
			e.printStackTrace();
		}
		
		iEventType.checkOperands(lInput, lOutput);
		m_EventType = iEventType;
		m_ChangeAuthority = lChangeAuthority;
		m_Input = lInput;
		m_Output = lOutput;
		m_Timestamp = iTimestamp;
	}

	/**
	 * @return the eventType
	 */
	public EventType getEventType() {
		return m_EventType;
	}

	/**
	 * @return the change authority
	 */
	public VPLMBusObject getChangeAuthority() {
		return m_ChangeAuthority;
	}

	/**
	 * @return the input
	 */
	public VPLMBusConnection getInput() {
		return m_Input;
	}

	/**
	 * @return the output
	 */
	public VPLMBusConnection getOutput() {
		return m_Output;
	}

	/**
	 * @return the timestamp
	 */
	public Date getTimestamp() {
		return m_Timestamp;
	}

	/**
	 * Debug purpose
	 */
	public String getDebugString() {
		final StringBuilder lStringBuilder = new StringBuilder();
		lStringBuilder.append("TYPE[").append(m_EventType).append("]");
		lStringBuilder.append(" - ");
		lStringBuilder.append("CHANGE_ID[").append(m_ChangeAuthority.getIdPhysical()).append("]");
		lStringBuilder.append(" - ");
		// Input and output can be null depending on the event type, so they print as the text null
		// instead of calling getIdPhysical.
		lStringBuilder.append("INPUT_ID[").append((null != m_Input) ? m_Input.getIdPhysical() : "null").append("]");
		lStringBuilder.append(" - ");
		lStringBuilder.append("OUTPUT_ID[").append((null != m_Output) ? m_Output.getIdPhysical() : "null").append("]");
		lStringBuilder.append(" - ");
		lStringBuilder.append("TIMESTAMP[").append(m_Timestamp.toString()).append("]");
		return lStringBuilder.toString();
	}
	
	// Members
	final private EventType m_EventType;
	final private VPLMBusObject m_ChangeAuthority;
	/**
	 * Null when the event type does not require an input, as for ADD.
	 */
	final private VPLMBusConnection m_Input;
	/**
	 * Null when the event type does not require an output, as for DELETE and UNCONFIGURED_DELETE.
	 */
	final private VPLMBusConnection m_Output;
	/**
	 * Stored and returned as the given reference, so the caller and the event share one Date
	 * object.
	 */
	final private Date m_Timestamp;	
}

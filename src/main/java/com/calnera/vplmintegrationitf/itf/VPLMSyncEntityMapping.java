package com.calnera.vplmintegrationitf.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;

import matrix.db.Context;
import matrix.db.Relationship;

/**
 * Class wrapping the source and target elements synchronized
 *
 */
public class VPLMSyncEntityMapping
{
	/**
	 * Constructor
	 * @param source source
	 * @param target target
	 * @param isNew true if target relation has just been created
	 * @exception IllegalArgumentException if null arguments
	 */
	public VPLMSyncEntityMapping(VPLMBusConnection source, VPLMBusConnection target, boolean isNew)
	{
		// Both ends are required, so getSource and getTarget never return null for this
		// constructor.
		if (null == source)
			throw new IllegalArgumentException("invalid source entity");
		if (null == target)
			throw new IllegalArgumentException("invalid target entity");
		m_Source = source;
		m_Target = target;
		m_NewTarget = isNew;
	}
	
	/**
	 * Constructor
	 * @param context current ENOVIA context
	 * @param sourceId source physical id
	 * @param targetId target physical id
	 * @param isNew true if target relation has just been created
	 * @exception IllegalArgumentException if null arguments
	 */
	public VPLMSyncEntityMapping(Context context, String sourceId, String targetId, boolean isNew)
	{
		if (null == context)
			throw new IllegalArgumentException("invalid ENOVIA context");
		// An empty id is rejected as well as a null one, because no connection can be built from
		// it.
		if (null == sourceId || 0 == sourceId.length())
			throw new IllegalArgumentException("invalid source physical id");
		if (null == targetId || 0 == targetId.length())
			throw new IllegalArgumentException("invalid target physical id");
		// The connections are built from the physical ids alone; the null third argument is passed
		// on as it stands.
		m_Source = new VPLMBusConnection(context, sourceId, null);
		m_Target = new VPLMBusConnection(context, targetId, null);
		m_NewTarget = isNew;
	}
	
	/**
	 * Constructor
	 * @param context current context
	 * @param source source relation
	 * @param target target relation
	 * @param isNew true if target relation has just been created
	 * @exception IllegalArgumentException if null arguments
	 */
	@Deprecated
	public VPLMSyncEntityMapping(Context context, Relationship source, Relationship target, boolean isNew)
	{
		if (null == source)
			throw new IllegalArgumentException("invalid source entity");
		if (null == target)
			throw new IllegalArgumentException("invalid target entity");
		VPLMBusConnection ds = null;
		VPLMBusConnection dt = null;
		
		// A conversion failure is rethrown as IllegalArgumentException, so the source and target
		// are never null.
		try
		{
			ds = new VPLMBusConnection(context, source);
			dt = new VPLMBusConnection(context, target);
		}
		catch(VPLMIntegException vpli)
		{
			throw new IllegalArgumentException("invalid source or target entity", vpli);
		}
		m_Source = ds;
		m_Target = dt;
		m_NewTarget = isNew;
	}
	
	/**
	 * Retrieves the source element
	 * @return source DS
	 */
	public VPLMBusConnection getSource()
	{
		return m_Source;
	}
	
	/**
	 * Retrieves the target element
	 * @return target DS
	 */
	public VPLMBusConnection getTarget()
	{
		return m_Target;
	}
	
	/**
	 * Is target element newly created ?
	 * @return <tt>true</tt> if newly created
	 */
	public boolean isTargetNewlyCreated()
	{
		return m_NewTarget;
	}
	
	// PRIVATE
	private final VPLMBusConnection m_Source;
	/**
	 * Fields are final; a mapping never changes after construction.
	 */
	private final VPLMBusConnection m_Target;
	private final boolean m_NewTarget;
}

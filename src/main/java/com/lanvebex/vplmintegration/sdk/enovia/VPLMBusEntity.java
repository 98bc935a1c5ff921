package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.apps.domain.util.MqlUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.db.ErrorObject;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

/**
 * Provide an agnostic interface to manipulate ENOVIA business elements (objects and connections).<br>
 * 
 * Each element in ENOVIA can be manipulated with its physical ID.<br>
 * 
 * <p>Element attributes, selectables and interfaces can be read and updated.<br>
 * 
 * <p>Element can get its ingoing or outgoing connections and related elements, filtered by type pattern and where clause.<br>
 * 
 * <p>Element can create instances of relation related to the current element as source {@link #addOutgoingRelatedEntity(String, VPLMBusEntity, Collection, Map)}
 * or as destination {@link #addIngoingRelatedEntity(String, VPLMBusEntity, Collection, Map)}.<br>
 * Same relation instances can be removed with {@link #removeIngoingRelatedEntity(String, VPLMBusEntity)} and {@link #removeOutgoingRelatedEntity(String, VPLMBusEntity)}.<br>
 */
public abstract class VPLMBusEntity {

	/**
	 * Description of the element history.<br>
	 */
	public abstract String toStringHistory();

	/**
	 * Remove this element instance in ENOVIA.<br>
	 */
	public abstract void delete() throws VPLMIntegException;

	/**
	 * Test if this element matches the given expression.<br>
	 */
	public abstract boolean matchWith(String expression) throws VPLMIntegException;

	/**
	 * Test if this element matches the given type pattern.
	 */
	public abstract boolean matchWithTypes(String typePattern) throws VPLMIntegException;

	/**
	 * Test if this element matches the given interface pattern.
	 */
	public abstract boolean matchWithInterfaces(String interfacePattern) throws VPLMIntegException;

	/**
	 * Check if current principal has modify access to the target element.<br>
	 */
	public abstract boolean hasModifyAccess() throws VPLMIntegException;

	/**
	 * Get all interfaces currently attached to the element in ENOVIA.<br>
	 * <i>See:</i> {@link #addInterface(String)} and {@link #removeInterface(String)}.<br>
	 */
	public abstract Set<String> getInterfaces() throws VPLMIntegException;

	/**
	 * Add the designated interface to the element.<br>
	 * <i>See:</i> {@link #removeInterface(String)} and {@link #getInterfaces()}.<br>
	 * 
	 * @param interfaceName
	 *            - Target interface internal name.
	 */
	public abstract void addInterface(String interfaceName) throws VPLMIntegException;

	/**
	 * Remove the designated interface from the element.<br>
	 * <i>See:</i> {@link #addInterface(String)} and {@link #getInterfaces()}.<br>
	 * 
	 * @param interfaceName
	 *            - Target interface internal name.
	 */
	public abstract void removeInterface(String interfaceName) throws VPLMIntegException;

	/**
	 * Get the physical ID associated with the element.<br>
	 * <i>See:</i> {@link #getIdForADK()}.<br>
	 */
	public abstract String getIdPhysical();

	/**
	 * Get the logical ID associated with the element.<br>
	 * <i>See:</i> {@link #getIdPhysical()}
	 */	
	public abstract String getIdForADK() throws VPLMIntegException;
	
	/**
	 * Get the handler of the element for ADK usage.<br>
	 */
	public abstract ErrorObject getHandlerForADK() throws VPLMIntegException;
	
	/**
	 * Get the basic type name of the element.<br>
	 */
	public abstract String getBasicTypeName() throws VPLMIntegException;
	
	/**
	 * Set the creation date of the element.<br>
	 * <i>See:</i> {@link #setBasicModificationDate(Date)}.<br>
	 *
	 * @param date
	 * 			- Instance of Date object containing the target date.
	 */
	public abstract void setBasicCreationDate(Date date) throws VPLMIntegException;
	
	/**
	 * Set the last modification date of the element.<br>
	 * <i>See:</i> {@link #setBasicCreationDate(Date)}.<br>
	 *
	 * @param date
	 * 			- Instance of Date object containing the target date.<br>
	 */
	public abstract void setBasicModificationDate(Date date) throws VPLMIntegException;

	/**
	 * Set the owner name of the element.<br>
	 *
	 * @param personName
	 * 			- Associated person internal name.
	 */
	public abstract void setBasicOwnerName(String personName) throws VPLMIntegException;
	
	/**
	 * Set the organization name of the element.<br>
	 *
	 * @param organizationName
	 * 			- Associated organization internal name.
	 */
	public abstract void setBasicOrganizationName(String organizationName) throws VPLMIntegException;

	/**
	 * Set the collaborative space name of the element.<br>
	 *
	 * @param projectName
	 * 			- Associated project internal name.
	 */
	public abstract void setBasicProjectName(String projectName) throws VPLMIntegException;

	/**
	 * Get the value of an attribute of this entity.<br>
	 *
	 * @param attributeName
	 * 			- Designated entity attribute.
	 */
	public abstract String getAttributeValue(String attributeName) throws VPLMIntegException;

	/**
	 * Get the values of the designated attributes of this entity.<br>
	 *
	 * @param attributeNames
	 * 			- Designated attribute names.
	 * 
	 * @return Key-value pairs such as keys are the designated attributes and values their data.
	 */
	public abstract Map<String, String> getAttributesValue(Collection<String> attributeNames) throws VPLMIntegException;

	/**
	 * Set the value of an attribute of this entity.<br>
	 *
	 * @param attributeName
	 *            - Designated entity attribute.
	 * @param attributeValue
	 *            - Desired value of the designated entity attribute.
	 */
	public abstract void setAttributeValue(String attributeName, String attributeValue) throws VPLMIntegException;

	/**
	 * Set the values of the designated attributes of this entity.<br>
	 *
	 * @param attributeNameAndAttributeValues
	 *            - Key-value pairs such as keys are designated attributes and values new desired ones.
	 */
	public abstract void setAttributesValue(Map<String, String> attributeNameAndAttributeValues) throws VPLMIntegException;

	/**
	 * Get the value of a selectable of this entity.<br>
	 *
	 * @param selectableName
	 * 			- Designated entity selectable.
	 */
	public abstract String getSelectableValue(String selectableName) throws VPLMIntegException;

	/**
	 * Parse a selectable date value with the date format of the given context.<br>
	 */
	public static Date getSelectableValueAsDate(Context context, String str) throws VPLMIntegException {
		// Parses with the context's date format, so the text must match the format configured for
		// that session. Both parse and format failures are rethrown as VPLMIntegException.
		try {
			return DateFormatUtil.initDateFormat(context).parse(str);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		} catch (ParseException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Format a date as a selectable value with the date format of the given context.<br>
	 */
	public static String getSelectableValueAsString(Context context, Date date) throws VPLMIntegException {
		// Formats with the context's date format, so the result can be read back by
		// getSelectableValueAsDate with the same context.
		try {
			return DateFormatUtil.initDateFormat(context).format(date);
		} catch (MatrixException err) {
			throw new VPLMIntegException(err);
		}
	}

	/**
	 * Get the values of the designated selectables of this entity.<br>
	 *
	 * @param selectableNames
	 *            - Designated selectables.
	 */
	public abstract Map<String, String> getSelectablesValue(Collection<String> selectableNames) throws VPLMIntegException;

	/**
	 * Get the ingoing connections related with this entity.<br>
	 *
	 * @param relationshipPattern
	 * 			- Criterias for filtering target connections.
	 * @param relationshipWhere
	 * 			- WHERE clause to apply on this connections.<br>
	 * 			  Only applied together with a non-empty <code>relationshipPattern</code>.
	 * 
	 * @return The connections matching <code>relationshipPattern</code>.
	 */
	public final Set<VPLMBusConnection> getIngoingConnections(String relationshipPattern, String relationshipWhere) throws VPLMIntegException {
		return getConnections(Orientation.Ingoing, relationshipPattern, relationshipWhere);
	}

	/**
	 * For each incoming connection matching the pattern, finds the connections attached to it on
	 * their other end. The returned map is keyed by those connections, and each value holds the
	 * incoming connections that reach it.
	 */
	public final Map<VPLMBusConnection, Set<VPLMBusConnection>> getIngoingRelatedConnections(String relationshipPattern, String relationshipWhere, String relationshipReturnPattern, String relationshipReturnWhere) throws VPLMIntegException {
		return getRelatedConnections(Orientation.Ingoing, relationshipPattern, relationshipWhere, relationshipReturnPattern, relationshipReturnWhere);
	}

	public abstract Map<VPLMBusObject, Set<VPLMBusConnection>> getIngoingRelatedObjects(String relationshipPattern, String relationshipWhere, String endTypePattern, String endWhere) throws VPLMIntegException;

	/**
	 * Get the outgoing connections related with this entity.<br>
	 *
	 * @param relationshipPattern
	 * 			- Criterias for filtering target connections.
	 * @param relationshipWhere
	 * 			- WHERE clause to apply on this connections.<br>
	 * 			  Only applied together with a non-empty <code>relationshipPattern</code>.
	 * 
	 * @return The connections matching <code>relationshipPattern</code>.
	 */
	public final Set<VPLMBusConnection> getOutgoingConnections(String relationshipPattern, String relationshipWhere) throws VPLMIntegException {
		return getConnections(Orientation.Outgoing, relationshipPattern, relationshipWhere);
	}

	public final Map<VPLMBusConnection, Set<VPLMBusConnection>> getOutgoingRelatedConnections(String relationshipPattern, String relationshipWhere, String relationshipReturnPattern, String relationshipReturnWhere) throws VPLMIntegException {
		return getRelatedConnections(Orientation.Outgoing, relationshipPattern, relationshipWhere, relationshipReturnPattern, relationshipReturnWhere);
	}

	public abstract Map<VPLMBusObject, Set<VPLMBusConnection>> getOutgoingRelatedObjects(String relationshipPattern, String relationshipWhere, String endTypePattern, String endWhere) throws VPLMIntegException;

	/**
	 * Creates a connection with the given entity as source and this element as destination. Null
	 * interface names or attributes mean none are added.
	 */
	public final VPLMBusConnection addIngoingRelatedEntity(String relationshipType, VPLMBusEntity source, Collection<String> interfaceNames, Map<String, String> outgoingAttributes) throws VPLMIntegException {
		return addRelatedEntity(Orientation.Ingoing, relationshipType, source, interfaceNames, outgoingAttributes);
	}

	/**
	 * Creates a connection with this element as source and the given entity as destination. Null
	 * interface names or attributes mean none are added.
	 */
	public final VPLMBusConnection addOutgoingRelatedEntity(String relationshipType, VPLMBusEntity destination, Collection<String> interfaceNames, Map<String, String> outgoingAttributes) throws VPLMIntegException {
		return addRelatedEntity(Orientation.Outgoing, relationshipType, destination, interfaceNames, outgoingAttributes);
	}

	/**
	 * Deletes the incoming connections that match the pattern and come from the given source. A
	 * null source deletes every match. Returns the physical IDs of the deleted connections.
	 */
	public final Set<String> removeIngoingRelatedEntity(String relationshipPattern, VPLMBusEntity source) throws VPLMIntegException {
		return removeRelatedEntity(Orientation.Ingoing, relationshipPattern, source);
	}

	public final Set<String> removeOutgoingRelatedEntity(String relationshipPattern, VPLMBusEntity destination) throws VPLMIntegException {
		return removeRelatedEntity(Orientation.Outgoing, relationshipPattern, destination);
	}

	/**
	 * The keyword is the MQL word for a connection end: "from" is the source and "to" is the
	 * destination.
	 */
	protected enum Side {
		Backside("from"),
		Foreside("to");
		
		String keyword;
		
		Side(String label) {
			keyword = label;
		}
	}
	
	/**
	 * Outgoing starts on this element's "from" side and looks toward "to". Ingoing is the reverse.
	 */
	protected enum Orientation {
		Outgoing(Side.Backside, Side.Foreside),
		Ingoing(Side.Foreside, Side.Backside);
		
		Side origin;
		Side destination;

		Orientation(Side originSide, Side destinationSide) {
			origin = originSide;
			destination = destinationSide;
		}
	}
	
	/**
	 * Connection ends that point at a connection take the "rel" suffix ("fromrel", "torel"), and
	 * expansions through a connection take "mid". Objects add no suffix.
	 */
	protected enum Keyword {
		Object("bus", "", ""),
		Connection("connection", "rel", "mid");

		String command;
		String selectableSuffix;
		String expandSuffix;
		
		Keyword(String launchLabel, String selectableLabel, String expandLabel) {
			command = launchLabel;
			selectableSuffix = selectableLabel;
			expandSuffix = expandLabel;
		}
	}

	private final Keyword keyword;
	
	/**
	 * Current ENOVIA session context.
	 */
	protected final Context context;

	protected VPLMBusEntity(Context principal, Keyword mql) {
		context = principal;
		keyword = mql;
	}


	@Override
	public abstract boolean equals(Object newOne);

	@Override
	public abstract int hashCode();
	
	@Override
	public abstract String toString();


	/**
	 * Builds a selectable such as "frommid[pattern| where].id" with orientation "from" and the
	 * Connection keyword. The where clause is used only when the pattern is non-empty; an empty
	 * pattern selects every connection on that side.
	 */
	protected final Set<VPLMBusConnection> getConnections(Orientation orientation, String relationshipPattern, String relationshipWhere) throws VPLMIntegException {
		try {
			final String id_pID = getIdPhysical();

			final String optionalWhere = (!(relationshipWhere == null || relationshipWhere.isEmpty()))? ("| " + relationshipWhere): "";
			
			final String relationshipRelatedSelectableBase = orientation.origin.keyword + keyword.expandSuffix + ((null != relationshipPattern && !relationshipPattern.isEmpty())? ("[" + relationshipPattern + optionalWhere + "]"): "");
			final String relationshipId_selectable = relationshipRelatedSelectableBase + ".id";
			final String relationshipPID_selectable = relationshipRelatedSelectableBase + ".physicalid";

			final String[] mqlArgs = new String[]{ id_pID, relationshipId_selectable, relationshipPID_selectable, "|" };
			
			// Positional $n arguments keep the IDs and patterns out of the command text itself.
			// "|" is passed as the dump separator.
			final String mqlCmd = "print " + keyword.command + " $1" + " select $2 $3" + " dump $4" + ";";
			
			final String mqlRes = MqlUtil.mqlCommand(context, mqlCmd, mqlArgs);
			
			// An empty result means no connection matched.
			if (mqlRes.isEmpty()) {
				return new HashSet<>(0);
			}
			
			// All ids come first, followed by all physical ids
			final String[] mqlConnectionIds = mqlRes.split("\\|");
			// The ids and physical ids come back as two equal halves. For example, "a|b|pa|pb"
			// gives 2 connections: (a, pa) and (b, pb). An odd count drops the last token.
			final int nbConnections = mqlConnectionIds.length/2;
			final Set<VPLMBusConnection> result = new HashSet<>(nbConnections);
			
			for (int index = 0; index < nbConnections; index++) {
				String connectionId = mqlConnectionIds[index];
				String connectionPID = mqlConnectionIds[index + nbConnections];
				VPLMBusConnection connection = new VPLMBusConnection(context, connectionPID, connectionId);
				result.add(connection);
			}
			
			return result;
		} catch (MatrixException err) {
			throw new VPLMIntegException(err);
		}
	}

	/**
	 * Results go into a Hashtable, so null keys and null values are never stored.
	 */
	protected final Map<VPLMBusConnection, Set<VPLMBusConnection>> getRelatedConnections(Orientation orientation, String relationshipPattern, String relationshipWhere, String relationshipReturnPattern, String relationshipReturnWhere) throws VPLMIntegException {
		Set<VPLMBusConnection> causalConnections = getConnections(orientation, relationshipPattern, relationshipWhere);
		
		if (causalConnections.isEmpty()) {
			return new Hashtable<>(0);
		}
		
		Map<VPLMBusConnection, Set<VPLMBusConnection>> result = new Hashtable<>(causalConnections.size());

		final String returnId_selectable = orientation.destination.keyword + "rel.id";
		final String returnPID_selectable = orientation.destination.keyword + "rel.physicalid";

		// A return pattern is turned into a "type.kindof[...]" test, and a return where clause is
		// combined with it using "&&". A where clause with no pattern is dropped.
		final String isOfReturnedTypes = (relationshipReturnPattern != null && !relationshipReturnPattern.isEmpty())? "type.kindof["+relationshipReturnPattern+"]": "";
		final String returnedConnectionFilter = isOfReturnedTypes.isEmpty()? "": isOfReturnedTypes + (relationshipReturnWhere != null && !relationshipReturnWhere.isEmpty()? " && (" + relationshipReturnWhere + ")": "");
		
		final Set<String> rejectedPIDs = new HashSet<>(causalConnections.size());

		// All causal connections are read in one batch call instead of one query per connection.
		for (Map.Entry<VPLMBusConnection,Map<String,String>> snapshot: VPLMBusConnection.getSelectablesValue(context, causalConnections, Arrays.asList(returnId_selectable, returnPID_selectable)).entrySet()) {
			String returned_id = snapshot.getValue().get(returnId_selectable);
			String returned_pID = snapshot.getValue().get(returnPID_selectable);

			// Skips connections that have nothing on the far end, and return connections already
			// rejected, so each physical ID is checked against the pattern at most once.
			if (returned_pID == null || returned_pID.isEmpty() || rejectedPIDs.contains(returned_pID)) {
				continue;
			}
			
			VPLMBusConnection returnedConnection = new VPLMBusConnection(context, returned_pID, returned_id);

			Set<VPLMBusConnection> knownReachingConnections = result.get(returnedConnection);

			// A return connection that was already accepted just collects another causal
			// connection, without repeating the match test.
			if (knownReachingConnections != null) {
				knownReachingConnections.add(snapshot.getKey());
				continue;
			}
			
			if (returnedConnection.matchWith(returnedConnectionFilter)) {
				Set<VPLMBusConnection> reachingConnections = new HashSet<>(1);
				reachingConnections.add(snapshot.getKey());
				result.put(returnedConnection, reachingConnections);
			} else {
				rejectedPIDs.add(returned_pID);
			}
		}
		
		return result;
	}

	/**
	 * Orientation sets which end this element takes. Each end's keyword.selectableSuffix makes its
	 * "from"/"to" clause refer to a relationship when that end is a connection.
	 */
	private VPLMBusConnection addRelatedEntity(Orientation orientation, String connectionType, VPLMBusEntity relevantEntity, Collection<String> interfaceNames, Map<String, String> elementAttributeValues) throws VPLMIntegException {
		StringBuffer mql = new StringBuffer("add connection $1").append(" ").append(orientation.origin.keyword).append(keyword.selectableSuffix)
															   .append(" ").append("$2")
															   .append(" ").append(orientation.destination.keyword).append(relevantEntity.keyword.selectableSuffix)
															   .append(" ").append("$3")
															   .append(" ").append("select").append(" ").append("$4").append(" ").append("$5")
															   .append(" ").append("dump").append(" ").append("$6");

		// This only sizes the starting capacity. The 6 fixed arguments below make the list grow
		// past it.
		final int argSize = (interfaceNames==null? 0: interfaceNames.size())+(elementAttributeValues==null? 0: elementAttributeValues.size());
		List<String> mqlArg = new ArrayList<>(argSize);
		mqlArg.add(connectionType);
		mqlArg.add(getIdPhysical());
		mqlArg.add(relevantEntity.getIdPhysical());
		mqlArg.add("physicalid");
		mqlArg.add("id");
		// Arguments $1 to $6 must stay in this order because the command text above refers to them
		// by position. Additional arguments are numbered from $7 by reading the list size after
		// each add.
		mqlArg.add("|");
		
		if (interfaceNames != null) {
			for (String interfaceName: interfaceNames) {
				mqlArg.add(interfaceName);
				mql.append(" ").append("interface").append(" ").append("$" + mqlArg.size());
			}
		}
		
		if (elementAttributeValues != null) {
			for (Map.Entry<String, String> assignable: elementAttributeValues.entrySet()) {
				mqlArg.add(assignable.getKey());
				// An attribute name and its value take two consecutive positions, and the command
				// text receives the matching $n right after each add.
				mql.append(" ").append("$" + mqlArg.size());
				
				mqlArg.add(assignable.getValue());
				mql.append(" ").append("$" + mqlArg.size());
			}
		}
		
		try {
			final String mqlRes = MqlUtil.mqlCommand(context, mql.toString(), mqlArg.<String>toArray(new String[mqlArg.size()]));
			// Only the first output line is read. It is "physicalid|id", the same order as the
			// select arguments $4 and $5.
			final String[] mqlConnectionId = mqlRes.split(Pattern.quote("\n"))[0].split("\\|");
			final String returned_pID = mqlConnectionId[0];
			final String returned_id = mqlConnectionId[1];
			return new VPLMBusConnection(context, returned_pID, returned_id);	
		} catch (MatrixException err) {
			throw new VPLMIntegException(this, err);
		}
	}

	private Set<String> removeRelatedEntity(Orientation orientation, String relationshipPattern, VPLMBusEntity relevantEntity) throws VPLMIntegException {
		// The destination filter compares physical IDs with a const string, on the far side
		// relative to this element. A null entity adds no filter, so every connection matching the
		// pattern is deleted. The filter needs a pattern, so an empty one becomes "*".
		final String pattern = (relevantEntity != null && (relationshipPattern == null || relationshipPattern.isEmpty()))? "*": relationshipPattern;
		Set<VPLMBusConnection> connectionsToDelete = getConnections(orientation, pattern, (relevantEntity == null)? null: orientation.destination.keyword + relevantEntity.keyword.selectableSuffix + ".physicalid == const'" + relevantEntity.getIdPhysical() + "'");
		Set<String> deletedPIDs = new HashSet<>(connectionsToDelete.size());
		
		// The physical ID is recorded before deletion, so it is still available afterwards.
		for (VPLMBusConnection deleteable: connectionsToDelete) {
			deletedPIDs.add(deleteable.getIdPhysical());
			deleteable.delete();
		}
		
		return deletedPIDs;
	}

	/**
	 * Set the reserve state of the element.<br>
	 */
	public abstract void setBasicReserveValue(boolean value, String reserver, String comment) throws VPLMIntegException;

	/**
	 * Get the related objects of this element in both orientations.<br>
	 */
	public abstract Map<VPLMBusObject, Set<VPLMBusConnection>> getAllRelatedObjects(String relationshipPattern, String relationshipWhere, String endTypePattern, String endWhere) throws VPLMIntegException;
	
}

/*
 * Wraps one business object in the matrix database behind a handler whose identity is its physical
 * id, and lets callers read and write its basic fields, attributes, selectables, interfaces,
 * connections, reservation and revisions. Each operation goes one of two ways: an MQL command
 * addressed by physical id, or a DomainObject that the nested AdkLazyLoader opens on first use and
 * then keeps. The loader may also swap a physical id for the dotted ADK object id once a query
 * returns it. Revision navigation uses the versioning services for objects of kind
 * PLMCoreReference, and the first, previous, next and last selectables for other types. Static
 * helpers look objects up by ids or by patterns, create and auto-name new objects, and read
 * selectables for many handlers in one database call.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.enovia.versioning.factory.VersioningFactory;
import com.lanvebex.enovia.versioning.interfaces.IRequestLastVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningAncestor;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.lanvebex.enovia.versioning.util.ENOVersioningVersion;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.apps.domain.DomainObject;
import com.calnera.apps.domain.util.AccessUtil;
import com.calnera.apps.domain.util.FrameworkException;
import com.calnera.apps.domain.util.FrameworkUtil;
import com.calnera.apps.domain.util.MqlUtil;
import com.calnera.vplmintegrationitf.util.IRPCNaming;
import com.calnera.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.CloneParameters;
import matrix.db.Context;
import matrix.db.Policy;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.db.Relationship;
import matrix.db.RelationshipType;
import matrix.db.Visuals;
import matrix.util.MatrixException;
import matrix.util.Pattern;
import matrix.util.StringList;

/**
 * Handler over a V6 business object.
 */
public final class VPLMBusObject extends VPLMBusEntity {

	/**
	 * Identity of the handler: equals and hashCode use only this value. Each constructor sets it
	 * from its input id, from a physicalid query on an ADK id, or from the navigation object's
	 * oxid.
	 */
	private final String physicalid;

	/**
	 * Holds the identifier first given (a physical or ADK id) and the DomainObject opened from it.
	 * It is assigned in every constructor before physicalid. Its id can be replaced by the ADK
	 * object id after any query that reads id.
	 */
	private final AdkLazyLoader adkLoader;

	/**
	 * Equal to another handler, an ADK business object or a physical id string designating the same object.
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares by physical id in every case. A String is compared directly and another handler
		// through its getIdPhysical. A BusinessObject is compared through a physicalid query on
		// its object id, and a failed query counts as not equal.
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof String) {
			return physicalid.equals(obj);
		}
		if (obj instanceof VPLMBusObject other) {
			return physicalid.equals(other.getIdPhysical());
		}
		if (obj instanceof BusinessObject bus) {
			try {
				// Each comparison with a BusinessObject runs one MQL print, so equality against
				// ADK objects costs a database round trip every time.
				final String otherPhysicalId = getPhysicalIdFromAdkId(bus.getObjectId());
				return physicalid.equals(otherPhysicalId);
			} catch (VPLMIntegException e) {
				return false;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses only physicalid, as equals does for handlers, which lets handlers key the Hashtable
		// and HashSet maps built by getSelectablesValue and getRelatedObjects.
		return physicalid.hashCode();
	}

	@Override
	public String toString() {
		// physicalid is final and assigned in each constructor, so null is seen only when toString
		// runs before that assignment.
		if (null == physicalid) {
			return "Handler under construction...";
		}
		// With the environment switch for physical-id tracing on, the database read is skipped and
		// only the id is printed.
		if (VPLMIntegrationEnvVariable.isSyncTraceActivateWithPhysicalId(context)) {
			return physicalid;
		}
		try {
			// One batch read gives name, revision and current joined by "|"; for example name P1,
			// revision A and state Frozen give "P1|A|Frozen". Any failure, including a missing
			// entry for this handler, falls through to the plain physical id.
			final Map<String, String> values = this.getSelectablesValue(Arrays.asList(new String[] { "name", "revision", "current" }));
			if (values.size() == 3) {
				return values.get("name") + "|" + values.get("revision") + "|" + values.get("current");
			}
		} catch (Exception e) {
			// fall back to the physical id
		}
		return physicalid;
	}

	@Override
	public String toStringHistory() {
		try {
			// Returns the raw MQL history of the object. If the print fails, the loader's toString
			// is returned. Any other exception is turned into its message text instead of being
			// thrown, so this method never throws.
			if (null == adkLoader || null == physicalid) {
				return "Instance under construction...";
			}
			try {
				return MqlUtil.mqlCommand(context, "print bus $1 select $2;", this.getIdPhysical(), "history");
			} catch (MatrixException e) {
				return adkLoader.toString();
			}
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * @return the physical id of the current business object.
	 */
	@Override
	public String getIdPhysical() {
		return physicalid;
	}

	@Override
	public String getIdForADK() throws VPLMIntegException {
		// The first call may run an MQL lookup when the handler was built from a physical id;
		// later calls return the cached dotted id.
		return adkLoader.getAdkId(context);
	}

	/**
	 * Get the VPM id of the object in the given modeler session, the lookup that
	 * VPLMBusToVpmInterface.getVpmIdsFromEnoviaObjects describes: VPM entities are known by the
	 * physical id of their ENOVIA object.
	 */
	public String getIdForVPM(PLMCoreModelerSession session) throws VPLMIntegException {
		return physicalid;
	}

	@Override
	public DomainObject getHandlerForADK() throws VPLMIntegException {
		// Opens the DomainObject on the first call and returns the same instance afterwards, so
		// edits made through it are shared by every later call on this handler.
		return adkLoader.getAdkObject(context);
	}

	@Override
	public String getBasicTypeName() throws VPLMIntegException {
		// Reads the type from the opened DomainObject rather than through MQL, so the first call
		// costs an id lookup and an open.
		return adkLoader.getAdkObject(context).getTypeName();
	}

	public void setBasicType(String newTypeName, String newPolicyName) throws VPLMIntegException {
		// The MQL modify below always names both a type and a policy. A null policy is therefore
		// replaced by the current one, read through the policy selectable, which keeps the
		// object's policy unchanged.
		if (newPolicyName == null) {
			newPolicyName = this.getSelectableValue("policy"); // keep the current policy
		}
		try {
			MqlUtil.mqlCommand(this.context, "modify business $1 type $2 policy $3;", this.getIdPhysical(), newTypeName,
					newPolicyName);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public void setBasicName(String newName) throws VPLMIntegException {
		try {
			// setName changes only the in-memory DomainObject and update then writes it. Both
			// calls reach the same cached instance because getAdkObject opens it once and keeps
			// it. The description, attribute and state setters below follow the same
			// set-then-update order.
			adkLoader.getAdkObject(context).setName(context, newName);
			adkLoader.getAdkObject(context).update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public void setBasicDescription(String newDescription) throws VPLMIntegException {
		try {
			adkLoader.getAdkObject(context).setDescription(context, newDescription);
			adkLoader.getAdkObject(context).update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setBasicCreationDate(Date date) throws VPLMIntegException {
		try {
			// The superclass helper turns the Date into the text form that this MQL modify takes;
			// the modification date setter below uses the same conversion.
			final String dateString = VPLMBusEntity.getSelectableValueAsString(context, date);
			MqlUtil.mqlCommand(context, "modify business $1 originated $2;", this.getIdPhysical(), dateString);
		} catch (FrameworkException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setBasicModificationDate(Date date) throws VPLMIntegException {
		try {
			final String dateString = VPLMBusEntity.getSelectableValueAsString(context, date);
			MqlUtil.mqlCommand(context, "modify business $1 modified $2;", this.getIdPhysical(), dateString);
		} catch (FrameworkException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setBasicOwnerName(String userOwner) throws VPLMIntegException {
		try {
			// Owner, organization and project are written by a direct MQL modify on the physical
			// id, not through the cached DomainObject.
			MqlUtil.mqlCommand(context, "modify business $1 owner $2;", this.getIdPhysical(), userOwner);
		} catch (FrameworkException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setBasicOrganizationName(String organization) throws VPLMIntegException {
		try {
			MqlUtil.mqlCommand(context, "modify business $1 organization $2;", this.getIdPhysical(), organization);
		} catch (FrameworkException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setBasicProjectName(String projectName) throws VPLMIntegException {
		try {
			MqlUtil.mqlCommand(context, "modify business $1 project $2;", this.getIdPhysical(), projectName);
		} catch (FrameworkException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public String getAttributeValue(String name) throws VPLMIntegException {
		try {
			// Read from the navigation cache when it is ready.
			if (MdNavBusCollabFactory.isStructCacheReady(context)) {
				// The cached wrapper is looked up by type name and physical id. If it has no
				// attribute map, or no entry for this name, control falls through to the database
				// read below instead of returning null.
				INavBusCollabObject navBusObjectInstance = MdNavBusCollabFactory
						.getINavBusCollabObjectFromPhysicalID(context, this.getBasicTypeName(), physicalid);
				if (null != navBusObjectInstance.getAttributeInfo()
						&& navBusObjectInstance.getAttributeInfo().keySet().contains(name)) {
					return (String) navBusObjectInstance.getAttributeInfo().get(name);
				}

			}
			// Asks the DomainObject for this single attribute and returns the value of the first
			// element of the returned list.
			return ((Attribute) adkLoader.getAdkObject(context).getAttributeValues(context, new StringList(name), true)
					.firstElement()).getValue();
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public Map<String, String> getAttributesValue(Collection<String> names) throws VPLMIntegException {
		try {
			// Read from the navigation cache when it is ready.
			if (MdNavBusCollabFactory.isStructCacheReady(context) && null != names) {
				// With the cache ready, each name is resolved through getAttributeValue, so names
				// that the cache lacks are read one at a time from the database. A null collection
				// skips this branch and takes the all-attributes read below.
				INavBusCollabObject navBusObjectInstance = MdNavBusCollabFactory.getINavBusCollabObjectFromPhysicalID(context,
						this.getBasicTypeName(), physicalid);
				Map infoAttributes = navBusObjectInstance.getAttributeInfo();
				// Sized from the number of requested names, since the wrapper may hold no attribute
				// information yet.
				Map<String, String> valuesAsked = new HashMap(names.size());
				for (String name : names) {
					valuesAsked.put(name, this.getAttributeValue(name));
				}
				return valuesAsked;
			}

			AttributeList attributes;
			// A null collection reads every attribute of the object. An empty one returns an empty
			// map without a database call. Otherwise only the named attributes are read, and the
			// map is keyed by the names the list returns.
			if (names == null) {
				attributes = adkLoader.getAdkObject(context).getAttributeValues(context);
			}
			else if (names.isEmpty())
				return new HashMap<String, String>(0);
			else {
				attributes = adkLoader.getAdkObject(context).getAttributeValues(context,
						new StringList(names.toArray(new String[names.size()])), true);
			}
			Map<String, String> attributesMap = new HashMap<String, String>(attributes.size());
			for (final Object element : attributes) {
				Attribute attribute = (Attribute) element;
				attributesMap.put(attribute.getName(), attribute.getValue());
			}
			return attributesMap;
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setAttributeValue(String name, String value) throws VPLMIntegException {
		try {
			adkLoader.getAdkObject(context).setAttributeValue(context, name, value);
			adkLoader.getAdkObject(context).update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void setAttributesValue(Map<String, String> attributes) throws VPLMIntegException {
		try {
			// A null or empty map does nothing, so no update runs with nothing to write. Otherwise
			// all values go in through one setAttributeValues call before a single update.
			if (attributes != null && !attributes.isEmpty()) {
				adkLoader.getAdkObject(context).setAttributeValues(context, attributes);
				adkLoader.getAdkObject(context).update(context);
			}
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSelectableValue(String selectable) throws VPLMIntegException {
		// A null or empty selectable yields "" without any query.
		if (selectable == null || selectable.isEmpty())
			return "";
		// While the loader still holds a physical id, its read prints the ADK id together with the
		// selectable, which resolves the id as a side effect. Once the dotted id is known, a plain
		// print by physical id is used. Multi-valued results come back joined by "|", for example
		// "I1|I2".
		if (!adkLoader.isAdkIdLoaded()) {
			return adkLoader.getSelectableValue(context, selectable);
		}
		try {
			return MqlUtil.mqlCommand(context, "print bus $1 select $2 dump $3;", physicalid, selectable, "|");
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, String> getSelectablesValue(Collection<String> selectables) throws VPLMIntegException {
		if (selectables == null || selectables.isEmpty()) {
			return new Hashtable<String, String>(0);
		}
		// Delegates to the batch query with this handler as the only object and picks its entry
		// from the result.
		return VPLMBusObject.getSelectablesValue(context, Arrays.asList(this), selectables).get(this);
	}

	/**
	 * Reads the given selectables on all the given business objects in one query.
	 */
	public static Map<VPLMBusObject, Map<String, String>> getSelectablesValue(Context contextLocal,
			Collection<VPLMBusObject> busObjects, Collection<String> selectables) throws VPLMIntegException {
		// A null or empty object collection gives an empty map. With no selectables, each handler
		// maps to an empty map and no query is made.
		if (busObjects == null || busObjects.isEmpty()) {
			return new Hashtable<VPLMBusObject, Map<String, String>>(0);
		}
		final Map<VPLMBusObject, Map<String, String>> result = new Hashtable<VPLMBusObject, Map<String, String>>(
				busObjects.size());
		try {
			if (selectables == null || selectables.isEmpty()) {
				for (final VPLMBusObject bus : busObjects) {
					result.put(bus, new Hashtable<String, String>(0));
				}
				return result;
			}
			// The capacity leaves room for the extra physicalid select. Null and empty names are
			// left out of the query list.
			final StringList selects = new StringList(selectables.size() + 2);
			for (final String name : selectables) {
				if (name != null && !name.isEmpty()) {
					selects.add(name);
				}
			}
			// physicalid is always selected so that each returned row can be matched back to its
			// handler through physicalidToBusObjMap, whatever order the rows come back in.
			if (!selectables.contains("physicalid")) {
				selects.addElement("physicalid");
			}

			// Handlers that share a physical id fall into one map entry, and the last one iterated
			// is kept; since handlers compare by physical id, any of them finds that entry in the
			// result.
			final String[] physicalids = new String[busObjects.size()];
			final Map<String, VPLMBusObject> physicalidToBusObjMap = new Hashtable<String, VPLMBusObject>(busObjects.size());
			Iterator<VPLMBusObject> it = busObjects.iterator();
			for (int i = 0; i < physicalids.length; ++i) {
				final VPLMBusObject bus = it.next();
				physicalids[i] = bus.getIdPhysical();
				physicalidToBusObjMap.put(physicalids[i], bus);
			}

			BusinessObjectWithSelectList businessObjects;
			try {
				// One database call reads every select for every object.
				businessObjects = BusinessObject.getSelectBusinessObjectData(contextLocal, physicalids, selects);
			} catch (MatrixException me) {
				throw new VPLMIntegException(me);
			}
			for (Iterator it2 = businessObjects.iterator(); it2.hasNext();) {
				final BusinessObjectWithSelect businessObject = (BusinessObjectWithSelect) it2.next();
				// Every requested name gets a value, and a missing select becomes "", so callers
				// can read any key they asked for. physicalid is included in the values only when
				// it was requested.
				Map<String, String> values = new Hashtable<String, String>(selectables.size());
				for (final String name : selectables) {
					String value = businessObject.getSelectData(name);
					values.put(name, value == null ? "" : value);
				}
				result.put(physicalidToBusObjMap.get(businessObject.getSelectData("physicalid")), values);
			}
			return result;
		} catch (Exception e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public Map<VPLMBusObject, Set<VPLMBusConnection>> getIngoingRelatedObjects(
			String relName, String relWhere, String endTypePattern, String endWhere) throws VPLMIntegException {
		return getRelatedObjects(Orientation.Ingoing, relName, relWhere, endTypePattern, endWhere);
	}

	@Override
	public Map<VPLMBusObject, Set<VPLMBusConnection>> getOutgoingRelatedObjects(
			String relName, String relWhere, String endTypePattern, String endWhere) throws VPLMIntegException {
		return getRelatedObjects(Orientation.Outgoing, relName, relWhere, endTypePattern, endWhere);
	}

	/**
	 * Queries the physical id of the business object identified by the given ADK object id.
	 * 
	 * @param idadk
	 *          The ADK object id of the business object.
	 * @return the physical id of the business object.
	 */
	private String getPhysicalIdFromAdkId(String idadk) throws VPLMIntegException {
		String physicalId = null;
		try {
			physicalId = MqlUtil.mqlCommand(context, "print bus $1 select $2 dump $3;", idadk, "physicalid", "|")
					.replace("\n", "").trim();
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		if (physicalId.isEmpty())
			throw new VPLMIntegException("Unable to query physical id of the business object '" + idadk + "'.");
		return physicalId;
	}

	private Map<VPLMBusObject, Set<VPLMBusConnection>> getRelatedObjects(Orientation orientation, String relName,
			String relWhere, String busTypePattern, String busWhere) throws VPLMIntegException {
		try {
			// The expand command is built as ordered pairs of text fragment and argument so that
			// the $n placeholders line up with the args array. Each fragment takes the number
			// parts.size()+1 at the moment it is added. For example, with a relationship name but
			// no type and no where clauses the command reads "expand bus $1 <direction>
			// relationship $2 select bus $3 $4 select relationship $5 $6 dump $7 terse". Its args
			// are this physical id, the name, physicalid, id, physicalid, id and "|".
			final List<Map.Entry<String, String>> parts = new ArrayList<Map.Entry<String, String>>();
			// A null orientation leaves the direction keyword out; getAllRelatedObjects is the
			// caller that passes null.
			if (null != orientation) {
				parts.add(new AbstractMap.SimpleEntry<String, String>(
						"expand bus $1 " + orientation.origin.keyword, getIdPhysical()));
			}
			else {
				parts.add(new AbstractMap.SimpleEntry<String, String>("expand bus $1 ", getIdPhysical()));
			}
			// Blank relationship, type and where values add no fragment, so the placeholder
			// numbers shift down by one for each part left out.
			if (relName != null && !relName.trim().isEmpty()) {
				parts.add(new AbstractMap.SimpleEntry<String, String>(" relationship $" + (parts.size() + 1), relName.trim()));
			}
			if (busTypePattern != null && !busTypePattern.trim().isEmpty()) {
				parts.add(new AbstractMap.SimpleEntry<String, String>(" type $" + (parts.size() + 1), busTypePattern.trim()));
			}
			parts.add(new AbstractMap.SimpleEntry<String, String>(" select bus $" + (parts.size() + 1), "physicalid"));
			parts.add(new AbstractMap.SimpleEntry<String, String>(" $" + (parts.size() + 1), "id"));
			if (busWhere != null && !busWhere.trim().isEmpty()) {
				parts.add(new AbstractMap.SimpleEntry<String, String>(" where $" + (parts.size() + 1), busWhere.trim()));
			}
			parts.add(new AbstractMap.SimpleEntry<String, String>(" select relationship $" + (parts.size() + 1), "physicalid"));
			parts.add(new AbstractMap.SimpleEntry<String, String>(" $" + (parts.size() + 1), "id"));
			if (relWhere != null && !relWhere.trim().isEmpty()) {
				parts.add(new AbstractMap.SimpleEntry<String, String>(" where $" + (parts.size() + 1), relWhere.trim()));
			}
			parts.add(new AbstractMap.SimpleEntry<String, String>(" dump $" + (parts.size() + 1), "|"));

			final StringBuffer sb = new StringBuffer();
			final String[] args = new String[parts.size()];
			for (int i = 0; i < parts.size(); ++i) {
				final Map.Entry<String, String> entry = parts.get(i);
				sb.append(entry.getKey());
				args[i] = entry.getValue();
			}
			sb.append(" terse");

			// call mql
			final String stringBusRels = MqlUtil.mqlCommand(context, sb.toString(), args).trim();
			// Empty output means no connection matched, and an empty map is returned.
			if (stringBusRels.isEmpty()) {
				return new Hashtable<VPLMBusObject, Set<VPLMBusConnection>>(0);
			}

			final String[] busRelations = stringBusRels.split("\n");
			final Map<VPLMBusObject, Set<VPLMBusConnection>> rels = new Hashtable<VPLMBusObject, Set<VPLMBusConnection>>(
					busRelations.length);
			for (final String busRel : busRelations) {
				if (busRel == null || busRel.trim().isEmpty())
					continue;
				// Each output line is one connection split on "|". Fields 4 and 5 give the end
				// object's physical id and ADK id, and fields 6 and 7 give the connection's. A
				// line that does not split into exactly eight fields is skipped.
				final String[] data = busRel.trim().split("\\|");
				if (data.length != 8)
					continue;
				// Both ids are passed in, so building these handlers makes no further database
				// call.
				final VPLMBusObject bus = new VPLMBusObject(context, data[4], data[5]);
				final VPLMBusConnection rel = new VPLMBusConnection(context, data[6], data[7]);

				// Several connections to the same end object are grouped under one key, because
				// handlers compare by physical id.
				Set<VPLMBusConnection> relGroup = rels.get(bus);
				if (relGroup == null) {
					relGroup = new HashSet<VPLMBusConnection>(1);
					rels.put(bus, relGroup);
				}
				relGroup.add(rel);
			}
			return rels;

		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	@Deprecated
	public Map<VPLMBusObject, Set<VPLMBusConnection>> getAllRelatedObjects(
			String relName, String relWhere, String endTypePattern, String endWhere) throws VPLMIntegException {
		return getRelatedObjects(null, relName, relWhere, endTypePattern, endWhere);
	}

	@Override
	public Set<String> getInterfaces() throws VPLMIntegException {
		try {
			// Newlines are removed. Empty output gives an empty set rather than a set holding "",
			// which splitting an empty string would produce.
			final String interfacesDump = MqlUtil
					.mqlCommand(this.context, "print bus $1 select $2 dump $3;", this.getIdPhysical(), "interface", "|")
					.replace("\n", "");
			Set<String> interfaces = null;
			if (interfacesDump.isEmpty()) {
				interfaces = new HashSet<String>(0);
			}
			else {
				interfaces = new HashSet<String>(Arrays.asList(interfacesDump.split("\\|")));
			}
			return interfaces;
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public void addAsMajorRevision(String busName, int id) throws VPLMIntegException {
		try {
			this.adkLoader.getAdkObject(context).addAsMajorRevision(context, busName, id);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public Relationship connect(String relType, boolean isFromCall, VPLMBusObject bus) throws VPLMIntegException {
		try {
			// The other end is addressed by its ADK id, which can cost that handler an id lookup.
			// isFromCall is passed unchanged to BusinessObject.connect.
			return this.adkLoader.getAdkObject(context).connect(context, new RelationshipType(relType), isFromCall, new BusinessObject(bus.getIdForADK()));
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public VPLMBusObject change(String typeName, String busName, String busRevision, String busVault, String optionalPolicy)
			throws VPLMIntegException {
		BusinessObject bus = null;
		try {
			// change returns a BusinessObject that is updated and then wrapped in a new handler,
			// whose constructor queries its physical id. This handler keeps its own ids and cached
			// DomainObject.
			bus = this.adkLoader.getAdkObject(context).change(context, typeName, busName, busRevision, busVault,
					optionalPolicy);
			bus.update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context, bus);
	}

	public String getRevision() throws VPLMIntegException {
		return this.adkLoader.getAdkObject(context).getRevision();
	}

	public void promote() throws VPLMIntegException {
		try {
			this.adkLoader.getAdkObject(context).promote(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public void addAsMinorRevision(String majorRevisionBusName, int majorId) throws VPLMIntegException {
		try {
			this.adkLoader.getAdkObject(context).addAsMinorRevision(context, majorRevisionBusName, majorId);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void addInterface(String interfaceName) throws VPLMIntegException {
		try {
			// A null or empty interface name does nothing; adding and removing both go through MQL
			// on the physical id.
			if (interfaceName != null && !interfaceName.isEmpty())
				MqlUtil.mqlCommand(this.context, "mod bus $1 add interface $2;", this.getIdPhysical(), interfaceName);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	@Override
	public void removeInterface(String interfaceName) throws VPLMIntegException {
		try {
			if (interfaceName != null && !interfaceName.isEmpty())
				MqlUtil.mqlCommand(this.context, "mod bus $1 remove interface $2;", this.getIdPhysical(), interfaceName);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean matchWith(String expression) throws VPLMIntegException {
		try {
			// A null or empty expression matches every object. The MQL eval output, with newlines
			// removed, goes through Boolean.parseBoolean, so any output other than "true", in any
			// letter case, reads as false.
			if (null == expression || expression.isEmpty())
				return true;
			final String command = "eval expr $1 on bus $2;";
			return Boolean.parseBoolean(MqlUtil.mqlCommand(this.context, command, expression, this.getIdPhysical()).replace("\n",
					""));
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean matchWithTypes(String typeRoot) throws VPLMIntegException {
		// Unlike matchWith, an empty root gives false. Otherwise the test is "type.kindof[X]" for
		// root X, which is true for X and the types derived from it.
		if (typeRoot == null || typeRoot.isEmpty())
			return false;
		return matchWith("type.kindof[" + typeRoot + "]");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean matchWithInterfaces(String interfaceRoot) throws VPLMIntegException {
		// Same rule as matchWithTypes, but against the object's interfaces through
		// interface.kindof.
		if (interfaceRoot == null || interfaceRoot.isEmpty())
			return false;
		return matchWith("interface.kindof[" + interfaceRoot + "]");
	}

	public Policy getPolicy() throws VPLMIntegException {
		Policy policy = null;
		try {
			policy = this.adkLoader.getAdkObject(context).getPolicy(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return policy;
	}

	public String getNextMajorSequence() throws VPLMIntegException {
		try {
			return this.adkLoader.getAdkObject(context).getNextMajorSequence(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	public String getStateCurrentValue() throws VPLMIntegException {
		// Goes through getSelectableValue, so the first call can also cache the ADK id.
		return this.getSelectableValue("current");
	}

	public void setStateCurrentValue(String value) throws VPLMIntegException {
		try {
			this.adkLoader.getAdkObject(context).setState(context, value);
			this.adkLoader.getAdkObject(context).update(context);
		} catch (MatrixException me) {
			throw new VPLMIntegException(me);
		}
	}

	/**
	 * @return the first revision, or null if there is none.
	 */
	public VPLMBusObject getRevisionFirstObject() throws VPLMIntegException {
		final String selectStatementPhysicalId = "first.physicalid";
		final String selectStatementAdk = "first.id";
		// Both ids of the first revision are read in one call, so the new handler starts with its
		// ADK id known and skips a later lookup. An empty physical id means there is no first
		// revision.
		final Map<String, String> wsBusNames = this.getSelectablesValue(Arrays.asList(new String[] { selectStatementPhysicalId, selectStatementAdk }));
		final String firstBusPhysicalId = wsBusNames.get(selectStatementPhysicalId);
		final String firstBusADK = wsBusNames.get(selectStatementAdk);
		if (firstBusPhysicalId != null && !firstBusPhysicalId.isEmpty()) {
			return new VPLMBusObject(this.context, firstBusPhysicalId, firstBusADK);
		}
		else {
			return null;
		}
	}

	/**
	 * @return the previous revision, or null if there is none.
	 */
	public VPLMBusObject getRevisionPreviousObject() throws VPLMIntegException {
		// ENOVIA Versioning mechanism
		if (this.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
			// For PLMCoreReference kinds the previous revision comes from the version graph. The
			// entry whose physical id equals this one, ignoring case, is found, and its first
			// EVOLUTION ancestor is taken. The outer loop stops as soon as an ancestor id is set;
			// if none is found the result stays empty and null is returned. The new handler gets
			// only the physical id.
			String result = "";
			try {
				final IVersioningServices versioningServices = VersioningFactory.getVersioningServices();

				// Scan the version graph for the evolution ancestor of this object.
				List<ENOVersioningVersion> versions = versioningServices.getGraph(context, this.getIdPhysical());
				if (null != versions && !versions.isEmpty()) {
					for (ENOVersioningVersion version : versions) {
						if (version.getPhysicalId().equalsIgnoreCase(this.getIdPhysical())) {
							List<ENOVersioningAncestor> ancestors = version.getPrimaryVersionGraph();
							if (null != ancestors && !ancestors.isEmpty()) {
								for (ENOVersioningAncestor ver : ancestors) {
									if (ver.getType() == ENOVersioningSemanticRelationType.EVOLUTION) {
										result = ver.getAncestorPhyId();
										break;
									}
								}
							}
						}
						if (!result.isEmpty()) {
							break;
						}
					}
				}

			} catch (ENOVersioningException e) {
				throw new VPLMIntegException(e);
			}
			return result.isEmpty() ? null : new VPLMBusObject(context, result);
		}

		// Other types read the previous revision through the previous selectables, with the same
		// empty-means-none rule as getRevisionFirstObject.
		final String selectStatementPhysicalId = "previous.physicalid";
		final String selectStatementAdk = "previous.id";
		final Map<String, String> wsBusNames = this.getSelectablesValue(Arrays.asList(new String[] { selectStatementPhysicalId, selectStatementAdk }));
		final String previousBusPhysicalId = wsBusNames.get(selectStatementPhysicalId);
		final String previousBusADK = wsBusNames.get(selectStatementAdk);
		if (previousBusPhysicalId != null && !previousBusPhysicalId.isEmpty()) {
			return new VPLMBusObject(this.context, previousBusPhysicalId, previousBusADK);
		}
		else {
			return null;
		}
	}

	/**
	 * @return the next revision, or null if there is none.
	 */
	public VPLMBusObject getRevisionNextObject() throws VPLMIntegException {
		// ENOVersioning mechanism
		if (this.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
			// For versioned types, the latest version is found first. getAncestors then walks back
			// from it towards this object, inserting each version at the front, so busList[0] ends
			// as the version right after this one. Example: for the chain A to B to C to D with
			// this object A, lastId is D and the list is [D]. The walk adds C, then B, giving [B,
			// C, D], stops on reaching A, and B is returned.
			final String physicalId = this.getIdPhysical();
			List<VPLMBusObject> busList = new ArrayList<VPLMBusObject>();

			try {
				final IVersioningServices versioningServices = VersioningFactory.getVersioningServices();
				String lastId = VPLMBusObject.getLastVersionId(context, this);
				// getLastVersionId gives null when there is no candidate, or when the first
				// candidate is this object itself, so null here means no later version.
				if (lastId == null) {
					return null;
				}
				busList.add(new VPLMBusObject(this.context, lastId));
				List<ENOVersioningVersion> versions = versioningServices.getGraph(context, this.getIdPhysical());
				VPLMBusObject.getAncestors(context, busList, lastId, versions, physicalId, true);
			} catch (ENOVersioningException e) {
				throw new VPLMIntegException(e);
			}

			return busList.size() > 0 ? busList.get(0) : null;
		}

		final String selectStatementPhysicalId = "next.physicalid";
		final String selectStatementAdk = "next.id";
		final Map<String, String> wsBusNames = this.getSelectablesValue(Arrays.asList(new String[] { selectStatementPhysicalId, selectStatementAdk }));
		final String nextBusPhysicalId = wsBusNames.get(selectStatementPhysicalId);
		final String nextBusADK = wsBusNames.get(selectStatementAdk);
		if (nextBusPhysicalId != null && !nextBusPhysicalId.isEmpty()) {
			return new VPLMBusObject(this.context, nextBusPhysicalId, nextBusADK);
		}
		else {
			return null;
		}
	}

	/**
	 * Look for last object in created revisions.<br>
	 * * for PLMCoreReference use ENOVersioning services
	 * 
	 * @return the last revision, or null if none is found.
	 */
	public VPLMBusObject getRevisionLastObject() throws VPLMIntegException {
		/** Versioning mechanism ! */
		if (this.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
			// For versioned types, one request asks for the last version through evolution
			// relations only. If that request reports a last version, its version id is returned.
			// Otherwise the candidate ids are checked one by one as the loop below shows, and the
			// result stays null when none of them reports last.
			final IVersioningServices versioningServices;
			try {
				versioningServices = VersioningFactory.getVersioningServices();
			} catch (ENOVersioningException e1) {
				throw new VPLMIntegException(e1);
			}
			VPLMBusObject lastObjRevision = null;
			try {
				Map<String, IRequestLastVersion> requestLastVersion = new HashMap<String, IRequestLastVersion>();
				requestLastVersion.put(this.getIdPhysical(), versioningServices.newRequestLastVersion(this.getIdPhysical()));
				// The mask is built from EVOLUTION alone, so other semantic relations between
				// versions are not followed.
				int relMask = ENOVersioningSemanticRelationType
						.InitSemanticIntentMask(ENOVersioningSemanticRelationType.EVOLUTION);
				versioningServices.getLastVersions(this.context, relMask, requestLastVersion);

				IRequestLastVersion request = requestLastVersion.get(this.getIdPhysical());
				if (request.isLastVersion()) {
					String idPhysique = request.getVersionId();
					lastObjRevision = new VPLMBusObject(this.context, idPhysique);
				}
				else {
					Set<String> possibleNext = request.getCandidateVersionIds();
					for (String version : possibleNext) {
						// Each candidate is checked with a new request run through getLastVersions; if
						// several report last, the last one checked is kept.
						request = versioningServices.newRequestLastVersion(version);
						versioningServices.getLastVersions(this.context, relMask, Collections.singletonMap(version, request));
						if (request.isLastVersion()) {
							lastObjRevision = new VPLMBusObject(this.context, version);
						}
					}
				}
			} catch (ENOVersioningException e) {
				throw new VPLMIntegException(e);
			}
			return lastObjRevision;

		}

		/** By default ADK and BWS mechanism */
		final String selectStatementPhysicalId = "last.physicalid";
		// Other types read the last revision through the last selectables; an empty physical id
		// gives null.
		final String selectStatementAdk = "last.id";
		final Map<String, String> wsBusNames = this.getSelectablesValue(Arrays.asList(new String[] { selectStatementPhysicalId, selectStatementAdk }));
		final String lastBusPhysicalId = wsBusNames.get(selectStatementPhysicalId);
		final String lastBusADK = wsBusNames.get(selectStatementAdk);
		if (lastBusPhysicalId != null && !lastBusPhysicalId.isEmpty()) {
			return new VPLMBusObject(this.context, lastBusPhysicalId, lastBusADK);
		}
		else {
			return null;
		}
	}

	/**
	 * @return the best so far object, or null if there is none.
	 */
	public VPLMBusObject getBSFMinor() throws VPLMIntegException {
		// Reads the bestsofar selectables for both ids in one call; an empty physical id gives
		// null.
		final String selectStatementPhysicalId = "bestsofar.physicalid";
		final String selectStatementAdk = "bestsofar.id";
		final Map<String, String> wsBusNames = this.getSelectablesValue(Arrays.asList(new String[] { selectStatementPhysicalId, selectStatementAdk }));
		final String bsfBusPhysicalId = wsBusNames.get(selectStatementPhysicalId);
		final String bsfBusADK = wsBusNames.get(selectStatementAdk);
		if (bsfBusPhysicalId != null && !bsfBusPhysicalId.isEmpty()) {
			return new VPLMBusObject(this.context, bsfBusPhysicalId, bsfBusADK);
		}
		else {
			return null;
		}
	}

	public String getRevisionSequenceNumber(String revisionKw) throws VPLMIntegException {
		// The keyword goes through as a selectable name, so any selectable can be read here, and
		// an empty one gives "".
		return this.getSelectableValue(revisionKw);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasModifyAccess() throws VPLMIntegException {

		try {
			// Reads the access mask from the opened DomainObject and lets AccessUtil decide
			// read-write access. Any exception, including a failure to open the object, is
			// wrapped.
			return AccessUtil.hasReadWriteAccess(this.getHandlerForADK().getAccessMask(this.context));
		} catch (Exception e) {
			throw new VPLMIntegException(e);
		}

	}

	/**
	 * Used when both ids are already known, as for query rows, so no database call is made. The
	 * ADK id must be non-empty and free of spaces and commas; the loader constructor repeats that
	 * check.
	 */
	public VPLMBusObject(Context context_i, String physicalid_i, String adkid_i) {

		super(context_i, Keyword.Object);
		if (physicalid_i == null || physicalid_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input physical id is null or empty.");
		else if (adkid_i == null || adkid_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input object id is null or empty.");
		else if (adkid_i.contains(" ") || adkid_i.contains(","))
			throw new IllegalArgumentException(
					"Cannot get handler as input identifier is invalid (" + adkid_i + ").");
		this.adkLoader = new AdkLazyLoader(adkid_i);
		this.physicalid = physicalid_i;

	}

	/**
	 * @param adkid_i
	 *          The ADK object id (as returned by 'DomainObject.getObjectId(Context)') or the physical id of the
	 *          business object.
	 * @see com.calnera.apps.domain.DomainObject#getObjectId(Context)
	 */
	public VPLMBusObject(Context context_i, String adkid_i) throws VPLMIntegException {

		// Accepts either kind of id. A dotted input is taken as an ADK id and costs one MQL query
		// for the physical id. A plain physical id is stored as given with no query, so an unknown
		// id shows up only at the first database access.
		super(context_i, Keyword.Object);
		if (adkid_i == null || adkid_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input identifier id is null or empty.");
		this.adkLoader = new AdkLazyLoader(adkid_i);
		// An ADK object id contains dots, a physical id does not.
		this.physicalid = adkid_i.contains(".") ? getPhysicalIdFromAdkId(adkid_i) : adkid_i;
	}

	/**
	 * @param obj_i
	 *          The navigation object designating the business object.
	 */
	public VPLMBusObject(Context context_i, INavBusObject obj_i) throws CommonWebException {

		// The navigation object is cast to IOxIdentifiable. The physical id from its oxid fills
		// both the loader and the field, so no query is made.
		super(context_i, Keyword.Object);
		if (null == obj_i) {
			throw new IllegalArgumentException(
					"Cannot get handler over business object as input identifier id is null.");
		}
		final String physicalid_i = ((IOxIdentifiable) obj_i).getOxid().getPhysicalid();
		this.adkLoader = new AdkLazyLoader(physicalid_i);
		this.physicalid = physicalid_i;
	}

	public VPLMBusObject(Context context_i, BusinessObject obj_i) throws VPLMIntegException {
		super(context_i, Keyword.Object);
		if (null == obj_i) {
			throw new IllegalArgumentException(
					"Cannot get handler over business object as input ADK handler is null.");
		}
		// The ADK id comes from the BusinessObject and the physical id from one MQL query. That
		// query fails if the object has no physical id.
		final String adkid = obj_i.getObjectId();
		this.adkLoader = new AdkLazyLoader(adkid);
		this.physicalid = getPhysicalIdFromAdkId(adkid);

	}

	/**
	 * Gets a handler over the existing business object identified by its type, name, revision and vault.
	 * 
	 * @param type_i
	 *          The type of the business object.
	 * @param name_i
	 *          The name of the business object.
	 */
	public VPLMBusObject(Context context_i, String type_i, String name_i, String revision_i, String vault_i)
			throws VPLMIntegException {

		// Type and name must be non-empty; revision and vault go unchecked to the BusinessObject
		// constructor. The object is opened by its four-part key to get its ADK id, then the
		// physical id is queried.
		super(context_i, Keyword.Object);
		if (type_i == null || type_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input type is null or empty.");
		if (name_i == null || name_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input name is null or empty.");
		BusinessObject obj_i = null;
		try {
			obj_i = new BusinessObject(type_i, name_i, revision_i, vault_i);
			obj_i.open(context_i);

			final String adkid = obj_i.getObjectId();
			this.adkLoader = new AdkLazyLoader(adkid);
			this.physicalid = getPhysicalIdFromAdkId(adkid);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}

	}

	/**
	 * @deprecated Use 'VPLMBusObject.getObjectsByIds(Context,Collection<String>)'.
	 */
	@Deprecated
	public static Map<String, VPLMBusObject> findObjects(Context context,
			Collection<String> objectIds) throws VPLMIntegException {
		return VPLMBusObject.getObjectsByIds(context, objectIds);
	}

	/**
	 * Maps each input identifier (physical id or ADK object id) to its business object handler, or to null when no
	 * such object was found.
	 */
	public static Map<String, VPLMBusObject> getObjectsByIds(Context context,
			Collection<String> objectIds) throws VPLMIntegException {

		// Null or empty input gives an empty map without a query.
		if (objectIds == null || objectIds.isEmpty()) {
			return new HashMap<String, VPLMBusObject>(0);
		}
		BusinessObjectWithSelectList selectBusinessObjectData;
		try {
			final StringList selects = new StringList(new String[] { "physicalid", "id" });
			// One call reads physicalid and id for all inputs. Each row is then indexed under both
			// ids, so an input of either kind finds its handler.
			selectBusinessObjectData = BusinessObject.getSelectBusinessObjectData(context,
					objectIds.toArray(new String[objectIds.size()]), selects);
		} catch (MatrixException m) {
			throw new VPLMIntegException(m);
		}
		final Map<String, VPLMBusObject> physicalidToWSLite = new HashMap<String, VPLMBusObject>(
				objectIds.size());
		final Map<String, VPLMBusObject> adkIdToWSLite = new HashMap<String, VPLMBusObject>(
				objectIds.size());
		for (Iterator iterator = selectBusinessObjectData.iterator(); iterator.hasNext();) {
			BusinessObjectWithSelect searchedObject = (BusinessObjectWithSelect) iterator.next();
			final String physicalId = searchedObject.getSelectData("physicalid");
			final String adkId = searchedObject.getSelectData("id");
			final VPLMBusObject lite = new VPLMBusObject(context, physicalId, adkId);
			physicalidToWSLite.put(physicalId, lite);
			adkIdToWSLite.put(adkId, lite);
		}

		final Map<String, VPLMBusObject> result = new HashMap<String, VPLMBusObject>(
				objectIds.size());
		// The lookup tries the physical-id index first, then the ADK-id index. An input that
		// matched no row maps to null, and duplicate input strings give one entry.
		for (final String id : objectIds) {
			VPLMBusObject wsLite = physicalidToWSLite.get(id);
			if (wsLite == null) {
				wsLite = adkIdToWSLite.get(id);
			}
			result.put(id, wsLite);
		}
		return result;
	}

	/**
	 * Queries the business objects matching the given patterns. Empty or null patterns match everything.
	 * 
	 * @param type
	 *          type pattern
	 * @param name
	 *          name pattern
	 * @param revision
	 *          revision pattern
	 * @param vault
	 *          vault pattern, defaults to the custom query vaults of the type
	 */

	public static Set<VPLMBusObject> findObjects(Context context, String type, String name, String revision,
			String vault, String ENSWhereExpression, boolean expandType) throws VPLMIntegException {
		// An empty or null type, name or revision becomes the wildcard pattern, and owners are
		// always matched by the wildcard.
		try {

			final Query query = new Query();

			query.setBusinessObjectType(type == null || type.isEmpty() ? Pattern.getWildPattern() : type);
			query.setBusinessObjectName(name == null || name.isEmpty() ? Pattern.getWildPattern() : name);
			query.setBusinessObjectRevision(
					revision == null || revision.isEmpty() ? Pattern.getWildPattern() : revision);
			query.setOwnerPattern(Pattern.getWildPattern());
			// An empty vault falls back to the custom query vaults configured for the type, or to
			// the wildcard when none are configured.
			final String queryVaults = VPLMIntegrationEnvVariable.getCustomVaultsForQuery(context, type);
			final String defaultQueryVaults = queryVaults == null ? Pattern.getWildPattern() : queryVaults;
			query.setVaultPattern(vault == null || vault.isEmpty() ? defaultQueryVaults : vault);
			query.setWhereExpression(ENSWhereExpression == null || ENSWhereExpression.isEmpty() ? "" : ENSWhereExpression);
			query.setExpandType(expandType);

			final StringList selectList = new StringList(new String[] { "id", "physicalid" });

			// Each row brings id and physicalid, so each handler below is built with no further
			// query.
			final QueryIterator iter = query.getIterator(context, selectList, (short) 0);

			final Set<VPLMBusObject> result = new HashSet<>();
			while (iter.hasNext()) {
				final BusinessObjectWithSelect objectWithData = (BusinessObjectWithSelect) iter.next();
				final String adkid = objectWithData.getSelectData("id");
				final String physicalid = objectWithData.getSelectData("physicalid");
				result.add(new VPLMBusObject(context, physicalid, adkid));
			}
			// The iterator is closed before the query, after every row has been read.
			iter.close();
			query.close(context);
			return result;
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Creates a new new from a Policy with parameters and autoname option
	 * 
	 * @param policyName
	 *          name of the policy for the object. Should have access to the policy
	 * @param typeName
	 *          name of the type. Should have access to the type.
	 * @param name
	 *          name of the bus object
	 * @param vaultName
	 *          name of the vault
	 */
	public static VPLMBusObject createNew(Context context,
			String policyName, String typeName, String name, String vaultName) throws VPLMIntegException {
		try {
			// The display aliases of type and policy feed autoName. The revision is the policy's
			// first sequence value, or "" when it has none, and an empty vault becomes the
			// context's vault. The constructor takes the string autoName returns as an object id,
			// so a dotted value is resolved to its physical id.
			final String typeDspName = FrameworkUtil.getAliasForAdmin(context, "type", typeName, true);
			final String policyDspName = FrameworkUtil.getAliasForAdmin(context, "policy", policyName, true);
			final Policy policyB = new Policy(policyName);
			policyB.open(context);
			String defaultSequence = policyB.getFirstInSequence(context);
			if (null == defaultSequence)
				defaultSequence = "";
			final String autoName = autoName(context, typeName, typeDspName, name, policyDspName,
					(vaultName == null || vaultName.isEmpty() ? context.getVault().getName() : vaultName), defaultSequence,
					false, true);
			return new VPLMBusObject(context, autoName);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Creates a new new from a Policy with parameters and autoname option
	 * 
	 * @param policyName
	 *          name of the policy for the object. Should have access to the policy
	 * @param typeName
	 *          name of the type. Should have access to the type.
	 * @param name
	 *          name of the bus object
	 * @param autoNamePrefix
	 *          if the type of the VPLMBusObject has an autoName, we need to have
	 *          the prefix to pass this parameter In case the type should be
	 *          automatically renamed ( for example "CATPart")
	 * @param vaultName
	 *          name of the vault
	 */
	public static VPLMBusObject createNew(Context context,
			String policyName, String typeName, String name, String autoNamePrefix, String vaultName,
			String defaultSequence, boolean isAutoNameChecked) throws VPLMIntegException {
		try {
			// A null sequence is replaced by the policy's first sequence value, or "" if the
			// policy has none; a non-null value, even empty, is used as given.
			String sequence = defaultSequence;
			if (sequence == null) {
				final Policy policyB = new Policy(policyName);
				policyB.open(context);
				sequence = policyB.getFirstInSequence(context);
				if (null == sequence)
					sequence = "";
			}
			final String typeDspName = FrameworkUtil.getAliasForAdmin(context, "type", typeName, true);
			final String policyDspName = FrameworkUtil.getAliasForAdmin(context, "policy", policyName, true);

			String vault = (vaultName == null || vaultName.isEmpty()) ? context.getVault().getName() : vaultName;
			// With isAutoNameChecked, autoNamePrefix goes in the name slot of autoName and name is
			// ignored. Otherwise the object is created directly with name, sequence and vault
			// under policyName, then wrapped, which costs a physical id query.
			if (isAutoNameChecked) {
				String autoName = autoName(context, typeName, typeDspName, autoNamePrefix, policyDspName, vault, sequence,
						false, true);
				return new VPLMBusObject(context, autoName);
			}
			else {
				final BusinessObject newBO = new BusinessObject(typeName, name, sequence, vault);
				newBO.create(context, policyName);
				return new VPLMBusObject(context, newBO);
			}
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Creates a new VPLMBusObject using DomainObject API. The name is automatically
	 * generated if it is not precised.
	 * 
	 * @param policyName
	 *          name of the policy for the object. Should have access to the policy
	 * @param typeName
	 *          name of the type. Should have access to the type.
	 * @param name
	 *          name of the bus object
	 * @param defaultSequence
	 *          revision of the bus object, defaults to the first in sequence of the policy
	 * @param vaultName
	 *          name of the vault
	 */
	public static VPLMBusObject createNew(Context context,
			String policyName, String typeName, String name, String defaultSequence, String vaultName)
			throws VPLMIntegException {
		try {
			// A null name takes the autoName path with no prefix; any other name, even empty,
			// creates the object directly with that name. The sequence and vault defaults follow
			// the same rules as the overload above.
			String sequence = defaultSequence;
			if (sequence == null) {
				final Policy policyB = new Policy(policyName);
				policyB.open(context);
				sequence = policyB.getFirstInSequence(context);
				if (null == sequence)
					sequence = "";
			}
			String vault = (vaultName == null || vaultName.isEmpty()) ? context.getVault().getName() : vaultName;
			if (null == name) {
				final String typeDspName = FrameworkUtil.getAliasForAdmin(context, "type", typeName, true);
				final String policyDspName = FrameworkUtil.getAliasForAdmin(context, "policy", policyName, true);
				String autoName = autoName(context, typeName, typeDspName, null, policyDspName, vault, sequence, false,
						true);
				return new VPLMBusObject(context, autoName);
			}
			else {
				final BusinessObject newBO = new BusinessObject(typeName, name, sequence, vault);
				newBO.create(context, policyName);
				return new VPLMBusObject(context, newBO);
			}
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * @param policyName_i
	 *          Must be a valid policy for the newBus type.
	 * @param busType_i
	 *          The type given to the created business object.
	 * @return the handler over the created business object.
	 */
	public static VPLMBusObject createNew(Context context_i,
			String policyName_i, String typeName_i, String name_i, String revision_i, String busType_i,
			String vault_i, Visuals visuals_i, AttributeList attrList_i, String description_i, String owner_i,
			String organization_i, String project_i, String extraArg1_i, String extraArg2_i, int scope_i,
			int autoname_i, BusinessInterfaceList interfaces_i) throws VPLMIntegException {

		// mandatory parameters check.
		if (typeName_i == null || typeName_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input type is null or empty.");
		// All four mandatory checks run before any database call, so a bad argument throws
		// IllegalArgumentException with nothing created. Every remaining argument is passed
		// unchanged to BusinessObject.create, and the result is wrapped.
		if (name_i == null || name_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input name is null or empty.");
		if (revision_i == null || revision_i.isEmpty())
			throw new IllegalArgumentException(
					"Cannot get handler over business object as input revision is null or empty.");
		if (vault_i == null || vault_i.isEmpty())
			throw new IllegalArgumentException("Cannot get handler over business object as input vault is null or empty.");
		BusinessObject obj_o = null;
		try {
			obj_o = new BusinessObject(busType_i, name_i, revision_i, vault_i);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		try {
			obj_o.create(context_i, policyName_i, visuals_i, attrList_i, description_i, owner_i, organization_i,
					project_i, extraArg1_i, extraArg2_i, scope_i, autoname_i, interfaces_i);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context_i, obj_o);
	}

	/**
	 * Creates a copy of this object.
	 */
	public VPLMBusObject createClone(String policyName_i, String revision_i, String vault_i, boolean withAttachments)
			throws VPLMIntegException {
		BusinessObject clone = null;
		try {
			String revision = revision_i;
			// A null revision is replaced by the first sequence value of this object's own policy,
			// or "" when it has none. An empty vault becomes the context's vault.
			if (revision == null) {
				Policy policy = this.adkLoader.getAdkObject(context).getPolicy(context);
				policy.open(context);
				revision = policy.getFirstInSequence(context);
				if (null == revision) {
					revision = "";
				}
			}
			String vault = (vault_i == null || vault_i.isEmpty()) ? context.getVault().getName() : vault_i;
			clone = this.adkLoader.getAdkObject(context).clone(context, null, policyName_i, revision, vault,
					withAttachments);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context, clone);
	}

	/**
	 * Creates a copy of this object.
	 */
	public VPLMBusObject createClone(Visuals visuals_i,
			CloneParameters params_i) throws VPLMIntegException {
		BusinessObject clone = null;
		try {
			// Visuals and clone parameters go unchanged to the ADK clone call, and the clone is
			// wrapped with one physical id query.
			clone = this.adkLoader.getAdkObject(context).clone(context, visuals_i, params_i);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context, clone);
	}

	/**
	 * Revision without revise object data.
	 * 
	 * @param copyAttachments
	 */
	public VPLMBusObject createRevision(boolean copyAttachments)
			throws VPLMIntegException {
		BusinessObject revision = null;
		try {
			// reviseObject gives the new revision, which is updated and then wrapped; this handler
			// still designates the original object.
			revision = this.adkLoader.getAdkObject(context).reviseObject(context, copyAttachments);
			revision.update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context, revision);
	}

	public VPLMBusObject createObjRevision(Context context)
			throws VPLMIntegException {
		BusinessObject revision = null;
		try {
			// The context parameter shadows the inherited field, so each call here, including the
			// lookup for the new handler, runs in the given context. The new revision takes the
			// object's next sequence value and its current vault.
			String sequence = this.adkLoader.getAdkObject(context).getNextSequence(context);
			String vault = this.adkLoader.getAdkObject(context).getVault();
			revision = this.adkLoader.getAdkObject(context).revise(context, sequence, vault);
			revision.update(context);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return new VPLMBusObject(context, revision);
	}

	/**
	 * @param accessMask_i
	 *          One of the possible value of DomainConstants bit mask.
	 * @return True is the current user has the specified access right on this.
	 */
	public boolean checkAccess(short accessMask_i) throws VPLMIntegException {
		try {
			return this.adkLoader.getAdkObject(context).checkAccess(context, accessMask_i);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * @return True if the business object exists.
	 */
	public boolean exists() throws VPLMIntegException {
		// Builds a new DomainObject from the loader's current id on each call instead of using the
		// cached one. That id may still be a physical id.
		return this.adkLoader.isExists(this.context);
	}

	/**
	 * Delete this business (reference) object without delete connections or checked
	 * in files.
	 * 
	 * @see #disconnectAndDelete()
	 */
	@Override
	public void delete() throws VPLMIntegException {
		try {
			final String physicalIdentifier = getIdPhysical();
			// Deletes by physical id through MQL; the cached DomainObject is left as it is.
			MqlUtil.mqlCommand(this.context, "delete bus $1;", physicalIdentifier);
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/**
	 * Disconnect the business object (reference) from all their connections and
	 * delete this business object.
	 */
	public void disconnectAndDelete() throws VPLMIntegException {
		// Ingoing connections are removed first, then outgoing ones, and only then the object
		// itself. A failure in either removal throws before delete runs.
		removeIngoingRelatedEntity(null, null);
		removeOutgoingRelatedEntity(null, null);
		delete();
	}

	@Override
	public void setBasicReserveValue(boolean value, String reserver, String comment) throws VPLMIntegException {
		try {
			// true reserves: without a reserver name the ADK reserve call is used. With a name, an
			// MQL reserve names that user and addresses the object by ADK id, which can cost an id
			// lookup. A null or empty comment becomes "". false unreserves whatever reserver and
			// comment are given.
			if (value) {
				final String userComment = (comment == null || comment.isEmpty()) ? "" : comment;
				if (reserver == null || reserver.isEmpty())
					this.adkLoader.getAdkObject(context).reserve(context, userComment);
				else
					MqlUtil.mqlCommand(this.context, "mod bus $1 reserve user $2 comment $3 ;", this.getIdForADK(),
							reserver, userComment);
			}
			else {
				this.adkLoader.getAdkObject(context).unreserve(this.context);
			}
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	// Another version of autoName
	public static String autoName(final Context context, final String typeName, final String typeSymbol,
			final String name, final String policySymbol, final String vaultName, final String sequence,
			final boolean createNewGroup, final boolean setFixedGroup) throws FrameworkException {

		// A non-empty value from isODTIN sends naming through autoNameForODT, which also gets the
		// plain type name. Otherwise FrameworkUtil.autoName is called with the symbolic type and
		// policy names.
		String dsAutoname = VPLMIntegrationEnvVariable.isODTIN(context);
		String autoName = null;
		if (dsAutoname != null && !dsAutoname.isEmpty()) {
			autoName = VPLMIntegrationEnvVariable.autoNameForODT(context, typeName, typeSymbol, name, policySymbol,
					vaultName, sequence, createNewGroup, setFixedGroup);
		}
		else
			autoName = FrameworkUtil.autoName(context, typeSymbol, name, policySymbol, vaultName, sequence,
					createNewGroup, setFixedGroup);
		return autoName;
	}

	/**
	 * Asks the versioning services for the last evolution version of the child and takes the first
	 * candidate id in the set's iteration order. The result is null when there is no candidate, or
	 * when that candidate is the child itself.
	 */
	private static String getLastVersionId(Context context, VPLMBusObject child) throws VPLMIntegException {
		final String childPhysicalId = child.getIdPhysical();
		String lastId = null;

		try {
			final IVersioningServices versioningServices = VersioningFactory.getVersioningServices();

			// get the relaion mask for version
			final int relMask = ENOVersioningSemanticRelationType
					.InitSemanticIntentMask(ENOVersioningSemanticRelationType.EVOLUTION);

			// Create the request last version object
			final Map<String, IRequestLastVersion> requestLastVersion = new HashMap<String, IRequestLastVersion>();
			requestLastVersion.put(childPhysicalId, versioningServices.newRequestLastVersion(childPhysicalId));

			// Use Versioning Service to make the request
			versioningServices.getLastVersions(context, relMask, requestLastVersion);

			// get the request done before to get result into object
			final IRequestLastVersion request = requestLastVersion.get(childPhysicalId);

			// get the result
			final Iterator<String> versionLastId = request.getCandidateVersionIds().iterator();
			if (versionLastId != null && versionLastId.hasNext()) {
				final String itemId = versionLastId.next();
				lastId = (itemId.equals(childPhysicalId)) ? null : itemId;
			}
		} catch (ENOVersioningException enoversex) {
			throw new VPLMIntegException(enoversex);
		}

		return lastId;
	}

	/**
	 * Walks the evolution ancestors from lastId down to childPhysicalId (excluded), adding each one to busList.
	 */
	public static void getAncestors(Context context, List<VPLMBusObject> busList, String lastId,
			List<ENOVersioningVersion> versions, String childPhysicalId, boolean isFlattened)
			throws VPLMIntegException {
		if (lastId == null)
			return;
		// Follows the first evolution ancestor of the current version; any non-evolution ancestor
		// ends the walk. Reaching childPhysicalId, or an id that no version holds, ends it without
		// adding that id.
		final String currentId = lastId;
		// lastId is reset before the scan, so if no version holds currentId the recursive call
		// gets null and the walk stops.
		lastId = null;
		for (ENOVersioningVersion version : versions) {
			if (version.getPhysicalId().equals(currentId)) {
				List<ENOVersioningAncestor> ancestors = version.getPrimaryVersionGraph();

				if (ancestors == null || ancestors.isEmpty()) {
					lastId = null;
					break;
				}

				for (ENOVersioningAncestor ver : ancestors) {
					if (ver.getType() == ENOVersioningSemanticRelationType.EVOLUTION) {
						lastId = ver.getAncestorPhyId();
						if (lastId.equals(childPhysicalId)) {
							lastId = null;
							break;
						}
						if (isFlattened) {
							// Flattened mode inserts at the front, so the list runs from the
							// oldest version added up to the latest. Otherwise it appends:
							// starting from [D], the walk gives [B, C, D] when flattened and [D,
							// C, B] when not.
							busList.add(0, new VPLMBusObject(context, lastId));
						}

						else
							busList.add(new VPLMBusObject(context, lastId));
					}
					else {
						lastId = null;
					}
				}
				break;
			}
		}
		// Recurses with the updated id.
		getAncestors(context, busList, lastId, versions, childPhysicalId, isFlattened);

	}

	/** Lazy load support for context dependent ADK attribute(s) */
	private static class AdkLazyLoader {
		/**
		 * Stays null until the first getAdkObject call; after that the same instance is returned
		 * for the life of the loader.
		 */
		private DomainObject adkObj;

		/**
		 * Starts as the identifier given to the constructor. It is replaced by the ADK object id
		 * after loadAdkIdentifier or after any getSelectableValue call.
		 */
		private String id;

		AdkLazyLoader(String id_i) {
			this.adkObj = null;
			// Same rule as the three-argument handler constructor: the id must be non-empty and
			// hold no space or comma.
			if (id_i == null || id_i.isEmpty())
				throw new IllegalArgumentException(
						"Cannot get handler over business object as input identifier id is null or empty.");
			else if (id_i.contains(" ") || id_i.contains(","))
				throw new IllegalArgumentException(
						"Cannot get handler over business object as input identifier is invalid (" + id_i + ").");
			this.id = id_i;
		}

		boolean isExists(Context context_i) throws VPLMIntegException {
			try {
				return new DomainObject(this.id).exists(context_i);
			} catch (Exception e) {
				throw new VPLMIntegException(e);
			}
		}

		/** An ADK object id contains dots, a physical id does not. */
		boolean isAdkIdLoaded() {
			return this.id.contains("."); // xxx.xx.xx.xxx.xxxx
		}

		String getAdkId(Context context_i) throws VPLMIntegException {
			// The id is resolved at most once: after loading it contains dots, so later calls
			// return it at once.
			if (!this.isAdkIdLoaded())
				this.loadAdkIdentifier(context_i);
			return this.id;
		}

		DomainObject getAdkObject(Context context_i) throws VPLMIntegException {
			// loadAdkObject either sets adkObj or throws, so a successful call never returns null.
			if (this.adkObj == null)
				this.loadAdkObject(context_i);
			return this.adkObj;
		}

		/** Use MQL way; the ADK object id is read along with the selectable. */
		String getSelectableValue(Context context_i, String keyWord_i) throws VPLMIntegException {
			if (keyWord_i == null || keyWord_i.isEmpty())
				return "";
			// For the id selectable alone, the printed value itself becomes the new id.
			if ("id".equals(keyWord_i)) {
				try {
					final String val = MqlUtil.mqlCommand(context_i, "print bus $1 select $2 dump $3;", this.id, keyWord_i,
							"|");
					if ("id".equals(keyWord_i))
						this.id = val;
					return val;
				} catch (MatrixException ce) {
					throw new VPLMIntegException(ce);
				}
			}
			try {
				final String line = MqlUtil.mqlCommand(context_i, "print bus $1 select $2 $3 dump $4;", this.id, "id",
						keyWord_i, "|");
				if (line == null || line.isEmpty()) {
					throw new MatrixException("Unable to query object id of the business object '" + this.id + "'.");
				}
				final String[] parts = line.split("\\|");
				this.id = parts[0];
				return parts.length > 1 ? line.substring(this.id.length() + 1) : "";
			} catch (MatrixException ce) {
				throw new VPLMIntegException(ce);
			}
		}

		private void loadAdkIdentifier(Context context_i) throws VPLMIntegException {
			try {
				// Newlines are stripped and the result trimmed; empty output means no such object
				// and is raised as an error.
				final String idadk = MqlUtil.mqlCommand(context_i, "print bus $1 select $2 dump $3;", this.id, "id", "|")
						.replace("\n", "").trim();
				if (idadk.isEmpty()) {
					throw new MatrixException("Unable to query object id of the business object '" + this.id + "'.");
				}
				this.id = idadk;
			} catch (MatrixException e) {
				throw new VPLMIntegException(e);
			}
		}

		private void loadAdkObject(Context context_i) throws VPLMIntegException {

			String idADK = null;
			try {
				// The ADK id is resolved first, so the DomainObject is always built from the
				// dotted id. Any exception while resolving or opening is wrapped.
				idADK = getAdkId(context_i);
				this.adkObj = new DomainObject(idADK);
				this.adkObj.open(context_i);
			} catch (Exception e) {
				throw new VPLMIntegException(e);
			}
		}
	}

}

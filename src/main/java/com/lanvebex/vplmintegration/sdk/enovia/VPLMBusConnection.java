/*
 * Wraps one business connection in the platform database, keyed by its physical id, and reads or
 * changes it through MQL commands and the ADK Relationship API. Static methods build handlers in
 * bulk, either from a list of identifiers or from a type, vault and where query. Instance methods
 * delete the connection, manage its interfaces, evaluate expressions on it, set its basic
 * properties, read and write attributes and selectables, and read or reassign its two ends. A
 * nested loader holds the ADK id and the opened DomainRelationship and fills them on first use, so
 * one handler reuses both. Equality and hashing depend on the physical id alone.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.apps.domain.DomainRelationship;
import com.calnera.apps.domain.util.FrameworkException;
import com.calnera.apps.domain.util.MqlUtil;
import com.calnera.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.db.RelationshipWithSelect;
import matrix.db.RelationshipWithSelectList;
import matrix.util.MatrixException;
import matrix.util.Pattern;
import matrix.util.StringList;

/**
 * Each handler keeps an immutable physical id, used by most MQL commands and by equals and
 * hashCode, plus a loader for the ADK-side identifier and relationship, which are fetched lazily.
 */
public final class VPLMBusConnection extends VPLMBusEntity
{

  /**
   * Holds whatever identifier the handler was built with, either a physical id or an ADK id. It
   * replaces that identifier with the queried ADK id the first time one is needed, and it caches
   * the opened relationship.
   */
  private static class AdkLazyLoader {
    private String id;
    private DomainRelationship connection = null;

    /**
     * Null, empty, or any identifier containing a space or a comma is rejected here, before any
     * database call.
     */
    AdkLazyLoader(String adkId) {
      if (null == adkId || adkId.isEmpty()) {
        throw new IllegalArgumentException("Cannot get handler over business connection as input identifier id is null or empty.");
      }
      if (adkId.contains(" ") || adkId.contains(",")) {
        throw new IllegalArgumentException("Cannot get handler over business connection as input identifier is invalid (" + adkId + ").");
      }
      this.id = adkId;
    }

    /**
     * An identifier containing a dot is taken to be an ADK id already. A physical id without a dot
     * returns false, so the next getAdkId call runs a query.
     */
    boolean isAdkIdLoaded() {
      return id.contains(".");
    }

    /**
     * After a load, id holds the query result, so later calls skip the query as long as that
     * result contains a dot.
     */
    String getAdkId(Context context) throws VPLMIntegException
    {
      if (!isAdkIdLoaded())
        loadAdkIdentifier(context);
      return id;
    }

    /**
     * The first call resolves the ADK id, which may run a query, and opens the relationship. Later
     * calls return the same cached instance.
     */
    DomainRelationship getAdkConnection(Context context) throws VPLMIntegException
    {
      if (null == connection)
        loadAdkConnection(context);
      return connection;
    }

    /**
     * Serves a selectable and, as a side effect, refreshes id with the ADK id, so one query
     * returns both. For "id", the printed value is both the answer and the new id. Otherwise id
     * and the selectable are dumped together. Example: the output "12.34.56|Part" sets id to
     * "12.34.56" and returns "Part".
     */
    String getSelectableValue(Context context, String selectable) throws VPLMIntegException
    {
      if (null == selectable || selectable.isEmpty())
        return "";
      if ("id".equals(selectable))
        try {
          // The raw output becomes the new id, without the newline stripping and trimming that
          // loadAdkIdentifier applies.
          String result = MqlUtil.mqlCommand(context,"print connection $1 select $2 dump $3;", id, "id", "|");
          if ("id".equals(selectable))
            id = result;
          return result;
        } catch (MatrixException e) {
          throw new VPLMIntegException(e);
        }

      try {
        String result = MqlUtil.mqlCommand(context,"print connection $1 select $2 $3 dump $4;", id, "id", selectable, "|");
        // An empty result is raised as a MatrixException so that the catch below wraps it like any
        // other query failure.
        if (null == result || result.isEmpty())
          throw new MatrixException("Unable to query object id of the business connection '" + id + "'.");
        String buffer[] = result.split("\\|");
        id = buffer[0];
        // Everything after the first separator is returned, not just buffer[1]. A multi-valued
        // selectable such as "12.34|a|b" therefore gives "a|b". With no separator the result is
        // "".
        return buffer.length > 1 ? result.substring(id.length() + 1) : "";
      }
      catch (MatrixException e) {
        throw new VPLMIntegException(e);
      }
    }

    /**
     * Newlines are removed and the result is trimmed before use. An empty answer is treated as a
     * failed lookup and wrapped in VPLMIntegException.
     */
    private void loadAdkIdentifier(Context context) throws VPLMIntegException {
      try {
        String result = MqlUtil.mqlCommand(context, "print connection $1 select $2 dump $3;", id, "id", "|").replace("\n","").trim();
        if (result.isEmpty())
          throw new MatrixException("Unable to query connection id of the business connection '" + id + "'.");
        id = result;
      }
      catch (MatrixException e) {
        throw new VPLMIntegException(e);
      }

    }

    /**
     * Any exception, from resolving the id or from open, is wrapped in VPLMIntegException.
     */
    private void loadAdkConnection(Context context) throws VPLMIntegException {
      try {
        String adkId = getAdkId(context);
        connection = new DomainRelationship(adkId);
        connection.open(context);
      } catch (Exception e) {
        throw new VPLMIntegException(e);
      }
    }
  }

  private final String physicalid;
  private final AdkLazyLoader adkLoader;

  /**
   * Kept only as an alias and forwards unchanged to getConnections.
   */
  @Deprecated
  public static Map<String, VPLMBusConnection> findConnections(Context context, Collection<String> identifiers) throws VPLMIntegException {
    return getConnections(context, identifiers);
  }

  /**
   * Runs one bulk select of physicalid and id for all identifiers, then keys the result by each
   * input identifier as given. An identifier is looked up first among physical ids, then among ADK
   * ids. Example: inputs "P1" and "12.3" naming the same connection both map to equal handlers. An
   * identifier found in neither table maps to null.
   */
  public static Map<String, VPLMBusConnection> getConnections(Context context, Collection<String> identifiers) throws VPLMIntegException
  {
    // Null or empty input returns an empty map without touching the database.
    if (null == identifiers || identifiers.isEmpty())
      return new Hashtable<>(0);
    RelationshipWithSelectList relwsl;
    try {
      StringList subProperties = new StringList(new String[] { "physicalid", "id" });
      relwsl = Relationship.getSelectRelationshipData(context, identifiers.toArray(new String[identifiers.size()]), subProperties);
    } catch (MatrixException e) {
      throw new VPLMIntegException(e);
    }
    Map<String, VPLMBusConnection> handlerFromPIDsTable = new HashMap<>(identifiers.size());
    Map<String, VPLMBusConnection> handlerFromIDsTable = new HashMap<>(identifiers.size());
    // Every returned row gives one handler, indexed under both of its identifiers so that either
    // form of input identifier can be resolved below.
    for (Object object : relwsl) {
      RelationshipWithSelect rws = (RelationshipWithSelect) object;
      String pid = rws.getSelectData("physicalid");
      String id = rws.getSelectData("id");
      VPLMBusConnection handler = new VPLMBusConnection(context,pid,id);
      handlerFromPIDsTable.put(pid, handler);
      handlerFromIDsTable.put(id, handler);
    }
    Map<String, VPLMBusConnection> result = new HashMap<>(identifiers.size());
    for (String identifier : identifiers)
    {
      VPLMBusConnection handler = handlerFromPIDsTable.get(identifier);
      if (null == handler) {
        handler = handlerFromIDsTable.get(identifier);
      }
      result.put(identifier,handler);
    }
    return result;
  }

  /**
   * A null or empty type or vault becomes the wildcard pattern, and a null or empty where becomes
   * "", so every argument can be omitted. Records are separated by '$' and fields by '|'. Field 0
   * is skipped, and fields 1 and 2 are read as id and physical id. Example: the record
   * "x|12.3|ABC" yields a handler with id "12.3" and physical id "ABC".
   */
  public static Set<VPLMBusConnection> findConnections(Context context, String type, String where, String vault) throws VPLMIntegException {
    try {
      if (null == type || type.isEmpty())
        type = Pattern.getWildPattern();
      if (null == vault || vault.isEmpty())
        vault = Pattern.getWildPattern();
      if (null == where || where.isEmpty())
        where = "";
      String result = MqlUtil.mqlCommand(context,"query connection type $1 vault $2 where $3 select $4 $5 dump $6 recordsep $7;",
          type, vault, where, "id", "physicalid", "|", "$");
      // Newlines are stripped first, so only the '$' record separator splits records.
      result = result.replace("\n","").trim();
      if (result.isEmpty())
        return new HashSet<>(0);
      
      // Empty pieces, for example after a trailing '$', are skipped by the check below.
      String [] buffer = result.split("\\$");
      Set<VPLMBusConnection> handlers = new HashSet<>(buffer.length);
      for (String record : buffer) {
        if (!record.isEmpty()) {
          String id = record.split("\\|")[1];
          String pid = record.split("\\|")[2];
          handlers.add(new VPLMBusConnection(context, pid, id));
        }
      }
      
      return handlers;
    } catch (MatrixException e) {
      throw new VPLMIntegException(e);
    }
  }

  /**
   * No database call is made here. The physical id is required. The loader is seeded with the ADK
   * id when one is given, otherwise with the physical id, in which case the first ADK access runs
   * a query.
   */
  public VPLMBusConnection(Context context, String physicalid, String id)
  {
    super(context, Keyword.Connection);
    if (null == physicalid || physicalid.isEmpty())
      throw new IllegalArgumentException("Cannot get handler over connection as input physical id is null or empty.");
    this.adkLoader = new AdkLazyLoader((null != id && !id.isEmpty()) ? id : physicalid);
    this.physicalid = physicalid;
  }

  /**
   * Uses the relationship's name as its ADK id and queries the physical id immediately, so
   * construction fails if that lookup returns nothing.
   */
  public VPLMBusConnection(Context context, Relationship adkConnection) throws VPLMIntegException
  {
    super(context, Keyword.Connection);
    if (null == adkConnection)
      throw new IllegalArgumentException("Cannot get handler over connection as input ADK handler is null or empty.");
    String adkId = adkConnection.getName();
    this.adkLoader = new AdkLazyLoader(adkId);
    this.physicalid = getPhysicalIdFromAdkId(adkId);
  }

  /**
   * An identifier containing a dot is treated as an ADK id, and its physical id is queried. Any
   * other identifier is taken as the physical id without checking it.
   */
  public VPLMBusConnection(Context context, String platformIdentifier) throws VPLMIntegException
  {
    super(context, Keyword.Connection);
    if (null == platformIdentifier || platformIdentifier.isEmpty())
      throw new IllegalArgumentException("Cannot get handler over connection as input identifier is null or empty.");
    this.adkLoader = new AdkLazyLoader(platformIdentifier);
    this.physicalid = (platformIdentifier.contains("."))
                    ? getPhysicalIdFromAdkId(platformIdentifier)
                    : platformIdentifier;
  }

  /**
   * The argument must also implement IOxIdentifiable, or the cast throws ClassCastException. Only
   * the physical id is kept, so ADK access later runs a query.
   */
  public VPLMBusConnection(Context context, INavBusConnection navBusConnection) throws CommonWebException
  {
    super(context, Keyword.Connection);
    if (null == navBusConnection)
      throw new IllegalArgumentException("Cannot get handler over connection as input INavBusConnection is null.");
    this.physicalid = ((IOxIdentifiable) navBusConnection).getOxid().getPhysicalid();
    this.adkLoader = new AdkLazyLoader(physicalid);
  }

  /**
   * Deletes by physical id. The handler object stays usable in memory, but any later database call
   * on it targets a connection that no longer exists.
   */
  @Override
  public void delete() throws VPLMIntegException
  {
    try
    {
      String physicalid = getIdPhysical();
      MqlUtil.mqlCommand(context, "delete connection $1;", physicalid);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * One print returns all interfaces joined by '|'. Example: "IfA|IfB" becomes {IfA, IfB}. Blank
   * output gives an empty set.
   */
  @Override
  public Set<String> getInterfaces() throws VPLMIntegException
  {
    try
    {
      String physicalid = getIdPhysical();
      String interfaces = MqlUtil.mqlCommand(context, "print connection $1 select $2 dump $3;", physicalid, "interface", "|");
      interfaces = interfaces.replace("\n","").trim();
      return (interfaces.isEmpty())
           ? new HashSet<>(0)
           : new HashSet<>(Arrays.asList(interfaces.split("\\|")));
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * A null or empty interface name is ignored with no query.
   */
  @Override
  public void addInterface(String iface) throws VPLMIntegException
  {
    try
    {
      if (null == iface || iface.isEmpty())
        return;
      String physicalid = getIdPhysical();
      MqlUtil.mqlCommand(context, "mod connection $1 add interface $2;", physicalid, iface);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * Same null and empty rule as addInterface. The removal is applied by physical id.
   */
  @Override
  public void removeInterface(String iface) throws VPLMIntegException
  {
    try
    {
      if (null == iface || iface.isEmpty())
        return;
      String physicalid = getIdPhysical();
      MqlUtil.mqlCommand(context, "mod connection $1 remove interface $2;", physicalid, iface);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * An empty expression matches every connection and returns true without a query. Otherwise the
   * evaluation output must equal TRUE, ignoring case, after newline stripping and trimming.
   */
  @Override
  public boolean matchWith(String expression) throws VPLMIntegException
  {
    try
    {
      if (null == expression || expression.isEmpty())
        return true;
      String physicalid = getIdPhysical();
      String result = MqlUtil.mqlCommand(context, "eval expr $1 on rel $2;", expression, physicalid);
      result = result.replace("\n","").trim();
      return "TRUE".equalsIgnoreCase(result);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * Unlike matchWith, an empty type returns false. Example: "Foo" is checked as
   * "type.kindof[Foo]".
   */
  @Override
  public boolean matchWithTypes(String type) throws VPLMIntegException
  {
    if (null == type || type.isEmpty())
      return false;
    return matchWith("type.kindof[" + type + "]");
  }

  /**
   * An empty interface returns false. Otherwise the check is "interface.kindof[...]" evaluated
   * through matchWith.
   */
  @Override
  public boolean matchWithInterfaces(String iface) throws VPLMIntegException
  {
    if (null == iface || iface.isEmpty())
      return false;
    return matchWith("interface.kindof[" + iface + "]");
  }

  @Override
  public String getIdPhysical()
  {
    return physicalid;
  }

  /**
   * May run a query the first time if the handler was built from a physical id.
   */
  @Override
  public String getIdForADK() throws VPLMIntegException
  {
    return adkLoader.getAdkId(context);
  }

  @Override
  public Relationship getHandlerForADK() throws VPLMIntegException {
    return adkLoader.getAdkConnection(context);
  }

  /**
   * Reads the type from the opened relationship, so it opens the relationship on first call.
   */
  @Override
  public String getBasicTypeName() throws VPLMIntegException
  {
    return adkLoader.getAdkConnection(context).getTypeName();
  }

  /**
   * The date is converted with the inherited getSelectableValueAsString before it is written to
   * the originated field.
   */
  @Override
  public void setBasicCreationDate(Date creationDate) throws VPLMIntegException
  {
    try
    {
      String value = getSelectableValueAsString(context, creationDate);
      MqlUtil.mqlCommand(context, "modify connection $1 originated $2;",
          getIdPhysical(), value);
    }
    catch (FrameworkException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  @Override
  public void setBasicModificationDate(Date modificationDate) throws VPLMIntegException
  {
    try
    {
      String value = getSelectableValueAsString(context, modificationDate);
      MqlUtil.mqlCommand(context, "modify connection $1 modified $2;",
          getIdPhysical(), value);
    }
    catch (FrameworkException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * The owner name is passed through unchecked. The same applies to the organization and project
   * setters below.
   */
  @Override
  public void setBasicOwnerName(String ownerName) throws VPLMIntegException
  {
    try
    {
      MqlUtil.mqlCommand(context, "modify connection $1 owner $2;",
          getIdPhysical(), ownerName);
    }
    catch (FrameworkException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  @Override
  public void setBasicOrganizationName(String organizationName) throws VPLMIntegException
  {
    try
    {
      MqlUtil.mqlCommand(context, "modify connection $1 organization $2;",
          getIdPhysical(), organizationName);
    }
    catch (FrameworkException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  @Override
  public void setBasicProjectName(String projectName) throws VPLMIntegException
  {
    try
    {
      MqlUtil.mqlCommand(context, "modify connection $1 project $2;",
          getIdPhysical(), projectName);
    }
    catch (FrameworkException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * When the structure cache is ready, the cached wrapper's attribute map is checked first. If the
   * key is missing, or the cache is not ready, the value is read from the opened relationship and
   * the first returned element is used.
   */
  @SuppressWarnings("unchecked")
  @Override
  public String getAttributeValue(String attribute) throws VPLMIntegException
  {
    try {
      if (MdNavBusCollabFactory.isStructCacheReady(context)){
        // getBasicTypeName opens the ADK relationship, so even the cache path loads it.
        INavBusCollabConnection collabBusConnection  = MdNavBusCollabFactory.getINavBusCollabConnectionFromPhysicalID(context, this.getBasicTypeName(), this.physicalid);
        if (null != collabBusConnection.getAttributeInfo() && collabBusConnection.getAttributeInfo().containsKey(attribute))
          return (String)collabBusConnection.getAttributeInfo().get(attribute);
      }
      AttributeList attributes = adkLoader.getAdkConnection(context).getAttributeValues(context, new StringList(attribute), true);
      return ((Attribute)attributes.firstElement()).getValue();
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<String, String> getAttributesValue(Collection<String> attributes) throws VPLMIntegException
  {
    try
    {
      // On the cache path each attribute still goes through getAttributeValue, so names missing
      // from the cache fall back one by one. The map is sized from the names asked for, since the
      // wrapper may hold no attribute information yet.
      if (MdNavBusCollabFactory.isStructCacheReady(context) && null != attributes){
        INavBusCollabConnection collabBusConnection  = MdNavBusCollabFactory.getINavBusCollabConnectionFromPhysicalID(context, this.getBasicTypeName(), this.physicalid);
        Map<String,Object> collabAttributes = collabBusConnection.getAttributeInfo() ;
        Map<String, String> attributesValue = new HashMap<>(attributes.size());
        for (String attribute : attributes)
        {
          attributesValue.put(attribute,getAttributeValue(attribute));
        }
        return attributesValue;
      }else {
        AttributeList attributeList;
        // Null asks for every attribute of the connection. This happens only on this branch,
        // because the cache branch requires a non-null collection. An empty collection returns an
        // empty map.
        if (null == attributes)
          attributeList = adkLoader.getAdkConnection(context).getAttributeValues(context, true);
        else if (attributes.isEmpty())
          return new HashMap<>(0);
        else
          attributeList = adkLoader.getAdkConnection(context).getAttributeValues(context, new StringList(attributes.toArray(new String[attributes.size()])), true);

        // The result is keyed by the attribute names the database returns, not by the names that
        // were requested.
        Map<String, String> attributesValue = new HashMap<>(attributeList.size());
        for (Object object : attributeList)
        {
          Attribute attribute = (Attribute) object;
          attributesValue.put(attribute.getName(), attribute.getValue());
        }
        return attributesValue;
      }
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * Both calls act on the same cached relationship. update is called after the value is set on it.
   */
  @Override
  public void setAttributeValue(String attribute, String attributeValue) throws VPLMIntegException
  {
    try
    {
      adkLoader.getAdkConnection(context).setAttributeValue(context, attribute, attributeValue);
      adkLoader.getAdkConnection(context).update(context);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  @Override
  public void setAttributesValue(Map<String, String> attributesValue) throws VPLMIntegException
  {
    try
    {
      // A null or empty map is a no-op with no database access.
      if (null == attributesValue || attributesValue.isEmpty())
        return ;
      adkLoader.getAdkConnection(context).setAttributeValues(context, attributesValue);
      adkLoader.getAdkConnection(context).update(context);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * When the ADK id is not loaded yet, the loader's combined query returns the value and loads the
   * ADK id in the same call. Otherwise the value is printed by physical id and returned raw,
   * without trimming.
   */
  @Override
  public String getSelectableValue(String selectable) throws VPLMIntegException {
    if (null == selectable || selectable.isEmpty())
      return "";
    if (!adkLoader.isAdkIdLoaded())
      return adkLoader.getSelectableValue(context, selectable);
    try {
      return MqlUtil.mqlCommand(context,"print connection $1 select $2 dump $3;",
          physicalid, selectable, "|");
    } catch (MatrixException e) {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * Reuses the bulk method with this handler alone and returns the map it holds for this handler.
   */
  @Override
  public Map<String, String> getSelectablesValue(Collection<String> selectables) throws VPLMIntegException
  {
    if (null == selectables || selectables.isEmpty())
      return new Hashtable<>(0);
    Collection<VPLMBusConnection> input = Arrays.asList(this);
    Map<VPLMBusConnection, Map<String,String>> output = getSelectablesValue(context, input, selectables);
    return output.get(this);
  }

  /**
   * Runs one bulk select for all handlers' physical ids. Each returned row is mapped back to its
   * handler through its physicalid value. Each row's map contains every requested selectable, and
   * missing values become "". Null or empty selectables give each handler an empty map without a
   * query. Any failure is wrapped in VPLMIntegException.
   */
  public static Map<VPLMBusConnection, Map<String,String>> getSelectablesValue(
      Context context, Collection<VPLMBusConnection> connectionHandlers, Collection<String> selectables
      ) throws VPLMIntegException
  {
    if (null == connectionHandlers || connectionHandlers.isEmpty())
      return new Hashtable<>(0);
    Map<VPLMBusConnection, Map<String,String>> result = new Hashtable<>(connectionHandlers.size());
    try
    {
      if (null == selectables || selectables.isEmpty())
      {
        for (VPLMBusConnection handler: connectionHandlers)
        {
          Map<String,String> selectablesValue = new Hashtable<>(0);
          result.put(handler, selectablesValue);
        }
        return result;
      }

      // Null or empty names are left out of the query. The extra capacity allows for the appended
      // physicalid.
      StringList selectList = new StringList(selectables.size() + 2);
      for (String data : selectables) {
        if (null == data || data.isEmpty())
          continue;
        selectList.add(data);
      }
      // physicalid is always selected, even when the caller did not ask for it, because the rows
      // are matched back to handlers through it.
      if (!selectables.contains("physicalid"))
        selectList.addElement("physicalid");
      String[] connectionPids = new String[connectionHandlers.size()];
      Map<String, VPLMBusConnection> hdlPerPid = new Hashtable<>(connectionHandlers.size());
      Iterator<VPLMBusConnection> it = connectionHandlers.iterator();
      // The loop is bounded by the array length, which equals the collection size, so the iterator
      // is never advanced past its end.
      for (int i=0; i < connectionPids.length; i++)
      {
        VPLMBusConnection hdl = it.next();
        connectionPids[i] = hdl.getIdPhysical();
        hdlPerPid.put(connectionPids[i],hdl);
      }
      
      RelationshipWithSelectList relwsl;
      try {
        relwsl = Relationship.getSelectRelationshipData(context, connectionPids, selectList);
      } catch (MatrixException e) {
        throw new VPLMIntegException(e);
      }
      Iterator<RelationshipWithSelect>  rwsIter = relwsl.iterator();
      while (rwsIter.hasNext()) {
        RelationshipWithSelect rws = rwsIter.next();
        Map<String,String> selectablesValue = new Hashtable<>(selectables.size());
        Iterator<String> selectablesIter = selectables.iterator();
        while( selectablesIter.hasNext() ) {
          String selectable = selectablesIter.next();
          String value = rws.getSelectData(selectable);
          selectablesValue.put(selectable, ((value == null) ? "" : value));
        }
        // Handlers are looked up by the row's physical id. Handlers with equal physical ids share
        // one entry in hdlPerPid, and the last one wins.
        VPLMBusConnection hdlConnection = hdlPerPid.get(rws.getSelectData("physicalid"));
        result.put(hdlConnection, selectablesValue);
      }
    }
    catch(Exception exception) { throw new VPLMIntegException(exception); }
    return result;
  }

  /**
   * Runs a query on each call. Returns null when the backside is a connection rather than an
   * object.
   */
  public VPLMBusObject getBacksideObject() throws VPLMIntegException
  {
    VPLMBusEntity ent = getPointedEntity(Side.Backside);
    return (!(ent instanceof VPLMBusObject)) ? null : (VPLMBusObject) ent;
  }

  public VPLMBusEntity getBacksideEntity() throws VPLMIntegException
  {
    return getPointedEntity(Side.Backside);
  }

  /**
   * Returns null when the backside is an object rather than a connection.
   */
  public VPLMBusConnection getBacksideConnection() throws VPLMIntegException
  {
    VPLMBusEntity ent = getPointedEntity(Side.Backside);
    return (!(ent instanceof VPLMBusConnection)) ? null : (VPLMBusConnection) ent;
  }

  /**
   * Returns null when the foreside is a connection rather than an object.
   */
  public VPLMBusObject getForesideObject() throws VPLMIntegException
  {
    VPLMBusEntity ent = getPointedEntity(Side.Foreside);
    return (!(ent instanceof VPLMBusObject)) ? null : (VPLMBusObject) ent;
  }

  public VPLMBusEntity getForesideEntity() throws VPLMIntegException
  {
    return getPointedEntity(Side.Foreside);
  }

  public VPLMBusConnection getForesideConnection() throws VPLMIntegException
  {
    VPLMBusEntity ent = getPointedEntity(Side.Foreside);
    return (!(ent instanceof VPLMBusConnection)) ? null : (VPLMBusConnection) ent;
  }

  /**
   * Passing null deletes this connection, through setPointedEntity.
   */
  public void setForesideEntity(VPLMBusEntity entity) throws VPLMIntegException
  {
    setPointedEntity(Side.Foreside, entity);
  }

  public void setBacksideEntity(VPLMBusEntity entity) throws VPLMIntegException
  {
    setPointedEntity(Side.Backside, entity);
  }

  @Override
  public Map<VPLMBusObject, Set<VPLMBusConnection>> getOutgoingRelatedObjects(String type, String relationshipWhere, String pointedObjectType, String pointedObjectWhere) throws VPLMIntegException
  {
    return getRelatedObjects( Orientation.Outgoing, type, relationshipWhere, pointedObjectType, pointedObjectWhere );
  }

  @Override
  public Map<VPLMBusObject, Set<VPLMBusConnection>> getIngoingRelatedObjects(String type, String relationshipWhere, String pointingObjectType, String pointingObjectWhere) throws VPLMIntegException
  {
    return getRelatedObjects( Orientation.Ingoing, type, relationshipWhere, pointingObjectType, pointingObjectWhere );
  }

  /**
   * Merges the ingoing and outgoing lookups. An object found on both sides gets the union of its
   * connection sets.
   */
  @Override
  public Map<VPLMBusObject, Set<VPLMBusConnection>> getAllRelatedObjects(String type, String relationshipWhere, String objectType, String objectWhere) throws VPLMIntegException
  {
    Map<VPLMBusObject, Set<VPLMBusConnection>> result = getRelatedObjects( Orientation.Ingoing, type, relationshipWhere, objectType, objectWhere );
    for (Map.Entry<VPLMBusObject, Set<VPLMBusConnection>> entry : getRelatedObjects( Orientation.Outgoing, type, relationshipWhere, objectType, objectWhere ).entrySet())
      result.computeIfAbsent(entry.getKey(), key -> new HashSet<>()).addAll(entry.getValue());
    return result;
  }

  /**
   * Reserving with a user name runs an MQL command on the ADK id. Reserving without one calls the
   * relationship's own reserve. Unreserving ignores both the user name and the comment.
   */
  @Override
  public void setBasicReserveValue(boolean isOn, String userName, String comment) throws VPLMIntegException
  {
    try
    {
      if (isOn)
      {
        // A missing comment becomes an empty one.
        if (null == comment || comment.isEmpty())
          comment = "";
        if (null != userName && !userName.isEmpty())
          MqlUtil.mqlCommand(context, "mod connection $1 reserve user $2 comment $3 ;", 
              getIdForADK(), userName, comment);
        else
          adkLoader.getAdkConnection(context).reserve(context, comment);
      } else
        adkLoader.getAdkConnection(context).unreserve(context);
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * Dumps the side's "all", ".physicalid" and "rel.physicalid" values. The line is used only when
   * it splits into exactly two fields: a one-character marker followed by the ADK id, then the
   * physical id. Example: "R12.34|ABC" yields a connection with id "12.34" and physical id "ABC".
   * Any other leading character yields an object. Any other field count throws.
   */
  VPLMBusEntity getPointedEntity(Side side) throws VPLMIntegException
  {
    try
    {
      String physicalid = getIdPhysical();
      String result = MqlUtil.mqlCommand(context, "print connection $1 select $2 $3 $4 dump $5;",
                                      new String[] { physicalid, side.keyword + "all", side.keyword + ".physicalid", side.keyword + "rel.physicalid", "|" });
      result = result.replace("\n","");
      VPLMBusEntity entity = null;
      String[] buffers = result.split("\\|");
      if (!result.isEmpty() && 2 == buffers.length)
      {
        String pid = buffers[1];
        String id = buffers[0].substring(1);
        if ('R' == buffers[0].charAt(0))
          entity = new VPLMBusConnection(context, pid, id);
        else
          entity = new VPLMBusObject(context, pid, id);
      }
      if (null == entity)
        throw new VPLMIntegException("Unable to get entity on " + side.keyword + " side of following connection.\n" + this);
      return entity;
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * A null entity deletes this whole connection. Otherwise the side keyword gets a "rel" suffix
   * when the new end is a connection, and the end is set by physical id.
   */
  void setPointedEntity(Side side, VPLMBusEntity entity) throws VPLMIntegException
  {
    try
    {
      String physicalid = getIdPhysical();
      if (null == entity)
        this.delete();
      else
      {
        String ptPhysicalid = entity.getIdPhysical();
        MqlUtil.mqlCommand(context, "modify connection $1 $2 $3 ;",
            new String[] { physicalid, side.keyword + ((entity instanceof VPLMBusConnection) ? "rel" : ""), ptPhysicalid });
      }
    }
    catch (MatrixException e)
    {
      throw new VPLMIntegException(this, e);
    }
  }

  /**
   * The output is trimmed, and an empty physical id is raised as VPLMIntegException, so callers
   * never receive a blank value.
   */
  private String getPhysicalIdFromAdkId(String adkIdentifier) throws VPLMIntegException {
    String physicalid;
    try {
      physicalid = MqlUtil.mqlCommand(context,"print connection $1 select $2 dump $3;",
          adkIdentifier, "physicalid", "|");
      physicalid = physicalid.replace("\n","").trim();
    } catch (MatrixException e) {
      throw new VPLMIntegException(e);
    }
    if (null == physicalid || physicalid.isEmpty())
      throw new VPLMIntegException("Unable to query physical id of the connection '" + adkIdentifier + "'.");
    return physicalid;
  }
  
  /**
   * Groups the matching connections by the object at their destination end. The object filter is
   * built from the type and the where clause together. Example: "Part" and "attribute[X]==1" give
   * "type.kindof[Part] && (attribute[X]==1)". With no type the where clause is dropped, and every
   * object matches.
   */
  private Map<VPLMBusObject, Set<VPLMBusConnection>> getRelatedObjects(Orientation orientation, String relationshipType, String relationshipWhere, String objectType, String objectWhere) throws VPLMIntegException {
    Set<VPLMBusConnection> relatedConnections = getConnections(orientation, relationshipType, relationshipWhere);
    if (relatedConnections.isEmpty())
      return new Hashtable<>(0);
    Map<VPLMBusObject, Set<VPLMBusConnection>> result = new Hashtable<>(relatedConnections.size());
    String objectIdKey = orientation.destination.keyword + ".id";
    String objectPidKey = orientation.destination.keyword + ".physicalid";
    Collection<String> subProperties = Arrays.asList(new String[] { objectIdKey, objectPidKey });
    String objectSelector = (null == objectType || objectType.isEmpty())
      ? ""
      : "type.kindof[" + objectType + "]" + ((null == objectWhere || objectWhere.isEmpty())
          ? ""
          : " && (" + objectWhere + ")");
    // Rejected physical ids are remembered, so each object is evaluated against the selector at
    // most once.
    Set<String> unmatchingObjects = new HashSet<>(relatedConnections.size());
    Map<VPLMBusConnection, Map<String, String>> connectionSubProperties = getSelectablesValue(context, relatedConnections, subProperties);
    
    for (Map.Entry<VPLMBusConnection, Map<String, String>> entry: connectionSubProperties.entrySet())
    {
      String adkId = entry.getValue().get(objectIdKey);
      String physicalid = entry.getValue().get(objectPidKey);
      // Rows with no destination physical id, such as a connection whose end is another
      // connection, are skipped.
      if ((null == physicalid || physicalid.isEmpty()))
        continue;
      if (unmatchingObjects.contains(physicalid))
        continue;
      VPLMBusObject objectHandler = new VPLMBusObject(context, physicalid, adkId);
      // When result already holds an equal object handler, the connection joins its set without
      // running the selector again.
      Set<VPLMBusConnection> handlers = result.get(objectHandler);
      if (null != handlers) {
        handlers.add(entry.getKey());
        continue;
      }
      if (!objectHandler.matchWith(objectSelector))
      {
        unmatchingObjects.add(physicalid);
        continue;
      }
      handlers = new HashSet<>(1);
      handlers.add(entry.getKey());
      result.put(objectHandler,handlers);
    }
    return result;
  }

  /**
   * The relationship is opened if needed. Any failure, including from opening it, is wrapped in
   * VPLMIntegException.
   */
  @Override
  public boolean hasModifyAccess() throws VPLMIntegException
  {
    try
    {
      short requestedCheck = 1;
      return getHandlerForADK().checkAccess(context, requestedCheck);
    } catch (Exception e) {
      throw new VPLMIntegException(e);
    }
  }
  
  /**
   * Never throws, and falls back to the bare physical id whenever a query fails. In trace mode the
   * output looks like "A ---- T id : P ---->B" for a connection of type T and physical id P from A
   * to B. Otherwise it looks like "(N|1) -- T--> (M|2) ".
   */
  @Override
  public String toString() {
    if (null == physicalid)
      return "Handler under construction...";
    if (VPLMIntegrationEnvVariable.isSyncTraceActivateWithPhysicalId(context)) {
      try {
        Collection<String> selectables = Arrays.asList(new String[] {
            "type", "physicalid", "from.physicalid", "to.physicalid"});
        Map<String, String> data = getSelectablesValue(selectables);
        StringBuilder sb = new StringBuilder();
        sb.append("-- ").append(data.get("type")).append(" id : ").append(data.get("physicalid")).append(" ---->");
        // An empty from.physicalid (the end is a connection) sends this branch to a second query
        // for the backside entity.
        String backside = (!data.get("from.physicalid").isEmpty())
                        ? data.get("from.physicalid") + " --"
                        : getBacksideEntity().getIdPhysical();
        String foreside = (!data.get("to.physicalid").isEmpty())
            ? "" + data.get("to.physicalid")
            : getForesideEntity().getIdPhysical();
        return backside + sb.toString() + foreside;
      } catch (Exception e) {
        // Do not propagate exception
      }
    }
    else {
      try {
        Collection<String> selectables = Arrays.asList(new String[] {
            "type",
            "fromrel.type", "from.name",   "from.revision", 
            "torel.type",   "to.name",     "to.revision"
        });
        Map<String, String> data = getSelectablesValue(selectables);
        // A missing value gives a NullPointerException that the catch absorbs, so the method then
        // returns the bare physical id.
        if (data.size() >= 3) {
          StringBuilder sb = new StringBuilder();
          sb.append("-- ").append(data.get("type")).append("-->");
          String backside = (!data.get("fromrel.type").isEmpty())
                          ? "- " + data.get("fromrel.type") + " -+"
                          : "(" + data.get("from.name") + "|" + data.get("from.revision") + ") ";
          String foreside = (!data.get("torel.type").isEmpty())
                          ? "+- " + data.get("torel.type") + " -"
                          : " (" + data.get("to.name") + "|" + data.get("to.revision") + ") ";
          return backside + sb.toString() + foreside;
        }
      } catch (Exception e) {
        // Do not propagate exception
      }
    }
    return physicalid;
  }

  /**
   * Returns the printed history. If the query fails it returns the loader's default Object string,
   * and any other failure returns the exception's text.
   */
  @Override
  public String toStringHistory() {
    try {
      if (null == adkLoader || null == physicalid)
        return "Instance under construction...";
      try
      {
        return MqlUtil.mqlCommand(context, "print connection $1 select $2", this.getIdPhysical(), "history");
      }
      catch (MatrixException e)
      {
        return this.adkLoader.toString();
      }
    } catch (Exception e) {
      return e.toString();
    }
  }
  
  /**
   * Uses only the physical id, which matches how equals compares two handlers.
   */
  @Override
  public int hashCode()
  {
    return physicalid.hashCode();
  }
  /**
   * A String equal to the physical id also counts as equal. A Relationship is resolved with one
   * query, and a failed lookup gives false.
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (null == o)
      return false;
    if (o instanceof String)
      return physicalid.equals(o);
    if (o instanceof VPLMBusConnection)
      return physicalid.equals(((VPLMBusConnection) o).getIdPhysical());
    if (o instanceof Relationship) {
      try {
        String pid = getPhysicalIdFromAdkId(((Relationship) o).getName());
        return physicalid.equals(pid);
      } catch (VPLMIntegException e) {
        return false;
      }
    }
    return false;
  }
}

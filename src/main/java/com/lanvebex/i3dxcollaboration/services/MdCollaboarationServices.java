/*
 * Builds collaboration trees from the server and fills them with data. Expansion starts at a root
 * wrapper and walks its outgoing connections. Each connection is wrapped through the factory, and
 * the walk recurses into every end that is a collaboration object, recording that end as a target
 * node of its parent. A set of physical ids keeps any object from being expanded twice in one
 * walk, which also ends cycles. Attribute information for an object or connection is all its
 * attributes plus type, name, revision and physical id. The navigation variants read it only for
 * wrappers that still lack it.
 */
package com.lanvebex.i3dxcollaboration.services;

import com.lanvebex.i3dxcollaboration.itf.IMdCollaborationServices;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabConnection;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabTree;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusEntity;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Collaboration services over the factory's trees: structures are expanded through the outgoing
 * connections of their objects, and the attribute information of each wrapper (its attributes
 * with its type, name, revision and physical id) is read with the SDK handlers.
 */
public class MdCollaboarationServices implements IMdCollaborationServices {

	/**
	 * These basics are added after the attributes, so they overwrite any attribute key with the
	 * same name.
	 */
	private static final List<String> BASICS = Arrays.asList("type", "name", "revision", "physicalid");

	/**
	 * One new tree for the context, made once: each given object is one of its roots and its own
	 * tree root, and is expanded into it; a negative depth expands the whole structure.
	 */
	@Override
	public List<INavBusTree> expandStructure(Context context, Set<INavBusCollabObject> businessObjects, short depth,
			boolean isImpacted, boolean isDefaultExpand) throws VPLMIntegException {
		// Only the first root creates a tree, and later roots join it, so the list holds at most
		// one tree; an empty input gives an empty list.
		final List<INavBusTree> lTrees = new ArrayList<>();
		for (INavBusCollabObject lRoot : businessObjects) {
			if (lTrees.isEmpty())
				lTrees.add(MdNavBusCollabFactory.createNavBusCollabTree(context, lRoot, true));
			else {
				// This cast needs the factory's tree to be an INavBusCollabTree, or it throws
				// ClassCastException.
				final INavBusCollabTree lTree = (INavBusCollabTree) lTrees.get(0);
				lTree.addNode(lRoot);
				lTree.setTreeRoot(lRoot);
			}
			lRoot.setTreeRoot(lRoot);
			// Each root gets a new expanded set, so an object reachable from two roots is expanded
			// once under each.
			expand(context, lRoot, depth, new HashSet<>());
		}
		return lTrees;
	}

	private void expand(Context context, INavBusCollabObject node, int depth, Set<String> expanded) throws VPLMIntegException {
		final String lPhysicalId = node.getOxid().getPhysicalid();
		// Depth drops by one per level. Starting at 2, the walk covers the root's connections and
		// its children's, and grandchildren are attached but get 0 and stop. A negative start
		// never reaches 0, so only the expanded set ends the walk. The add call is also the
		// visited check.
		if (0 == depth || !expanded.add(lPhysicalId))
			return;
		for (VPLMBusConnection lConnection : new VPLMBusObject(context, lPhysicalId).getOutgoingConnections(null, null)) {
			final INavBusCollabConnection lEdge;
			try {
				// The connection is read again through the navigation provider by its physical id
				// so the factory can wrap it, and provider failures become VPLMIntegException.
				final INavBusConnection lNav = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context,
						new Oxid(lConnection.getIdPhysical(), null, BaseKind.connection));
				lEdge = MdNavBusCollabFactory.createNavBusCollabConnection(context, lNav);
			} catch (CommonWebException e) {
				throw new VPLMIntegException(e);
			}
			// Ends that are not collaboration objects, null included, are neither attached nor
			// expanded.
			if (lEdge.getTo() instanceof INavBusCollabObject) {
				final INavBusCollabObject lChild = (INavBusCollabObject) lEdge.getTo();
				// The child is attached before the recursion checks whether it was already
				// expanded, so it is recorded under every parent that reaches it.
				node.setTargetNodes(lChild);
				expand(context, lChild, depth - 1, expanded);
			}
		}
	}

	@Override
	public void fetchRelAttributeInformation(Context context, Set<INavBusCollabConnection> connectionInfo,
			boolean bRelationshipInfo) throws VPLMIntegException {
		// Each wrapper's attribute information is replaced with a fresh read, even if it already
		// has some.
		for (INavBusCollabConnection lConnection : connectionInfo)
			lConnection.setAttributeInfo(readInformation(new VPLMBusConnection(context, lConnection.getOxid().getPhysicalid(), null)));
	}

	@Override
	public void fetchBOAttributeInformation(Context context, List<INavBusCollabObject> listBO, boolean bRelationshipInfo)
			throws VPLMIntegException {
		for (INavBusCollabObject lObject : listBO)
			lObject.setAttributeInfo(readInformation(new VPLMBusObject(context, lObject.getOxid().getPhysicalid())));
	}

	private static Map<String, Object> readInformation(VPLMBusEntity entity) throws VPLMIntegException {
		// Copying into a new HashMap lets the basics be added without writing into the map the SDK
		// returned.
		final Map<String, Object> lInfo = new HashMap<>(entity.getAttributesValue(null));
		lInfo.putAll(entity.getSelectablesValue(BASICS));
		return lInfo;
	}

	/**
	 * The tree's wrappers of the connections get their attribute information, read once.
	 */
	@Override
	public void getNavigationRelsInformation(Context context, Set<INavBusConnection> connection, boolean bRelationshipInfo)
			throws VPLMIntegException {
		// Because this is a set of wrappers, a wrapper reached through two connections is fetched
		// only once.
		final Set<INavBusCollabConnection> lMissing = new HashSet<>();
		for (INavBusConnection lConnection : connection) {
			final INavBusCollabConnection lWrapper = MdNavBusCollabFactory.getINavBusCollabConnection(context, lConnection);
			// Connections the factory has no wrapper for are skipped, and so are wrappers that
			// already hold attribute information.
			if (null != lWrapper && null == lWrapper.getAttributeInfo())
				lMissing.add(lWrapper);
		}
		fetchRelAttributeInformation(context, lMissing, bRelationshipInfo);
	}

	@Override
	public void getNavigationBOsInformation(Context context, List<INavBusCollabObject> listBO) throws VPLMIntegException {
		final List<INavBusCollabObject> lMissing = new ArrayList<>();
		for (INavBusCollabObject lObject : listBO) {
			final INavBusCollabObject lWrapper = MdNavBusCollabFactory.getINavBusCollabObject(context, lObject);
			if (null != lWrapper && null == lWrapper.getAttributeInfo())
				lMissing.add(lWrapper);
		}
		fetchBOAttributeInformation(context, lMissing, false);
	}

	/**
	 * Each connection's physical id gives the physical ids of its from, its to and itself.
	 */
	@Override
	public Map<String, List<Object>> analyzeConnections(Context context, Set<INavBusCollabConnection> connections,
			Map<String, List<Object>> connectionInfo) throws VPLMIntegException {
		for (INavBusCollabConnection lConnection : connections) {
			final String lId = lConnection.getOxid().getPhysicalid();
			// For example, a connection c from a to b gives c -> [a, b, c], and an end that is not
			// a collaboration object puts null in its slot. Entries go into the caller's map,
			// which is returned, and overwrite any earlier entry for c.
			connectionInfo.put(lId, Arrays.asList(physicalId(lConnection.getFrom()), physicalId(lConnection.getTo()), lId));
		}
		return connectionInfo;
	}

	private static String physicalId(Object end) {
		return end instanceof INavBusCollabObject ? ((INavBusCollabObject) end).getOxid().getPhysicalid() : null;
	}

	/**
	 * The children are expanded into the context's tree, made with the first child as root (and
	 * its own tree root) when there is none.
	 */
	@Override
	public INavBusCollabTree getDataBaseStructureInformation(Context context, Set<INavBusCollabObject> chlidTemporis,
			short depth, boolean isImpacted, boolean isDefaultExpand) throws VPLMIntegException {
		// Reuses the tree the factory already holds for the context; null means no tree has been
		// made yet.
		INavBusCollabTree lTree = MdNavBusCollabFactory.getNavBusCollabTree(context);
		final Set<String> lExpanded = new HashSet<>();
		for (INavBusCollabObject lChild : chlidTemporis) {
			// Only the first child creates the tree and becomes a tree root; later children are
			// added as nodes but not as tree roots.
			if (null == lTree) {
				lTree = MdNavBusCollabFactory.createNavBusCollabTree(context, lChild, false);
				lChild.setTreeRoot(lChild);
			}
			lTree.addNode(lChild);
			// One expanded set is shared across all the children, unlike expandStructure, so an
			// object reached from an earlier child is not expanded again.
			expand(context, lChild, depth, lExpanded);
		}
		return lTree;
	}
}

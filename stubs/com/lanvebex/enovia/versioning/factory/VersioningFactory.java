// Stand-in for the host PLM server API: the versioning services over the version links of the in-memory server.
package com.lanvebex.enovia.versioning.factory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IRequestLastVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningAncestor;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.lanvebex.enovia.versioning.util.ENOVersioningVersion;

import matrix.db.Context;
import matrix.db.Server;
import matrix.db.Server.Item;
import matrix.util.MatrixException;

/**
 * addVersions makes, for each request, the new version of its ancestor object, linked to it by the
 * requested kind; getGraph lists the versions linked to an object with their ancestor links;
 * getLastVersions answers, for each request, the newest versions reached through the masked links.
 */
public class VersioningFactory {

	public static IVersioningServices getVersioningServices() throws ENOVersioningException {
		return new Services();
	}

	static class AddRequest implements IRequestAddVersion {
		final Map<String, ENOVersioningSemanticRelationType> ancestors;
		String newVersionId;

		AddRequest(Map<String, ENOVersioningSemanticRelationType> ancestorLinks) {
			ancestors = ancestorLinks;
		}

		@Override
		public String getNewVersionId() {
			return newVersionId;
		}
	}

	static class LastRequest implements IRequestLastVersion {
		final String physicalId;
		final Set<String> candidates = new LinkedHashSet<>();
		boolean last;

		LastRequest(String versionPhysicalId) {
			physicalId = versionPhysicalId;
		}

		@Override
		public boolean isLastVersion() {
			return last;
		}

		@Override
		public String getVersionId() {
			return physicalId;
		}

		@Override
		public Set<String> getCandidateVersionIds() {
			return candidates;
		}
	}

	static class Services implements IVersioningServices {

		@Override
		public IRequestAddVersion newRequestAddVersion(String newVersionName,
				Map<String, ENOVersioningSemanticRelationType> ancestors) {
			return new AddRequest(ancestors);
		}

		@Override
		public void addVersions(Context context, Map<String, IRequestAddVersion> requests) throws ENOVersioningException {
			Server server = context.getServer();
			try {
				for (IRequestAddVersion request : requests.values()) {
					AddRequest add = (AddRequest) request;
					for (Map.Entry<String, ENOVersioningSemanticRelationType> ancestor : add.ancestors.entrySet()) {
						Item source = server.getObject(ancestor.getKey());
						add.newVersionId = server.revise(context, source, null, source.getVault(), ancestor.getValue().name())
								.getPhysicalId();
					}
				}
			} catch (MatrixException e) {
				throw new ENOVersioningException(e);
			}
		}

		@Override
		public List<ENOVersioningVersion> getGraph(Context context, String physicalId) throws ENOVersioningException {
			Server server = context.getServer();
			List<ENOVersioningVersion> graph = new ArrayList<>();
			try {
				for (Item version : server.versionFamily(server.getObject(physicalId))) {
					List<ENOVersioningAncestor> ancestors = new ArrayList<>();
					if (version.getAncestor() != null)
						ancestors.add(new ENOVersioningAncestor(version.getAncestor().getPhysicalId(),
								ENOVersioningSemanticRelationType.valueOf(version.getAncestorKind())));
					graph.add(new ENOVersioningVersion(version.getPhysicalId(), ancestors));
				}
			} catch (MatrixException e) {
				throw new ENOVersioningException(e);
			}
			return graph;
		}

		@Override
		public IRequestLastVersion newRequestLastVersion(String physicalId) {
			return new LastRequest(physicalId);
		}

		@Override
		public void getLastVersions(Context context, int relationMask, Map<String, IRequestLastVersion> requests)
				throws ENOVersioningException {
			Server server = context.getServer();
			try {
				for (IRequestLastVersion request : requests.values()) {
					LastRequest lastRequest = (LastRequest) request;
					List<Item> reached = new ArrayList<>();
					reached.add(server.getObject(lastRequest.physicalId));
					for (int i = 0; i < reached.size(); i++)
						for (Item version : server.versionFamily(reached.get(i)))
							if (version.getAncestor() == reached.get(i) && !reached.contains(version) && (relationMask
									& ENOVersioningSemanticRelationType.InitSemanticIntentMask(
											ENOVersioningSemanticRelationType.valueOf(version.getAncestorKind()))) != 0)
								reached.add(version);
					lastRequest.candidates.clear();
					for (Item version : reached) {
						boolean leaf = true;
						for (Item other : reached)
							leaf &= other.getAncestor() != version;
						if (leaf)
							lastRequest.candidates.add(version.getPhysicalId());
					}
					lastRequest.last = reached.size() == 1;
				}
			} catch (MatrixException e) {
				throw new ENOVersioningException(e);
			}
		}
	}
}

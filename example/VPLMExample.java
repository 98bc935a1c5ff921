/*
 * Runs one session through the SDK in a fixed order. Two objects are created, the first is edited,
 * promoted and revised, then linked to the second, and each step prints what the server returns. A
 * reporter is then keyed to the first object's physical id before any counts or messages go into
 * it, which is what lets the per-root detail be looked up by that id at the end.
 */
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.calnera.vplmintegrationitf.util.VPLMIntegrationReporter;
import com.calnera.vplmintegrationitf.util.VPLMxIntegrationPublicUtilities;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/**
 * Creates two business objects on a stand-in server, changes and revises one, links them, prints
 * what it reads back, then the collaboration report of what it did and that report as JSON.
 */
public class VPLMExample {

	/**
	 * These selectables are read by print, and the same strings are the keys of the map it reads
	 * back.
	 */
	private static final List<String> BASICS = Arrays.asList("type", "name", "revision", "current");

	public static void main(String[] args) throws Exception {
		Context context = new Context("example");

		VPLMBusObject product = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Bike", "B", null);
		VPLMBusObject part = VPLMBusObject.createNew(context, "Development Part", "Part", "Wheel", null, null);
		print("created", product);
		print("created", part);

		// Description, owner, interface and state are all changed before the read below, so one
		// selectables call shows all four; the attribute selectable wraps its name in
		// attribute[...].
		product.setAttributeValue("PLMEntity.V_description", "A bike");
		product.setBasicOwnerName("Designer");
		product.addInterface("SynchroEBOMExt");
		product.promote();
		System.out.println("changed  " + product.getSelectablesValue(Arrays.asList("attribute[PLMEntity.V_description]", "owner", "interface", "current")));
		// The returned revision is what gets printed; the product variable still holds the object
		// created above, so the link below starts from that object.
		print("revised", product.createRevision(false));

		VPLMBusConnection link = product.addOutgoingRelatedEntity("Part Specification", part, null, null);
		// The connection runs from product (backside) to part (foreside), and is printed in that
		// order.
		System.out.println("linked   " + link.getBacksideObject() + " -> " + link.getForesideObject());
		// Keys are the related objects, each mapped to the set of connections reaching it; only
		// the keys are printed.
		Map<VPLMBusObject, Set<VPLMBusConnection>> related = product.getOutgoingRelatedObjects("Part Specification", null, null, null);
		System.out.println("related  " + related.keySet());

		VPLMIntegrationReporter reporter = new VPLMIntegrationReporter();
		reporter.setCurrentRootID(product.getIdPhysical());
		// Processed is raised twice against a single request, once for each created object.
		reporter.incrNumRequests();
		reporter.incrNumProcessed();
		reporter.incrNumProcessed();
		reporter.setcounterInfo("Object created", "VPMReference", 1);
		reporter.setcounterInfo("Object created", "Part", 1);
		reporter.reportMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Notify.StructureAlreadyCollaborated", "Bike");
		// The detailed report maps each root id to its message lists; get returns null when the
		// product's id has no entry, and the Hashtable copy below then throws
		// NullPointerException.
		Map<String, List<String>> report = reporter.getDetailedMessageReport(context).get(product.getIdPhysical());
		System.out.println("report   " + report);
		// The JSON transform takes a Hashtable, which rejects null keys and values.
		Hashtable<String, Object> table = new Hashtable<>(report);
		System.out.println("json     " + VPLMxIntegrationPublicUtilities.transformCollaborationReportToJSON(context, table));
	}

	/**
	 * Prints the label, then type, name, revision and current state, all read in one selectables
	 * call.
	 */
	private static void print(String what, VPLMBusObject object) throws Exception {
		Map<String, String> values = object.getSelectablesValue(BASICS);
		System.out.println(what + "  " + values.get("type") + " " + values.get("name") + " " + values.get("revision") + " "
				+ values.get("current"));
	}
}

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/**
 * Creates two business objects on a stand-in server, changes and revises one, links them and
 * prints what it reads back.
 */
public class VPLMExample {

	private static final List<String> BASICS = Arrays.asList("type", "name", "revision", "current");

	public static void main(String[] args) throws Exception {
		Context context = new Context("example");

		VPLMBusObject product = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Bike", "B", null);
		VPLMBusObject part = VPLMBusObject.createNew(context, "Development Part", "Part", "Wheel", null, null);
		print("created", product);
		print("created", part);

		product.setAttributeValue("PLMEntity.V_description", "A bike");
		product.setBasicOwnerName("Designer");
		product.addInterface("SynchroEBOMExt");
		product.promote();
		System.out.println("changed  " + product.getSelectablesValue(Arrays.asList("attribute[PLMEntity.V_description]", "owner", "interface", "current")));
		print("revised", product.createRevision(false));

		VPLMBusConnection link = product.addOutgoingRelatedEntity("Part Specification", part, null, null);
		System.out.println("linked   " + link.getBacksideObject() + " -> " + link.getForesideObject());
		Map<VPLMBusObject, Set<VPLMBusConnection>> related = product.getOutgoingRelatedObjects("Part Specification", null, null, null);
		System.out.println("related  " + related.keySet());
	}

	private static void print(String what, VPLMBusObject object) throws Exception {
		Map<String, String> values = object.getSelectablesValue(BASICS);
		System.out.println(what + "  " + values.get("type") + " " + values.get("name") + " " + values.get("revision") + " "
				+ values.get("current"));
	}
}

package com.lanvebex.vplmintegration.sdk.enovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

import matrix.db.Context;

class VPLMBusObjectTest {

	@Test
	void createdObjectIsReadBack() throws Exception {
		Context context = new Context("VPLMBusObjectTest.created");
		VPLMBusObject object = VPLMBusObject.createNew(context, "VPLM_SMB", "VPMReference", "Frame", null, null);
		Map<String, String> values = object.getSelectablesValue(Arrays.asList("type", "name", "revision", "current"));
		assertEquals("VPMReference", values.get("type"));
		assertEquals("Frame", values.get("name"));
		assertEquals("A", values.get("revision"));
		assertEquals("IN_WORK", values.get("current"));
	}
}

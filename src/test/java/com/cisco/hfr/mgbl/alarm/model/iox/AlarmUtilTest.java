package com.cisco.hfr.mgbl.alarm.model.iox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.model.AlarmFilterImpl;

import org.junit.Test;

/**
 * The rules the alarm models rest on: the severity and state names of the XML agent and the CLI
 * and their codes (which colour the shelf and fill the viewers), the state filter, and when the
 * sources of a filter must be matched on the client.
 */
public class AlarmUtilTest {

	@Test
	public void severityAndStateNamesMapToTheirCodesAndBack() {
		String[] xml = { "Informational", "Notice", "Warning", "Error", "Critical", "Alert", "Emergency" };
		for (byte code = 1; code <= 7; code++) {
			assertEquals(code, AlarmUtil.getAlarmMappingByString(xml[code - 1]).byteValue());
			assertEquals(xml[code - 1], AlarmUtil.mapSeverityToXML(code));
		}
		assertEquals("critical", AlarmUtil.mapSeverityToCLI((byte) 5));
		assertEquals("emergencies", AlarmUtil.mapSeverityToCLI((byte) 7));
		assertNull(AlarmUtil.getAlarmMappingByString("Major"));
		for (byte state = 0; state <= 2; state++)
			assertEquals(state, AlarmUtil.getAlarmMappingByString(AlarmUtil.mapStateToXML(state)).byteValue());
	}

	@Test
	public void stateFilterAndClientSideSourceFiltering() {
		AlarmFilterImpl filter = new AlarmFilterImpl();
		assertFalse(AlarmUtil.filterOnState(filter, (byte) 0));
		filter.setStateList(new byte[] { 0, 2 });
		assertTrue(AlarmUtil.filterOnState(filter, (byte) 2));
		assertFalse(AlarmUtil.filterOnState(filter, (byte) 1));

		// The agent filters on one card; the NE itself needs no filter, anything else the client does.
		assertFalse(AlarmUtil.needsClientSideSourceFiltering(filter));
		filter.setSourceIDList(new String[] { "//ne" });
		assertFalse(AlarmUtil.needsClientSideSourceFiltering(filter));
		filter.setSourceIDList(new String[] { "//ne/Rack.0/Slot.FT0/Card.0" });
		assertFalse(AlarmUtil.needsClientSideSourceFiltering(filter));
		filter.setSourceIDList(new String[] { "//ne/Rack.0/Slot.FT0" });
		assertTrue(AlarmUtil.needsClientSideSourceFiltering(filter));
		filter.setSourceIDList(new String[] { "//ne/Rack.0/Slot.FT0/Card.0", "//ne/Rack.0/Slot.0/Card.0" });
		assertTrue(AlarmUtil.needsClientSideSourceFiltering(filter));
	}
}

package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The source of an alarm (a node ID of the router) maps to the object ID of the inventory entity
 * that the shelf colours and the viewers name.
 */
public class ASRPPCObjectMapperTest {

	@Test
	public void alarmSourcesMapToTheirCardsOrToTheNE() {
		ASRPPCObjectMapper mapper = new ASRPPCObjectMapper();
		assertEquals("//ne/Rack.0/Slot.RSP0/Card.0", mapper.getCWIIDFromNodeID("ne", "0/RSP0/CPU0"));
		assertEquals("//ne/Rack.0/Slot.FT0/Card.0", mapper.getCWIIDFromNodeID("ne", "0/FT0/SP"));
		assertEquals("//ne/Rack.0/Slot.1/Card.0/SubSlot.2/Spa.0", mapper.getCWIIDFromNodeID("ne", "0/1/2"));
		assertEquals("//ne/Rack.0/Slot.0/Card.0", mapper.getCWIIDFromNodeID("ne", "LC/0/0/CPU0"));
		assertEquals("//ne", mapper.getCWIIDFromNodeID("ne", "0/RSP0"));
		assertEquals("//ne", mapper.getCWIIDFromNodeID("ne", "0/RSP0/MEM"));
	}
}

/*
 * Parses "show interfaces" text into key-value records with a shared static parser and then adds a
 * location to each record. The parser has three line matchers: the header line yields name, state
 * and line state, and the other two yield the MTU and the encapsulation. Logical interfaces take
 * the primary RP's rack, slot and instance, falling back to 0, RP0 and CPU0 when that lookup gives
 * null. Physical interfaces take their location from the parsed interface name.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.CLIShowProtocolHelper;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.InterfaceName;
import com.cisco.hfr.mgbl.model.ParagraphTextBlockParser;
import com.cisco.hfr.mgbl.model.TextBlock;
import com.cisco.hfr.mgbl.util.EntityUtils;

public class InterfaceCLIShowProtocolHelper extends CLIShowProtocolHelper {

	private static ParagraphTextBlockParser mParser = new ParagraphTextBlockParser();

	static {
		// The three groups map in order to the three paths; because the state classes exclude
		// commas, the interface state ends before ", line protocol".
		mParser.addMatcher("^(\\S+) is ([\\w\\s]+), line protocol is ([\\w\\s]+)",
				new String[] { "//Interface/InterfaceTable/InterfaceName",
				"//Interface/InterfaceTable/InterfaceState",
				"//Interface/InterfaceTable/InterfaceLineState"}, true);
		mParser.addMatcher("^\\s+MTU (\\d+) bytes,.*", new String[] { "//Interface/InterfaceTable/MTU" }, true);
		mParser.addMatcher("^\\s+Encapsulation (\\S+),.*", new String[] { "//Interface/InterfaceTable/Encapsulation" }, true);
	}



	public InterfaceCLIShowProtocolHelper(IModelManager modelManager) {
		super(modelManager);
	}

	@Override
	protected final String getSelfName() {
		return "InterfaceCLIShowProtocolHelper";
	}

	@Override
	protected final IKeyValueRecord[] parseCommandOutput(TextBlock data) {
		// Parse original data to get nodeID
		IKeyValueRecord[] result = mParser.parseCommandOutput(data);
		// Add the location data to each record
		if (result != null) {
			IAlphaNodeID primaryRP = null;
			// The flag ensures the primary RP is looked up at most once per call, even when it
			// returns null, however many logical interfaces the output has.
			boolean primaryRPLookedup = false;
			for (int i = 0; i < result.length; i++) {
				// E.g.
				// MgmtEth0/RSP0/CPU0/0 is administratively down, line
				// protocol is down
				String name = (String) result[i].get("//Interface/InterfaceTable/InterfaceName");
				String rack = null;
				String slot = null;
				String instance = null;

				InterfaceName ifName = new InterfaceName(name);
				if (ifName.isLogicalInterface()) {
					if (!primaryRPLookedup) {
						primaryRP = EntityUtils.getNodeIDForPrimaryRP();
						primaryRPLookedup = true;
					}
					if (primaryRP == null) {
						// Fall back to the default location
						getLogger().writeErrorMessage(
								getSelfName() + " " + "primaryRP is null, " + " use default for " + name);
						rack = "0";
						slot = "RP0";
						instance = "CPU0";
					} else {
						rack = primaryRP.getRackID();
						slot = primaryRP.getSlotID();
						instance = primaryRP.getInstanceID();
					}
				} else {
					rack = ifName.getRackStr();
					slot = ifName.getSlotStr();
					instance = ifName.getModule();
					// Any module that does not start with "CPU" is replaced by CPU0, so every
					// record's instance names a CPU.
					if (!instance.startsWith("CPU"))
					{
						instance = "CPU0";
					}
				}
				result[i].put("//Interface/LocationViewTable/Rack", rack);
				result[i].put("//Interface/LocationViewTable/Slot", slot);
				result[i].put("//Interface/LocationViewTable/Instance", instance);
			}
		}
		return result;
	}

}

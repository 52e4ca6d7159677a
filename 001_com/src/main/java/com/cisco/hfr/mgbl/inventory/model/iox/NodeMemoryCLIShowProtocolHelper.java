/*
 * Turns memory text from a CLI show command into key-value records: one static parser, set up once
 * with line patterns each tied to record paths, serves every instance through parseCommandOutput.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.model.CLIShowProtocolHelper;
import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ParagraphTextBlockParser;
import com.cisco.hfr.mgbl.model.TextBlock;

public class NodeMemoryCLIShowProtocolHelper extends CLIShowProtocolHelper {
	 

	private static ParagraphTextBlockParser mParser = new ParagraphTextBlockParser();

	static {
		// E.g. "node:  node0_RP0_CPU0" yields Rack "0", Slot "RP0" and InstanceID "CPU0"; because
		// \w also matches "_", the last underscore splits slot from instance.
		mParser.addMatcher("^node:\\s+node(\\d+)_(\\w+)_(\\w+)$",
				new String[] { "//NodeMemory/NodeMemoryTable/Rack",
							   "//NodeMemory/NodeMemoryTable/Slot",
							   "//NodeMemory/NodeMemoryTable/InstanceID" }, true);

		// Matches separator lines made only of dashes and maps them to no paths.
		mParser.addMatcher("^\\-+$", new String[] {}, true);

		mParser.addMatcher("^\\s?Physical Memory:\\s+(\\d+)M total\\s+\\((\\d+)M available\\)",
				new String[] {"//NodeMemory/NodeMemoryTable/TotalMemory"}, true);
		
		// Paths are listed in capture-group order, e.g. "  Application Memory : 3500M (2000M
		// available)" gives 3500 and 2000.
		mParser.addMatcher("^\\s+Application Memory\\s+:\\s+(\\d+)M\\s+\\((\\d+)M available\\)",
				new String[] {	"//NodeMemory/NodeMemoryTable/ApplicationMemory", 
								"//NodeMemory/NodeMemoryTable/AvailableMemory" }, true); 
	}

	public NodeMemoryCLIShowProtocolHelper(IModelManager aModelManager) {
		super(aModelManager);
	}

	@Override
	protected final String getSelfName() {
		return "NodeMemoryCLIShowProtocolHelper";
	}

	 
	@Override
	protected final IKeyValueRecord[] parseCommandOutput(TextBlock aTextBlock) {
		return mParser.parseCommandOutput(aTextBlock);
	}

}

package com.cisco.hfr.mgbl.alphanumericdisplay.model.iox;

import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_DISPLAYMODE;
import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_LOCKSTATUS;
import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_MESSAGE;

import com.cisco.hfr.mgbl.model.CLIShowProtocolHelper;
import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.TextBlock;

/**
 * AlphaDisplayCLIProtocolHelper
 *
 */
public class AlphaDisplayCLIProtocolHelper extends CLIShowProtocolHelper
{
	// static, so can be shared
	private static AlphaDisplayTableTextBlockParser mParser = new AlphaDisplayTableTextBlockParser(
			new String[]
			{
				null,//the key column is the nodeID column! (will be treated as a special case)
				HIERARCHY_MESSAGE, 
				HIERARCHY_DISPLAYMODE, 
				HIERARCHY_LOCKSTATUS
			}
			,new int[]
			 {
				0, 
				21, 
				35, 
				45 
			 }
			);
	
	/**
	 * @param modelManager IModelManager
	 */
	public AlphaDisplayCLIProtocolHelper(IModelManager modelManager)
	{
		super(modelManager);
	}

	/* Abstract methods from CLIShowProtocolHelper */
	protected final String getSelfName()
	{
		return "AlphaDisplayCLIShowProtocolHelper";
	}
	
	protected final IKeyValueRecord[] parseCommandOutput(TextBlock tb)
	{
		// The parser is static and shared by every helper. Its columns start at positions 0, 21,
		// 35 and 45. The first column has a null filter because it is the node ID, which the
		// parser splits into rack, slot and instance.
		return mParser.parseCommandOutput(tb);
	}

}

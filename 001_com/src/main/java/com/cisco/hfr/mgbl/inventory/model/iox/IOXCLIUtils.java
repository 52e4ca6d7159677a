/*
 * Runs CLI commands through the CLIModel held by ModelManager and parses the platform listing to
 * mark active RPs. getInventoryString returns the raw command output. initializePrimaryRPs feeds
 * it "show platform", picks lines that contain the active-RP marker, extracts a node ID from each,
 * maps that ID to a CWI ID, and flags the matching Card in the caller's map as redundancy-active.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.inventory.model.Card;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashMap;
import java.util.StringTokenizer;

public class IOXCLIUtils {

	private static ElementLogger sLogger = new ElementLogger("IOXCLIUtils");

	public static String getInventoryString(final String cliString, final Object requestObject) throws ElementException {
		String retVal = "";
		try {
			// The command is sent with a transaction lock under the "MAIN" name, and the request
			// object is passed through unchanged.
			retVal = ((ICLIModel) ModelManager.instance().getModelByName("CLIModel")).sendCLIWithTransactionLock("MAIN", cliString, false, false, requestObject).getOutput();
		} catch (final ElementException ex) {
			sLogger.writeException(ex);
			throw ex;
		} catch (final Exception ex1) {
			sLogger.writeException(ex1);
			// Non-ElementException failures are wrapped so getRealException yields the original
			// cause.
			throw new ElementException("Error while retrieving the output of \"" + cliString + "\".") {
				public Throwable getRealException() {
					return ex1;
				}
			};
		}
		return retVal;
	}

	public static void initializePrimaryRPs(final HashMap entityMap) throws ElementException {
		
		final String showPlatformOutput = getInventoryString(IOXCLIConstants.SHOW_PLATFORM, null);
		// StringTokenizer skips empty tokens between consecutive newlines, so each line has at
		// least one character for charAt(0).
		final StringTokenizer showPlatformTokenizer = new StringTokenizer(showPlatformOutput, "\n");
		final HashMap inventoryMap = new HashMap();
		String currentLine = null;
		while (showPlatformTokenizer.hasMoreTokens()) {
			currentLine = showPlatformTokenizer.nextToken();
			sLogger.writeDebugMessage("Line : " + currentLine);
			// Only lines starting with a digit are treated as node rows; headers and separators
			// are skipped.
			if (Character.isDigit(currentLine.charAt(0))) {
				sLogger.writeDebugMessage("Line is a line card rack node line");
				final int rpLocation = currentLine.indexOf(IOXCLIConstants.ACTIVE_RP_STR);
				if (rpLocation > -1) {
					// Text before the marker is cut at its last space and then trimmed; for
					// "0/RP0/CPU0  RP(Active)" the prefix "0/RP0/CPU0  " is cut at index 11 to
					// "0/RP0/CPU0 ", then trimmed to "0/RP0/CPU0".
					String lcRackNodeStr = currentLine.substring(0, rpLocation);
					final int lastSpace = lcRackNodeStr.lastIndexOf(" ");
					if (lastSpace > -1) {
						lcRackNodeStr = lcRackNodeStr.substring(0, lastSpace).trim();
						sLogger.writeDebugMessage("Node ID found : " + lcRackNodeStr);
						final String cwi_id = ObjectMapper.instance().getCWIIDFromNodeID(ModelManager.instance().getNetworkElementName(), lcRackNodeStr);
						// The map must be keyed by CWI ID with Card values; a node with no entry
						// is skipped.
						final Card driverTrayCard = (Card) entityMap.get(cwi_id);
						if (driverTrayCard != null) {
							driverTrayCard.setRedundancyStateActive(true);
						}
					}
				}
			}
		}
	}
}

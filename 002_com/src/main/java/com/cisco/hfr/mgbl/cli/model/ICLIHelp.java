package com.cisco.hfr.mgbl.cli.model;

/**
 * This interface is used to return help for a given CLI.  A Help Object consist of zero or more Help Entries and
 * Error.  The Help Entries are the list of possible choices for the next token in the CLI string, and the Error is an
 * indication of whether or the target CLI server could not find a match for the input CLI string.
 */
public interface ICLIHelp {
/**
 * Returns an error code for the given help request.  One of the following error codes will be returned.
 * <OL>
 * <LI><B>ICLIModel.NO_SYNTAX_ERROR</B>, indicating the the request was successfully matched.
 * <LI><B>ICLIModel.INVALID_COMMAND</B>, indicating that a match could not be found on the supplied CLI string.
 * <LI><B>ICLIModel.XML_PARSE_ERROR</B>, indicating that an exception occurred while parsing the CLI server response.
 * <LI><B>ICLIModel.NO_XML_PARSE_ERROR</B>, indicating that an exception did not occur while parsing the CLI server
 * response.
 * </OL>
 * @return An <code>int</code> representing the error code associated with this Help Object.
 */
	public int getError();
	
/**
 * Returns the Help Entries associated with this Help Object.  Please note that the error code should be checked
 * before accessing the Help Entries.  No Help Entries will be returned if the Error Code was <code>INVALID_COMMAND</code>.
 * @return An Array of Help Entries associated with this Help object.
 */
	public ICLIHelpEntry[] getHelpEntries();
}

package com.cisco.hfr.mgbl.cli.model;

/**
 * This interface represents a CLI Help Entry.  The Help Entry consists of zero or more possible CLI Strings that
 * match a given search string, each associated a Description.
 */

public interface ICLIHelpEntry {
/**
 * Returns the CLI String of a CLI Help Entry.  CLI Strings are the possible choices associated with a given CLI search
 * string.
 * @return A <code>String</code> representing the CLI String associated with the CLI Help Entry.
 */	
	public String getCLIString();
	
/**
 * Returns the Description of a CLI Help Entry.  The Help Description is a brief description of what the
 * associated CLI String represents.
 * @return A <code>String</code> representing the Description associated with the CLI Help Entry.
 */	
	public String getHelpDescription();
}

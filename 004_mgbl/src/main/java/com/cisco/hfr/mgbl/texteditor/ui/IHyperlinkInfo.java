package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.ui.IHyperlinkMatch;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;

/**
 * This interface class defines an object representing a line matching a particular
 * hyperlink rule.
 */

public interface IHyperlinkInfo
{
	/**
	 * Pairs a rule with the match data that same rule produced for the line.
	 */
	public IHyperlinkRule getHyperlinkRule();
	public IHyperlinkMatch getHyperlinkMatchData();
}

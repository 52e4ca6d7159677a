package com.cisco.hfr.mgbl.texteditor.ui;

/**
 * Block state for one editor line; top-level and sub-level block starts differ only by indent,
 * zero versus greater than zero.
 */
public interface ILineInfo
{
	public boolean isTopLevelBlockStart();		/** Return true if line is the start of a block at indent = 0 **/
	public boolean isSubLevelBlockStart();		/** Return true if line is the start of a sub-block (indent > 0) **/
	public boolean isBlockCollapsible();		/** Return true if entire block is collapsible **/
	public boolean isBlockCollapsed();			/** Return true if block is collapsed **/
	public boolean isInBlock();					/** Return true if line is already inside a block **/
}

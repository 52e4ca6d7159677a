package com.cisco.hfr.mgbl.texteditor.ui;

/**
 * Line type constants used for undo
 *
 */
public class UndoConstants {

	/** a constant for lines of text of Type: Original */
	public static final  int LINE_TYPE_ORIGINAL = 0;
	
	/** a constant for lines of text added since last commit to device */
	public static final  int LINE_TYPE_NEW_ADDITION = 1;
	
	/** a constant for lines of text modified since last commit to device */
	public static final  int LINE_TYPE_NEW_MODIFICATION = 2;
	
	/** a constant for lines of text deleted since last commit to device */
	public static final  int LINE_TYPE_NEW_DELETION = 3;
	
	/** a constant for Existing (not new) lines of text added since last commit to device */
	public static final  int LINE_TYPE_EXISTING_ADDITION = 4;
	
	/** a constant for Existing (not new) lines of text modified since last commit to device */
	public static final  int LINE_TYPE_EXISTING_MODIFICATION = 5;
	
	/** a constant for Existing (not new) lines of text deleted since last commit to device */
	public static final  int LINE_TYPE_EXISTING_DELETION = 6;

	/** a constant for lines of text that contain only whitespace */
	public static final int LINE_TYPE_WHITESPACE = 7;
	
}

package com.cisco.hfr.mgbl.texteditor.ui;

/**
 * Constants for the text editor UI
 * 
 * 
 */
final class TextEditorUIConstants {

	/** the max length of a line for text editor printing feature */
	public static final int LINE_MAX_LENGTH = 540;
	
	/** the max height of a letter sized document for printing */ 
	public static final int LETTER_MAX_HEIGHT = 720;
	
	/** the max height of a legal sized document for printing */
	public static final int LEGAL_MAX_HEIGHT = 936;
	
	/** forward search flag */
	public static final int FORWARD = 1;
	
	/** backward search flag */
	public static final int BACKWARD = 2;
	
	/** file menu string */
	public static final String FILE_MENU = "File";
	
	/** edit menu string */
	public static final String EDIT_MENU = "Edit";
	
	/** tools menu string */
	public static final String TOOLS_MENU = "Tools";
	
}

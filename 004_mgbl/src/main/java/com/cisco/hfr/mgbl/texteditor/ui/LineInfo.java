package com.cisco.hfr.mgbl.texteditor.ui;

/**
 * Holds a line number and its indent
 *
 */
public class LineInfo {

	/**
	 * Both values are fixed at construction; the class has no setters.
	 */
	private int mLineNumber;
	private int mIndent;

	public LineInfo(int number, int indent){
		mLineNumber = number;
		mIndent = indent;
	}

	public int getLineNumber(){
		return mLineNumber;
	}

	public int getIndent(){
		return mIndent;
	}

}

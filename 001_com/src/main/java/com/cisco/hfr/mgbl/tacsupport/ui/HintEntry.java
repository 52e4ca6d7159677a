package com.cisco.hfr.mgbl.tacsupport.ui;

/**
 * Class to hold the hint entry label and the Hint
 */
public class HintEntry {

	/**
	 * The hint
	 */
	private String mHint;
	/**
	 * The hint description shown in the list
	 */
	private String mHintDesc;

	/**
	 * Constructor
	 * 
	 * @param val
	 *            the hint
	 * @param str
	 *            the hint description
	 */
	public HintEntry(String val, String str) {
		mHint = val;
		this.mHintDesc = str;
	}

	/**
	 * Get the hint
	 * 
	 * @return the hint
	 */
	public String getHint() {
		return mHint;
	}

	/**
	 * Used for rendering the list of hints
	 */
	public String toString() {
		// The list shows this description. The hint value itself is read through getHint.
		return mHintDesc;
	}
}

package com.cisco.hfr.mgbl.envmon.model;

import java.awt.Color;
import java.util.HashMap;

/**
 * LEDInfo class capturing the info about LED
 */
public class LEDInfo implements ILEDInfo {

	/**
	 * Name and raw attributes are fixed at construction. Color and state are set later.
	 */
	private String mName;
	private Color mColor;
	private int mState;
	private HashMap mAttrs;

	/**
	 * Create a new instance with the given name and raw attributes
	 * 
	 * @param name
	 *            The name of the LED
	 * @param vals
	 *            The raw attributes of the LED
	 */
	public LEDInfo(String name, HashMap vals) {
		mName = name;
		// Keeps the caller's map object itself, so changes to that map show through
		// getRawAttributes.
		mAttrs = vals;
	}

	public String getName() {
		return mName;
	}

	public Color getColor() {
		// null until setColor is called.
		return mColor;
	}

	public void setColor(Color color) {
		mColor = color;
	}

	public int getState() {
		// 0, which is STATE_OFF, until setState is called.
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public HashMap getRawAttributes() {
		return mAttrs;
	}
}

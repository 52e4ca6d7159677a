/*
 * Holds the position, diameter, name and orientation of one LED drawn on a
 * RackViewLEDAndPortContainer. Its colour and state are read from an ILEDInfo attached later
 * through setParentLED; until then getColor returns null and getState returns 0. For a horizontal
 * LED the stored coordinates are rotated: the stored y offset is returned as x, and the stored x
 * offset is measured up from the parent container's bottom edge.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.envmon.model.ILEDInfo;

import java.awt.Color;

public class RackViewLED {
	
	private RackViewLEDAndPortContainer mParentContainer = null;
	private ILEDInfo mParentLED = null;
	private String mName = null;
	
	// Location of the top left corner of the LED
	private int mXOffset = 0;
	private int mYOffset = 0;
	
	// Diameter of the LED
	private int mDiameter = 0;     
	
	private boolean mHorizontal = false;
	
	/** Constructor takes the parent container, the name of the LED and its orientation */
	public RackViewLED(RackViewLEDAndPortContainer parentContainer, String name, boolean horizontal) {
		mParentContainer = parentContainer;
		mHorizontal = horizontal;
		mName = name;
	}
	
	public void setParentLED(ILEDInfo parentLED) {
		mParentLED = parentLED;
	}
	
	public ILEDInfo getParentLED() {
		return mParentLED;
	}

	public RackViewLEDAndPortContainer getParentContainer() {
		return mParentContainer;
	}
	
	/** Returns the color of the LED */
	public Color getColor() {
		Color ledColor = null;
		if (mParentLED != null) {
			ledColor = mParentLED.getColor();
		}
		return ledColor;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	public int getState() {
		int state = 0; 
		if (mParentLED != null) {
			state = mParentLED.getState();
		}
		return state;
	}
	
	public int getXOffset() {
		int offset;
		
		if (mHorizontal) {
			offset = mYOffset;
		} else {
			offset = mXOffset;			
		}
		return offset;
	} 

	public int getYOffset() {
		int offset;
		if (mHorizontal) {
			// For example, a parent height of 100, a stored x offset of 10 and a diameter of 8
			// give a y of 100 - 10 - 8 = 82.
			offset = mParentContainer.getHeight()-mXOffset-mDiameter;
		} else {
			offset = mYOffset;			
		}
		return offset;
	}
	
	public int getDiameter() { return mDiameter; }

	public void setBounds(int xOffset, int yOffset, int diameter) {
		mXOffset = xOffset;
		mYOffset = yOffset;
		mDiameter = diameter;
	}	
}

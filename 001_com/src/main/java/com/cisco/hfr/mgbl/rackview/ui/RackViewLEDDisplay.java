package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;

/**
 * Bounds are stored for the vertical orientation. When horizontal, x and y are swapped, and width
 * and height are swapped.
 */
public class RackViewLEDDisplay { 
	
	public static final int TYPE_ALPHA_DISPLAY = 0;
	public static final int TYPE_CARD_STATE = 1;
	
	private String mString = null;
	private int mDisplayType = TYPE_ALPHA_DISPLAY;
	private int mDisplayMode = 1;
	private long mBlinkInterval = 1000;

	// Location of the top left corner of the display
	private int mXOffset = 0;
	private int mYOffset = 0;
	
	// The width and heights of the display in pixels
	private int mWidth = 0; 
	private int mHeight = 0; 
	
	// Defines if the display is horizontally aligned on the card
	
	private boolean mHorizontal = false;
	
	// Whether the display is horizontally aligned
	private boolean mIsHorizontalAligned = false;

	private int mDisplayLines;
	
	/**
	 * The container of LEDs and Ports that this display belongs to
	 */
	private RackViewLEDAndPortContainer mParent = null;
	
	/** Constructor takes the parent container and the orientation of the display */
	public RackViewLEDDisplay(RackViewLEDAndPortContainer parent, boolean isHorizontal) {
		mParent = parent;
		mHorizontal = isHorizontal;
	}

	public void setHorizontalAlignment(boolean isHorizontalAligned) {
		mIsHorizontalAligned = isHorizontalAligned;
	}
	
	public boolean isHorizontalAligned() {
		return mIsHorizontalAligned;
	}
	
	/**
	 * displayInfo must be non-null. Its mode is converted to an int through RackViewUtils.
	 */
	public void setAlphaNumericDisplayInfo (IAlphaNumericDisplayInfo displayInfo) { 
		mString = displayInfo.getMessage();
		mDisplayMode= RackViewUtils.getDisplayModeInt(displayInfo.getDisplayMode()); 
	}

	public void setString(String string) { mString = string; }

	public String getString() { return mString; }
	
	public void setType(int type) { mDisplayType = type; }
	
	public int getType() { return mDisplayType; }
	
	public int getDisplayMode() { return mDisplayMode; }
	
	public long getBlinkIntervalInMSecs() {
		return mBlinkInterval;
	}

	public void setBlinkIntervalInMSecs(long mBlinkInterval) {
		this.mBlinkInterval = mBlinkInterval;
	}

	public int getXOffset() {
		int xOffset;
		if (mHorizontal) {
			xOffset=mYOffset;
		} else {
			xOffset=mXOffset;
		}
		return xOffset;
	}
	public int getYOffset() {
		int yOffset;
		if (mHorizontal) {
			// Unlike RackViewLED, y is not mirrored against the parent height. For example, bounds
			// (5, 20, 30, 10) when horizontal give x 20, y 5, width 10, height 30.
			yOffset=mXOffset;
		} else {
			yOffset=mYOffset;
		}
		return yOffset;
	}
	
	public int getWidth() {
		int width;
		if (mHorizontal) {
			width=mHeight;
		} else {
			width=mWidth;
		}
		
		return  width;
	}
	
	public int getHeight() {
		int height;
		if (mHorizontal) {
			height=mWidth;
		} else {
			height=mHeight;
		}
		return height;
	}

	public void setBounds(int xOffset, int yOffset, int width,int height) {
		mXOffset = xOffset;
		mYOffset = yOffset;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Sets the number of display lines
	 * 
	 * @param displayLines the number of display lines
	 */
	public final void setDisplayLines(int displayLines) {
		mDisplayLines=displayLines;
	}
	
	/**
	 * Get the number of display lines
	 * @return the display lines
	 */
	public final int getDisplayLines(){
		return mDisplayLines;
	}
	
	/**
	 * Gets the width of the display in vertical orientation, regardless if
	 * set to vertical or horizontal currently.
	 * 
	 * @return the width
	 */
	public final int getVerticalOrientationWidth() {
		return mWidth;
	}
	
	/**
	 * Gets the height of the display in vertical orientation, regardless if
	 * set to vertical or horizontal currently.
	 * 
	 * @return the height
	 */
	public final int getVerticalOrientationHeight() {
		return mHeight;
	}
}

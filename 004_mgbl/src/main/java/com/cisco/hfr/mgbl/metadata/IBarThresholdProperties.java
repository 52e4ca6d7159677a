/*
 * Describes one bar threshold: its value, color, description and direction, with merge and clone
 * operations.
 */
package com.cisco.hfr.mgbl.metadata;

import java.awt.Color;

public interface IBarThresholdProperties extends Cloneable {
		
	/**
	 * Direction codes returned by getThresholdDirection.
	 */
	public final static int THRESHOLD_DIRECTION_UP		= 0;
	public final static int THRESHOLD_DIRECTION_DOWN		= 1;
	
	void merge(IBarThresholdProperties pinBarThresholdProperties, boolean pinIsInAlertMode);
	IBarThresholdProperties cloneBarThresholdProperties();
	
	Color getBarColor();
	Double getThresholdValue();
	int getThresholdDirection();
	String getThresholdDescription();
}

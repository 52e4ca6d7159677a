/*
 * Contract for horizontal bar settings: bar type, bar colors, a threshold color per chart status,
 * threshold entries, and nested bar chart and legend settings, all cloneable, mergeable and
 * XML-capable.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;

import java.awt.Color;

public interface IHorizontalBarProperties extends Cloneable, IXMLCapable {
		
	/**
	 * Values of getBarType. HorizontalBarProperties writes them as "Continuous" and "Binary" in
	 * XML.
	 */
	public final static int HORIZONTAL_BAR_CONTINUOUS	= 0;
	public final static int HORIZONTAL_BAR_BINARY		= 1;

	void merge(IHorizontalBarProperties pinHorizontalBarProperties, boolean pinIsInAlertMode);
	IHorizontalBarProperties cloneHorizontalBarProperties();
	
	int getBarType();
	
	Color getBarColor();
	Color getBarSelectionColor();
	Color getThresholdBarColor(int pinChartStatus);  
	
	IBarThresholdProperties[] getBarThresholdProperties();
	void addBarThresholdProperties(IBarThresholdProperties pinHorizontalBarProperties);
	
	IBarChartProperties getBarChartProperties();
	ILegendProperties getLegendProperties();
}

/*
 * Describes bar chart settings (bar color, label font and color, bar thickness) that can be merged
 * from another instance and cloned.
 */
package com.cisco.hfr.mgbl.metadata;

import java.awt.Color;
import java.awt.Font;

public interface IBarChartProperties extends Cloneable {
	
	void merge(IBarChartProperties pinBarChartProperties, boolean pinIsInAlertMode);
	IBarChartProperties cloneBarChartProperties();
	
	Color getBarColor();
	Font getLabelFont();
	Color getLabelColor();
	int	getBarThickness();

}

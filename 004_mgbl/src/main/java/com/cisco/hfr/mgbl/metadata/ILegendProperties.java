/*
 * Describes a legend's label font and color, mergeable from another instance and cloneable.
 */
package com.cisco.hfr.mgbl.metadata;

import java.awt.Color;
import java.awt.Font;

public interface ILegendProperties extends Cloneable {
	
	void merge(ILegendProperties pinLegendProperties, boolean pinIsInAlertMode);
	ILegendProperties cloneLegendProperties();
	
	Font getLabelFont();
	Color getLabelColor();
}

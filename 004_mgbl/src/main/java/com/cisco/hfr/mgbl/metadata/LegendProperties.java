/*
 * Holds a legend's label font and color. loadFromXML reads both through EBMetadataUtils, merge
 * overlays another instance's non-null values, and cloneLegendProperties returns a shallow copy.
 * writeToXML returns an empty string, so these settings never reach XML output.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;

public class LegendProperties implements ILegendProperties, IXMLCapable{

	private static DesktopLogger mLogger		= new DesktopLogger("LegendProperties");
	
	private Font	mLabelFont  = null;
	private Color	mLabelColor = null;
	
	
	/**
	 * pinLegendProperties must be non-null. A null font or color in it keeps our current value,
	 * and pinIsInAlertMode is not used here.
	 */
	public void merge(ILegendProperties pinLegendProperties, boolean pinIsInAlertMode) {
		Font aLabelFont = pinLegendProperties.getLabelFont();
		if (aLabelFont != null) {
			this.setLabelFont(aLabelFont);
		}
	
		Color aLabelColor = pinLegendProperties.getLabelColor();
		if (aLabelColor != null) {
			this.setLabelColor(aLabelColor);
		}
	}

	public ILegendProperties cloneLegendProperties() {
		LegendProperties aClonedLegendProperties = null;
		try {
			// This works because ILegendProperties extends Cloneable. If cloning fails, the
			// exception is logged and null is returned.
			aClonedLegendProperties = (LegendProperties) this.clone();
		} catch (CloneNotSupportedException e) {
			mLogger.writeException(e);
		}
		
		return aClonedLegendProperties;
	}

	public Font getLabelFont() {
		return mLabelFont;
	}
	
	public Color getLabelColor() {
		return mLabelColor;
	}
	
	public void setLabelFont(Font pinLabelFont) {
		mLabelFont = pinLabelFont;
	}
	
	public void setLabelColor(Color pinLabelColor) {
		mLabelColor = pinLabelColor;
	}
	
	/**
	 * Both fields are overwritten with whatever the utilities return, unlike merge, which keeps
	 * existing values when the incoming ones are null.
	 */
	public void loadFromXML(Element pinElement) throws Exception {
		mLabelColor		= EBMetadataUtils.getColor(pinElement, "LabelColor");
		mLabelFont		= EBMetadataUtils.getFont (pinElement, "LabelFont");
	}

	/**
	 * A parent that concatenates its children's XML gets nothing from this object.
	 */
	public String writeToXML() {
		return "";
	}
	
}

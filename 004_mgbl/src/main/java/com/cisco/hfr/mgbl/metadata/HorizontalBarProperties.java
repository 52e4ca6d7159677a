/*
 * Holds the display settings of a horizontal bar: its type, bar and selection colors, four
 * threshold colors, a sorted set of threshold entries, and nested bar chart and legend settings.
 * loadFromXML fills these from an element's attributes and child tags. writeToXML emits only the
 * type, the two bar colors and each threshold entry's own XML, so threshold colors, bar chart and
 * legend settings do not survive a round trip. merge overlays another instance onto this one, and
 * cloneHorizontalBarProperties deep-copies only the two nested objects.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.awt.Color;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Element;

public class HorizontalBarProperties implements IHorizontalBarProperties,IXMLCapable{

	/**
	 * One static logger is shared by all instances and used for clone failures and malformed XML.
	 */
	private static DesktopLogger mLogger = new DesktopLogger("HorizontalBarProperties");
	
	private Color		mBarColor				= null;
	private Color		mBarSelectionColor		= null;
	/**
	 * Indexed by the status passed to getThresholdBarColor. loadFromXML fills slots 0 to 3 as
	 * warning, minor, major and critical, which is the same numbering as the THRESHOLD_ constants
	 * in IPresentProperty. The slots stay null until then.
	 */
	private Color[]		mThresholdBarColors	= new Color[4]; 
	/**
	 * Stays binary unless the XML attribute says exactly "Continuous".
	 */
	private int			mBarType				= HORIZONTAL_BAR_BINARY;
	
	private IBarChartProperties mBarChartProperties = null;
	private ILegendProperties	mLegendProperties	= null;
	/**
	 * A TreeSet keeps entries in their natural order, so each added entry must be Comparable with
	 * the others. An entry that compares equal to one already present is dropped.
	 */
	private TreeSet	mBarThresholdPropertiesList	= new TreeSet();
	
	/**
	 * pinHorizontalBarProperties must be non-null. Only its non-null colors replace ours, and bar
	 * type, threshold colors and threshold entries are left untouched. pinIsInAlertMode is only
	 * passed on to the nested merges.
	 */
	public void merge(IHorizontalBarProperties pinHorizontalBarProperties, boolean pinIsInAlertMode) {
		if (pinHorizontalBarProperties.getBarColor() != null) {
			this.setBarColor(pinHorizontalBarProperties.getBarColor());
		}
		
		if (pinHorizontalBarProperties.getBarSelectionColor() != null) {
			this.setBarSelectionColor(pinHorizontalBarProperties.getBarSelectionColor());
		}
		
		// When we have no nested object, we adopt the argument's object by reference, which can be
		// null. Otherwise the nested object merges the argument's object into itself.
		if (this.getBarChartProperties() == null) {
			this.setBarChartProperties(pinHorizontalBarProperties.getBarChartProperties());
		}
		else {
			this.getBarChartProperties().merge(pinHorizontalBarProperties.getBarChartProperties(), pinIsInAlertMode);
		}

		if (this.getLegendProperties() == null) {
			this.setLegendProperties(pinHorizontalBarProperties.getLegendProperties());
		}
		else {
			this.getLegendProperties().merge(pinHorizontalBarProperties.getLegendProperties(), pinIsInAlertMode);
		}
	}

	/**
	 * On failure the exception is logged and null is returned.
	 */
	public IHorizontalBarProperties cloneHorizontalBarProperties() {
		HorizontalBarProperties aClonedHorizontalBarProperties = null;
		try {
			// Object.clone makes a shallow copy, so the threshold color array and the threshold
			// set stay shared with the original. Only the bar chart and legend objects are
			// replaced with their own clones.
			aClonedHorizontalBarProperties = (HorizontalBarProperties) this.clone();
			if (this.mBarChartProperties != null) {
				aClonedHorizontalBarProperties.setBarChartProperties(this.mBarChartProperties.cloneBarChartProperties());
			}
			if (this.mLegendProperties != null) {
				aClonedHorizontalBarProperties.setLegendProperties(this.mLegendProperties.cloneLegendProperties());
			}
		} catch (CloneNotSupportedException e) {
			mLogger.writeException(e);
		}
		
		return aClonedHorizontalBarProperties;
	}

	public int getBarType() {
		return mBarType;
	}

	public Color getBarColor() {
		return mBarColor;
	}

	// falls back to white when no color is given
	public void setBarColor(Color pinBarColor) {
		mBarColor = Color.WHITE;
		if (pinBarColor!=null) {
			mBarColor = pinBarColor;
		}
	}

	public Color getBarSelectionColor() {
		return mBarSelectionColor;
	}
	
	public void setBarSelectionColor(Color pinBarSelectionColor) {
		mBarSelectionColor = pinBarSelectionColor;
	}

	/**
	 * There is no range check: a status outside 0 to 3 throws ArrayIndexOutOfBoundsException, and
	 * a slot that was never loaded returns null.
	 */
	public Color getThresholdBarColor(int pinChartStatus) {
		return mThresholdBarColors[pinChartStatus];
	}

	public IBarChartProperties getBarChartProperties() {
		return mBarChartProperties;
	}

	/**
	 * Builds a new array in the set's sorted order. Because the array is sized to the set, toArray
	 * fills it in place, and changing the array does not change the set.
	 */
	public IBarThresholdProperties[] getBarThresholdProperties() {
		IBarThresholdProperties[] aPropretiesArray = new IBarThresholdProperties[mBarThresholdPropertiesList.size()];
		aPropretiesArray = (IBarThresholdProperties[]) mBarThresholdPropertiesList.toArray(aPropretiesArray);
		
		return aPropretiesArray;
	}
	
	public void addBarThresholdProperties(IBarThresholdProperties pinBarThresholdProperties) {
		mBarThresholdPropertiesList.add(pinBarThresholdProperties);
	}
	
	public void setBarChartProperties(IBarChartProperties pinBarChartProperties) {
		mBarChartProperties = pinBarChartProperties;
	}

	public ILegendProperties getLegendProperties() {
		return mLegendProperties;
	}
	
	public void setLegendProperties(ILegendProperties pinLegendProperties) {
		mLegendProperties = pinLegendProperties;
	}

	/**
	 * Adds to the current state rather than resetting it. Values absent from the element keep
	 * their old values or get whatever the utilities return for them.
	 */
	public void loadFromXML(Element pinElement) throws Exception {
	    Element[] aChildNodes;
	     
	    String aHorizontalBarType = XMLHelper.getAttribute(pinElement, "HorizontalBarType", true);
	    // An absent attribute, or a value other than exactly "Continuous" or "Binary", leaves
	    // mBarType as it was.
	    if (aHorizontalBarType != null) {
	    	if (aHorizontalBarType.equals("Continuous")) { 
	    		mBarType = HORIZONTAL_BAR_CONTINUOUS; 
	    	} else if (aHorizontalBarType.equals("Binary")) { 
	    		mBarType = HORIZONTAL_BAR_BINARY;
	    	}
	    }
	    
	    // Going through the setter turns a null color into white. The selection and threshold
	    // colors below are stored as returned, null included.
	    this.setBarColor(EBMetadataUtils.getColor(pinElement, "BarColor"));
		mBarSelectionColor		= EBMetadataUtils.getColor(pinElement, "BarSelectionColor");
		mThresholdBarColors[0]	= EBMetadataUtils.getColor(pinElement, "ThresholdWarningBarColor");
		mThresholdBarColors[1]	= EBMetadataUtils.getColor(pinElement, "ThresholdMinorBarColor");
		mThresholdBarColors[2]	= EBMetadataUtils.getColor(pinElement, "ThresholdMajorBarColor");
		mThresholdBarColors[3]	= EBMetadataUtils.getColor(pinElement, "ThresholdCriticalBarColor");

		// Each BarThreshold child is parsed into its own object and added to the set. Earlier
		// entries are kept, so loading twice accumulates entries, minus any that compare equal.
		aChildNodes = XMLHelper.getChildrenByTagName (pinElement, "BarThreshold");
		for (int aCurrentTag = 0; aCurrentTag < aChildNodes.length; aCurrentTag++) {
			BarThresholdProperties aNewBarThresholdProperties = new BarThresholdProperties();
			aNewBarThresholdProperties.loadFromXML(aChildNodes[aCurrentTag]);
			mBarThresholdPropertiesList.add(aNewBarThresholdProperties);
		}

		aChildNodes = XMLHelper.getChildrenByTagName (pinElement, "BarChartProperties");
		// Exactly one child is expected. Zero children leave the nested settings as they were, and
		// two or more only log an error and also leave them unchanged.
		if (aChildNodes.length == 1) {
			BarChartProperties aNewBarChartProperties = new BarChartProperties();
			aNewBarChartProperties.loadFromXML(aChildNodes[0]);
			mBarChartProperties = aNewBarChartProperties;
		} else if (aChildNodes.length != 0) {
			mLogger.writeErrorMessage("loadFromXML::invalid number tags for element: BarChartProperties = " + aChildNodes.length);
		} 

		aChildNodes = XMLHelper.getChildrenByTagName (pinElement, "LegendProperties");
		if (aChildNodes.length == 1) {
			LegendProperties aNewLegendProperties = new LegendProperties();
			aNewLegendProperties.loadFromXML(aChildNodes[0]);
			mLegendProperties = aNewLegendProperties;
		} else if (aChildNodes.length != 0) {
			mLogger.writeErrorMessage("loadFromXML::invalid number tags for element: LegendProperties = " + aChildNodes.length);
		} 

	}

	/**
	 * Builds a HorizontalBarProperties start tag with HorizontalBarType, BarColor and
	 * BarSelectionColor attributes, then the XML of each threshold entry in set order, then the
	 * closing tag.
	 */
	public String writeToXML() {
		StringBuffer xml = new StringBuffer();
		xml.append("<").append("HorizontalBarProperties").append(" ");
		String aHorizontalBarType = null;
		switch (mBarType) {
		case HORIZONTAL_BAR_CONTINUOUS:
			aHorizontalBarType = "Continuous";
			break;
		case HORIZONTAL_BAR_BINARY:
			aHorizontalBarType = "Binary";
		    break;
		default:
			// For an unknown type only an error is logged, and a null value is handed to
			// createAttributeXML.
			mLogger.writeErrorMessage( "Invalid horizontal bar type: " + mBarType );
		}
		XMLUtils.createAttributeXML("HorizontalBarType", aHorizontalBarType, xml);

		XMLUtils.createAttributeXML("BarColor", EBMetadataUtils.getColorStr(mBarColor), xml);
		XMLUtils.createAttributeXML("BarSelectionColor", EBMetadataUtils.getColorStr(mBarSelectionColor), xml);
		xml.append("> ");
		
		Iterator aIterator = mBarThresholdPropertiesList.iterator();
		while (aIterator.hasNext()) {
			// Every entry in the set must also implement IXMLCapable, or this cast throws
			// ClassCastException.
			xml.append(((IXMLCapable)aIterator.next()).writeToXML());
		}
		xml.append("</").append("HorizontalBarProperties").append(" > ");
		return xml.toString();
	}

}

/*
 * Holds one bar threshold: a numeric threshold value, a bar color, an optional description and a
 * direction code, where 0 stands for "Up" and 1 for "Down". loadFromXML fills the fields from the
 * attributes of one element, and writeToXML renders them back as a BarThreshold element, mapping
 * the direction code to and from its text. Ordering, equality and hashing look only at the
 * threshold value, so two records with equal values but different colors count as equal and sort
 * together.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.awt.Color;

import org.w3c.dom.Element;

/**
* Bar threshold properties record.
*/
public class BarThresholdProperties implements IBarThresholdProperties, IXMLCapable, Comparable {
    static private DesktopLogger mLogger = new DesktopLogger("BarThresholdProperties");
    
    private Color mBarColor;
    private Double mThresholdVal;
    /**
     * Direction code: 0 is written as "Up" and 1 as "Down"; any other value is logged as invalid
     * when written.
     */
    private int mThresholdDir;
    private String mThresholdDesc;

    /**
     * Every field starts empty, with direction 0, which is the same default loadFromXML applies
     * when no direction is given.
     */
    BarThresholdProperties() {
        mBarColor = null;
        mThresholdVal = null;
        mThresholdDesc = null;
        mThresholdDir = 0;
    }
    
    BarThresholdProperties(Double thresholdVal, Color color, String thresholdDesc, int thresholdDir) {
        mThresholdVal = thresholdVal;
        mBarColor = color;
        mThresholdDesc = thresholdDesc;
        mThresholdDir = thresholdDir;
    }
    
    /**
     * Returns null when the attribute is empty (DOM getAttribute gives "" for a missing attribute)
     * and when its text is not a number, logging the parse failure; the text "12.5" yields 12.5.
     */
    protected static Double getThresholdValue(org.w3c.dom.Element barThreshold, String key) {
        String s = barThreshold.getAttribute(key);
        if (s == null || s.equals("")) {
            return null;
        }
        
        try {
            return new Double(s);
        } catch (NumberFormatException e) {
            mLogger.writeErrorMessage("getThresholdValue::"
                    + "value must be in numeric format: " + key);
            mLogger.writeException(e);
            return null;
        }
    }

    // methods from Comparable
    
    public int compareTo(Object o) {
        IBarThresholdProperties aProperty = (IBarThresholdProperties)o;
        // Needs a non-null threshold value on both sides, since Double.compareTo is called on this
        // value and given the other; records sort by ascending value.
        return getThresholdValue().compareTo(aProperty.getThresholdValue());
    }
    
    // Compares only the threshold value
    public boolean equals(BarThresholdProperties o) {
        // This overload is picked at compile time only when the argument's static type is
        // BarThresholdProperties; unlike equals(Object), it expects both values to be non-null.
        IBarThresholdProperties aProperty = (IBarThresholdProperties)o;
        return getThresholdValue().equals(aProperty.getThresholdValue());
    }
    
    public boolean equals(Object o) {
        if (!(o instanceof BarThresholdProperties)) {
            return false;
        }
        // Two records whose values are both null are equal, and hashCode returns 0 for that case,
        // so equal records share a hash.
        Double v = getThresholdValue();
        Double w = ((BarThresholdProperties)o).getThresholdValue();
        return v == null ? w == null : v.equals(w);
    }
    
    public int hashCode() {
        Double v = getThresholdValue();
        return v == null ? 0 : v.hashCode();
    }
  
    // methods from IBarThresholdProperties
    
    public void merge(IBarThresholdProperties aProperties, boolean overWrite) {
        // No-op
    }
    
    public IBarThresholdProperties cloneBarThresholdProperties() {
        BarThresholdProperties barThresholdProperties = null;
        try {
            // Object.clone gives a shallow copy; if cloning is refused, the exception is logged
            // and null is returned, so callers must handle a null result.
            barThresholdProperties = (BarThresholdProperties)this.clone();
        } catch (CloneNotSupportedException e) {
            mLogger.writeException(e);
        }
        return barThresholdProperties;
    }

    public Color getBarColor()              { return mBarColor; }
    public Double getThresholdValue()       { return mThresholdVal; }
    public int getThresholdDirection()      { return mThresholdDir; }
    public String getThresholdDescription() {
        // A missing description falls back to a generic label, though writeToXML still writes the
        // stored null.
        if (mThresholdDesc == null) {
            return "Threshold value: ";            
        } else {
            return mThresholdDesc; 
        }
    }
    
    public void loadFromXML(Element anElement) throws Exception {
        mBarColor      = EBMetadataUtils.getColor(anElement, "BarColor");
        mThresholdDesc = XMLHelper.getAttribute(anElement, "ThresholdDescription", true);
        
        // Text matching neither "Up" nor "Down" (case ignored) leaves the current direction
        // unchanged; only a null result resets it to 0.
        String strDir  = XMLHelper.getAttribute(anElement, "ThresholdDirection", true);
        if (strDir != null) {
            if (strDir.equalsIgnoreCase("Up")) {
                mThresholdDir = 0;
            } else if (strDir.equalsIgnoreCase("Down")) {
                mThresholdDir = 1;
            }
        } else {    // Default
            mThresholdDir = 0;            
        }
        
        // An empty or non-numeric value leaves the threshold null.
        mThresholdVal  = BarThresholdProperties.getThresholdValue(anElement, "ThresholdValue");  
    }
    
    public String writeToXML () {
        StringBuffer buf = new StringBuffer();
        buf.append("<").append("BarThreshold").append(" ");

        // Requires a non-null threshold value, since toString is called on it directly.
        XMLUtils.createAttributeXML("ThresholdValue", mThresholdVal.toString(), buf);
        XMLUtils.createAttributeXML("BarColor", EBMetadataUtils.getColorStr(mBarColor), buf);
        XMLUtils.createAttributeXML("ThresholdDescription", mThresholdDesc, buf);
        
        String thresholdStr = null;
        // For a code other than 0 or 1, the error is logged and thresholdStr is still null when
        // passed to createAttributeXML.
        switch(mThresholdDir) {
            case 0:
                thresholdStr = "Up";
                break;
            case 1:
                thresholdStr = "Down";
                break;
            default:
                mLogger.writeErrorMessage("Invalid threshold direction: " + mThresholdDir);
                break;
        }
        
        XMLUtils.createAttributeXML("ThresholdDirection", thresholdStr, buf);
        // The element is emitted with an empty body: attributes, then its closing tag.
        buf.append("> ");
        
        buf.append("</").append("BarThreshold").append(" > ");
        return buf.toString();
    }
}

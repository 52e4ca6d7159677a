/*
 * Display settings for a bar chart: bar color, label color, label font and bar thickness. They can
 * be loaded from XML attributes, merged from another property set, or copied with clone.
 * writeToXML emits nothing, so that method does not persist these settings.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;

public class BarChartProperties implements IBarChartProperties, IXMLCapable {

    private static DesktopLogger mLogger = new DesktopLogger("BarChartProperties");
    private Color mBarColor = null;
    private Font mLabelFont = null;
    private Color mLabelColor = null;
    private int mBarThickness = 0;

    // Merge values from specified set of properties into this set of properties
    public void merge(IBarChartProperties sourceProp, boolean force) {

        // Label Font
        Font labelFont = sourceProp.getLabelFont();
        // Null font and colors in the source are skipped, so the current values survive.
        if (labelFont != null) {
            setLabelFont(labelFont);
        }

        // Label Color
        Color labelColor = sourceProp.getLabelColor();
        if (labelColor != null) {
            setLabelColor(labelColor);
        }

        // Bar Color
        Color barColor = sourceProp.getBarColor();
        if (barColor != null) {
            setBarColor(barColor);
        }

        // Bar Thickness
        int barthickness = sourceProp.getBarThickness();
        if (barColor != null) {
            setBarThickness(barthickness);
        }

        // Bar Thickness
        setBarThickness(sourceProp.getBarThickness());

    } // merge

    // Clones this object
    public IBarChartProperties cloneBarChartProperties() {
        // Object.clone copies field by field, so the clone shares the same Color and Font objects.
        // If cloning is refused, the exception is logged and null is returned, so callers must
        // allow for null.
        BarChartProperties clonedProperties = null;
        try {
            clonedProperties = (BarChartProperties) this.clone();
        } catch (CloneNotSupportedException e) {
            mLogger.writeException(e);
        }
        return clonedProperties;
    } // cloneBarChartProperties


    /**
     * 
     * @return mBarColor
     */
    public Color getBarColor() {
        return this.mBarColor;
    }

    public void setBarColor(Color barColor) {
        this.mBarColor = barColor;
    }

    /**
     * 
     * @return mLabelFont
     */
    public Font getLabelFont() {
        return this.mLabelFont;
    }

    public void setLabelFont(Font labelFont) {
        this.mLabelFont = labelFont;
    }

    /**
     * 
     * @return mLabelColor
     */
    public Color getLabelColor() {
        return this.mLabelColor;
    }

    public void setLabelColor(Color labelColor) {
        this.mLabelColor = labelColor;
    }

    /**
     * 
     * @return mBarThickness
     */
    public int getBarThickness() {
        return this.mBarThickness;
    }

    public void setBarThickness(int barThickness) {
        this.mBarThickness = barThickness;
    }

    // Loads properties from XML
    public void loadFromXML(Element barChartPropertiesE) throws Exception {
        // Colors and font are replaced outright by whatever EBMetadataUtils returns for these
        // attribute names.
        mBarColor = EBMetadataUtils.getColor(barChartPropertiesE, "BarColor");
        mLabelColor = EBMetadataUtils.getColor(barChartPropertiesE, "LabelColor");
        mLabelFont = EBMetadataUtils.getFont(barChartPropertiesE, "LabelFont");

        String barThickness = XMLHelper.getAttribute(barChartPropertiesE, "BarThickness", true);

        // A missing or non-numeric BarThickness makes parseInt throw NumberFormatException, which
        // is logged; the thickness then keeps its previous value (0 for a new object).
        try {
            mBarThickness = Integer.parseInt(barThickness);
        } catch (NumberFormatException nfe) {
            mLogger.writeException(nfe);
        }

    } // loadFromXML

    // Writes no XML; returns an empty string
    public String writeToXML() {
        // Always the empty string.
        return "";
    } // writeToXML

} // BarChartProperties

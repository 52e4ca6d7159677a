/*
 * Describes how one property's values appear as a column in a basic table: its display name,
 * presenter, tooltips, sorting, visibility, refresh interval, value range and threshold bars.
 * loadFromXML fills the state from a Property element, and writeToXML writes most of it back.
 * loadFromXML builds the DisplayProperties first and only then adds the four threshold entries,
 * because those entries go into its horizontal bar settings. merge folds another definition with
 * the same name into this one. clonePresentProperty copies the object and gives the copy its own
 * display properties.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;
import com.cisco.hfr.mgbl.vf.DefinitionException;

import org.w3c.dom.Element;

/*
 * PresentProperty describes how values for a particular property will be
 * represented graphically in a basic table.
 */
public class DefaultPresentProperty implements IPresentProperty, IXMLCapable {
	/**
	 * Threshold labels, indexed 0 to 3 in the same order as the four getBarThresholdProperties
	 * calls in loadFromXML (warning, minor, major, critical).
	 */
	private static String[] mThresholdNameMap = {"Warning Threshold", "Minor Threshold",
		"Major Threshold", "Critical Threshold"};
	//holds the index used to identify the property
    //in the GUI, if property has been deleted then value is null
    //but this object should not be deleted
    private Integer mColumnNumber = null;
    private String mPropertyName;

    //optional max and min numeric values
    //to help formatting/display
    private Double mMinValue = null;
    private Double mMaxValue = null;

    private boolean mVisible = true;
    private String mDisplayName = null;
    private String mPresenterName = null;
    private String mTooltipText = null;
    private String mHeaderTooltipText = null;
    private Integer mSortingWeight = null;
    /**
     * Kept as "Ascending" unless the XML gives a SortingDirection, and the XML may give one only
     * together with a SortingWeight.
     */
    private String mSortingDirection = "Ascending";
    private IDisplayProperties mDisplayProperties = null;
    private IUserScript mScript = null;


    
    /**
     * Zero means periodic refresh is off; setRefreshInterval accepts only zero or values of 1 and
     * above.
     */
    private int mRefreshInterval;
    /**
     * Stays -1 until setColumnWidth is called; this value is not written by writeToXML.
     */
    private int mColumnWidth = -1;
    private final static DesktopLogger mLogger = new DesktopLogger("DefaultPresentProperty");

    /**
     * When true, toString appends the script name, so mScript must be set as well.
     */
    private boolean mIsScriptColumn;
	/**
	 * Read from the optional LinkToApp attribute and written back under the same name.
	 */
	private String mHyperlinkToAppName;

     /*
      * Creates a new instance of IPresentProperty with periodic refresh disabled.
      */
    public DefaultPresentProperty() {
	this.mRefreshInterval = 0;
    }


  public boolean equals(Object obj)	{
    return (((IPresentProperty)obj).getName().equals(this.getName()));
  }

  public String getName()	{
    return mPropertyName;
  }

  public Integer getColumnNumber() {
    return this.mColumnNumber;
  }


  public void setColumnNumber(Integer columnNumber) {
    mColumnNumber = columnNumber;
  }

  public void setColumnWidth(int width) {
    mColumnWidth = width;
  }
  
  public int getColumnWidth()	{
    return mColumnWidth;
  }

  public boolean isVisible() {
      return mVisible;
  }

  public void setVisible(boolean visible) {
      mVisible = visible;
  }

    public String getDisplayName() {
	// A null display name falls back to the property name, so a column always has a label once the
	// name has been loaded.
	if (mDisplayName == null)
	    return getName();
	else
	    return mDisplayName;
    }

    public void setDisplayName(String displayName) {
	mDisplayName = displayName;
    }

    public String getPresenterName() {
	return mPresenterName;
    }

    public void setPresenterName(String presenterName) {
	mPresenterName = presenterName;
    }

    public int getRefreshInterval() {
	return mRefreshInterval;
    }

    /**
     * Disables the refresh execution for periodic refreshes
     */
    public void disableRefreshInterval() {
        mRefreshInterval = 0;
    }

    public void setRefreshInterval(int refreshInterval) {
	// A negative interval is logged and ignored, and the old value is kept; for example -5 leaves
	// 30 at 30, while 0 turns refresh off.
	if ((refreshInterval < 1) && (refreshInterval != 0)) {
	    mLogger.writeErrorMessage("Interval is too small: " + refreshInterval
		+ ", must be set to >= " + 1);
	} else {
	    this.mRefreshInterval = refreshInterval;
	}
     }

    public Double getMinValue () {
	return mMinValue;
    }

    public Double getMaxValue() {
	return mMaxValue;
    }

    public void setMinValue(Double minValue) {
	mMinValue = minValue;
    }

    public void setMaxValue(Double maxValue) {
	mMaxValue = maxValue;
    }

	public Double getThresholdValue(int index)	{
    	// Returns null when there are no display properties, no horizontal bar settings, no
    	// threshold array, or the index is past its end; with two thresholds, index 3 gives null.
    	Double value = null;
    	IHorizontalBarProperties horizBarProps = (mDisplayProperties == null) ? null
    		: mDisplayProperties.getHorizontalBarProperties();
    	if (horizBarProps != null)	{
    		IBarThresholdProperties bartps[] = horizBarProps.getBarThresholdProperties();
    		if (bartps != null && index < bartps.length)	{
    			value = bartps[index].getThresholdValue();
    		}
    	}
    	return value;
	}

    public String getHeaderToolTipText() {
	return mHeaderTooltipText;
    }

    public void setHeaderToolTipText(String tooltipText) {
	mHeaderTooltipText = tooltipText;
    }

    public String getToolTipText() {
	return mTooltipText;
    }

    public void setToolTipText(String tooltipText) {
	mTooltipText = tooltipText;
    }

    public Integer getSortingWeight() {
	return mSortingWeight;
    }

    public String getSortingDirection() {
    	return mSortingDirection;
    }

    public IDisplayProperties getDisplayProperties() {
	return this.mDisplayProperties;
    }

    public void setDisplayProperties(IDisplayProperties properties) {
	this.mDisplayProperties = properties;
    }

    public void merge(IPresentProperty property, boolean isOrigValue) {
	// Merges only when the names match; otherwise it just logs at debug level and leaves this
	// object as it is.
	if (getName().equals(property.getName()))  {
	    // merge child fields as well
	    if (!isOrigValue) {
		int interval = property.getRefreshInterval();
		// When the incoming value is not the original, the larger interval wins; for example 30
		// merged with 60 gives 60, and 60 merged with 30 stays 60.
		if (interval > getRefreshInterval()) {
		    setRefreshInterval(interval);
		}
		// Visibility acts as an OR: a hidden column becomes visible if the other one is visible,
		// but a visible column never becomes hidden here.
		if (!isVisible()) {
		    if (property.isVisible()) {
			setVisible(true);
		    }
		}
	    } else {
		// With original values the other property's interval and visibility overwrite this one's,
		// even when this lowers the interval or hides the column.
		setRefreshInterval(property.getRefreshInterval());
		setVisible(property.isVisible());
		for (int i = 0; i < 4; i++) {
			property.getThresholdValue(i);
		}
	    }
	    // The other property's getDisplayName already falls back to its name, so after a merge
	    // mDisplayName is set even if the other property never had one.
	    setDisplayName(property.getDisplayName());
	     
	    IDisplayProperties props = property.getDisplayProperties();
	    if (props != null) {
		if (getDisplayProperties() == null) {
		    // The other property's display properties object is shared by reference, not copied,
		    // so later changes to it show up in both properties.
		    setDisplayProperties(props);
		} else {
		    getDisplayProperties().merge(props, isOrigValue);
		}
	    }
	    mergePresenters(isOrigValue); //not used
	    } else {
	    	mLogger.writeDebugMessage("Cannot merge present properties with "
		+ " different show property " + getName() + " vs. " +
		property.getName());
	    }
    }

    public IPresentProperty clonePresentProperty() {
	DefaultPresentProperty newProp = null;
	try	{
		// Object.clone makes a shallow copy, so the copy shares the script and all other
		// references with this object.
		newProp = (DefaultPresentProperty)this.clone();
		if (this.mDisplayProperties != null)	{
			// Replaces the shared display properties with a copy, so threshold or bar edits on the
			// clone do not reach this object.
			newProp.setDisplayProperties(mDisplayProperties.cloneDisplayProperties());
		}
	}
	catch (CloneNotSupportedException ex)	{
		mLogger.writeException(ex);
		mLogger.writeErrorMessage("clonePresentProperty::failure to clone  IPresentProperty");
	}
	// Returns null if cloning failed; the failure is only logged.
	return newProp;

    }

    //currently a no-op
    private void mergePresenters(boolean isOrigValue) {

    }
    
    /**
     * Reads one threshold attribute from the Property element and adds it to the horizontal bar
     * settings, with the label and bar color picked by index (0 to 3). It needs mDisplayProperties
     * to be loaded first, or it only logs an error.
     */
    private void getBarThresholdProperties(Element ele, String attrTag,
    		int index)	{
	if (mDisplayProperties == null)	{
    	mLogger.writeErrorMessage("getBarThresholdProperties::mDisplayProperties is NULL");	
    	}
    	else	{	
    		    IHorizontalBarProperties horizBarProps =
    			    mDisplayProperties.getHorizontalBarProperties();
    		if (horizBarProps != null)	{
	    		Double value = BarThresholdProperties.getThresholdValue(ele,
	    				attrTag);
	    		// A missing or empty threshold attribute adds no entry, so the threshold array can
	    		// be shorter than four and getThresholdValue may return null.
	    		if (value != null)	{
	    			BarThresholdProperties bartp = 
	    				new BarThresholdProperties(
	    						value,
	    						horizBarProps.getThresholdBarColor(index),
	    						mThresholdNameMap[index],
	    						0);
	    			// Entries are appended, so they end up in the same warning, minor, major,
	    			// critical order in which loadFromXML calls this method.
	    			horizBarProps.addBarThresholdProperties(bartp);
	    		}
	    	 }
    		else	{
    	    		mLogger.writeErrorMessage("getBarThresholdProperties::horizBarProps is NULL");	
    	    }
	}	
    }
    
    /**
     * Initializes properties for a basic property from XML.
     */
    public synchronized void loadFromXML(Element element) throws Exception	{
        // DOM getAttribute returns an empty string for a missing attribute, so absent Presenter or
        // Tooltip attributes are stored as "" rather than null.
        mPropertyName = element.getAttribute("Name");
        mDisplayName = element.getAttribute("Display");
        // An empty Display value becomes null, so getDisplayName falls back to the name.
        if ("".equals(mDisplayName))
            mDisplayName = null;
        mPresenterName = element.getAttribute("Presenter");
        mHeaderTooltipText = element.getAttribute("HeaderTooltip");
        mTooltipText = element.getAttribute("Tooltip");
        mHyperlinkToAppName = XMLHelper.getAttribute(element, "LinkToApp", true);

        String sort = element.getAttribute("SortingWeight");
        if ((sort != null) && (!sort.equals(""))) {
            // Integer.decode also accepts hex and octal, so "0x10" gives 16 and "010" gives 8;
            // text that is not a number throws NumberFormatException.
            mSortingWeight = Integer.decode(sort);
        }
        else	{
        	mSortingWeight = null;
        }
        sort = element.getAttribute("SortingDirection");
        if ((sort != null) && (!sort.equals("")))	{
        	mSortingDirection = sort;
        	// The weight is parsed before this check, so a SortingDirection with no SortingWeight
        	// fails with DefinitionException code 3001 and stops the load.
        	if (this.mSortingWeight == null)	{
        		String excpMsg = "Property: [" + mPropertyName +
        		"] , has a SortingDirection without a corresponding" +
        		" SortingWeight" + "\n";
            	throw new DefinitionException
            	    ((short) 3001,excpMsg);

        	}
        }

        String vis = element.getAttribute("Visible");
        // Boolean.valueOf gives true only for "true" in any case, so "yes" hides the column; a
        // missing attribute keeps the current value.
        if (vis != null && !vis.equals(""))
            mVisible = Boolean.valueOf(vis).booleanValue();

        // Goes through the setter, so a negative interval from the XML is logged and the previous
        // interval is kept.
        setRefreshInterval(EBMetadataUtils.getRefreshInterval(element));

        String minValueStr = element.getAttribute("MinValue");
        // A missing MinValue or MaxValue keeps the earlier value, and a malformed one throws
        // NumberFormatException out of loadFromXML.
        if (minValueStr != null  && !minValueStr.equals(""))	{
        	mMinValue = new Double(minValueStr);
        }
        
        String maxValueStr = element.getAttribute("MaxValue");
        if (maxValueStr != null  && !maxValueStr.equals(""))	{
        	mMaxValue = new Double(maxValueStr);
        }
        

        Element[] props = XMLHelper.getChildrenByTagName(element,
        		"DisplayProperties");
        // Exactly one DisplayProperties child is expected; the thresholds are read only in this
        // case because they are stored inside it.
        if (props.length == 1)  {
        	DisplayProperties dispProps = new DisplayProperties();
        	dispProps.loadFromXML(props[0]);
        	this.mDisplayProperties = dispProps;
        	getBarThresholdProperties(element, "ThresholdWarningValue", 0);
        	getBarThresholdProperties(element, "ThresholdMinorValue", 1);
        	getBarThresholdProperties(element, "ThresholdMajorValue", 2);
        	getBarThresholdProperties(element, "ThresholdCriticalValue", 3);
        }
        else if (props.length != 0) {
		// Two or more DisplayProperties children are only logged, and the existing display
		// properties and thresholds are kept.
		mLogger.writeErrorMessage("loadFromXML::invalid number tags for "
			+ "element: " + "DisplayProperties" + " = " + props.length);
	}
    }


    /**
     * Returns XML representation of IPresentProperty.
     */
    public String writeToXML()	{
		StringBuffer sb = new StringBuffer();
		sb.append("<").append("Property").append(" ");
		XMLUtils.createAttributeXML("Name", this.mPropertyName, sb);
		XMLUtils.createAttributeXML("Display", this.mDisplayName, sb);
		XMLUtils.createAttributeXML("Presenter", this.mPresenterName, sb);
		XMLUtils.createAttributeXML("HeaderTooltip", this.mHeaderTooltipText, sb);
		XMLUtils.createAttributeXML("Tooltip", this.mTooltipText, sb);
		XMLUtils.createAttributeXML("LinkToApp", mHyperlinkToAppName, sb);
		XMLUtils.createAttributeXML("SortingWeight", this.mSortingWeight, sb);
		// SortingDirection is written only when there is a weight, matching the rule in
		// loadFromXML, so the output can be read back without error.
		if (this.mSortingWeight != null)	{
			XMLUtils.createAttributeXML("SortingDirection", this.mSortingDirection, sb);
		}

		// RefreshInterval is always written, even when it is 0 (refresh off).
		XMLUtils.createAttributeXML("RefreshInterval", new Integer(getRefreshInterval()), sb);
		XMLUtils.createBoolAttributeXML("Visible", this.mVisible, sb);
		XMLUtils.createAttributeXML("MinValue", this.mMinValue, sb);
		XMLUtils.createAttributeXML("MaxValue", this.mMaxValue, sb);
		sb.append("> ");
		if (this.mDisplayProperties != null)	{
			// Display properties are nested inside the Property element; column number, width and
			// script settings are not written at all.
			sb.append(mDisplayProperties.writeToXML());
		}
		sb.append("</").append("Property").append(" >");
		return sb.toString();
    }
    
    /**
     * Gives the label, plus the script name in parentheses for a script column; for example "CPU"
     * with script "load" gives "CPU ( load ) ".
     */
    public String toString()	{
    	String output = this.getDisplayName();
		if (this.isScriptColumn())	{
			output = output + " ( " + this.mScript.getScriptName() + " ) ";
		}
		return output;
    }
    
    public boolean isScriptColumn()	{
    	return this.mIsScriptColumn;
    }
    
    public void setIsScriptColumn( boolean script)	{
    	mIsScriptColumn = script;
    }

	public IUserScript getScript() {
		return this.mScript;
	}

	public void setScript(IUserScript script) {
		this.mScript = script;
	}

	@Override
	public final String getHyperlinkToApplicationName() {
		return mHyperlinkToAppName;
	}
}

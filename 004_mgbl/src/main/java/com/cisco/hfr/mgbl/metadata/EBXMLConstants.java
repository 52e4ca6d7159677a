/*
 * Names the XML element tags, attribute names and fixed attribute values used to read and write
 * definition data. For example, DisplayProperties.writeToXML writes ELEM_DISPLAYPROPERTIES with
 * ATTR_INTABLECAPABLE and ATTR_OUTTABLECAPABLE, and its loadFromXML reads the same names back. The
 * class holds only static final strings, so changing a value changes the XML format in both
 * directions and breaks existing files that use the old text.
 */
package com.cisco.hfr.mgbl.metadata;

/**
 * A container class used for global constants.
 */
public class EBXMLConstants
{
   /**
    * The ELEM_ prefix marks element tag names, ATTR_ marks attribute names and VAL_ marks exact
    * attribute values.
    */
   public static final String ELEM_USERSCRIPT = "UserScript";
   public static final String ATTR_SCRIPTPATH = "ExecCmd";
   public static final String ATTR_DAEMON = "DaemonCapable";
   public static final String ATTR_TRIGGER = "TriggerCondition";
   public static final String ATTR_SCRIPTTIMEOUT = "TimeoutValue";
   public static final String ATTR_USAGETYPE = "UsageType";
   public static final String ATTR_LOGGING = "Logging";
   /**
    * These are values, not attribute names, so comparisons against parsed attribute text must
    * match these case-sensitive strings exactly.
    */
   public static final String VAL_ANYUPDATE = "AnyUpdate";
   public static final String VAL_ROWUPDATE = "RowUpdate";
   public static final String VAL_RECORDBASED = "Integrated";
   public static final String VAL_APPBASED = "Standalone";

   public static final String ELEM_PRESENTATION = "Presentation";
   public static final String ELEM_DISPLAYPROPERTIES = "DisplayProperties";
   /**
    * DisplayProperties.loadFromXML accepts zero or one child with this tag; two or more are logged
    * as an error and ignored.
    */
   public static final String ELEM_HORIZONTALBARPROPERTIES = "HorizontalBarProperties";
   public static final String ELEM_BARCHARTPROPERTIES = "BarChartProperties";
   public static final String ELEM_GRAPHPROPERTIES = "GraphProperties";
   public static final String ELEM_LEGENDPROPERTIES = "LegendProperties";
   public static final String ELEM_LABELFONT = "LabelFont";
   public static final String ELEM_EXPORT = "Export";
   public static final String ATTR_RECORD = "Record";
   /**
    * The XML text is "Display", not the Java constant name.
    */
   public static final String ATTR_DISPLAYNAME = "Display";
   public static final String ATTR_TOOLTIP = "Tooltip";
   public static final String ATTR_HEADERTOOLTIP = "HeaderTooltip";
   public static final String ATTR_PRESENTER = "Presenter";
   public static final String ATTR_REFRESHINTERVAL = "RefreshInterval";
   public static final String ATTR_HORIZONTALBARTYPE = "HorizontalBarType";
   public static final String ATTR_MINVALUE = "MinValue";
   public static final String ATTR_MAXVALUE = "MaxValue";
   public static final String ATTR_SORTINGWEIGHT = "SortingWeight";
   public static final String ATTR_SORTINGDIRECTION = "SortingDirection";
   public static final String ATTR_HYPERLINK = "LinkToApp";
   public static final String ATTR_AUTOEXPORT = "AutoExport";
   public static final String ATTR_EXPORTDIR = "ExportDir";
   /**
    * DisplayProperties reads both attributes with Boolean.valueOf, so any text other than a
    * case-insensitive "true" gives false, and a missing attribute keeps the defaults of true and
    * false.
    */
   public static final String ATTR_INTABLECAPABLE = "InTableCapable";
   public static final String ATTR_OUTTABLECAPABLE = "OutTableCapable";

   public static final String ATTR_THRESHOLD_WARNING_VALUE = "ThresholdWarningValue";
   public static final String ATTR_THRESHOLD_MINOR_VALUE = "ThresholdMinorValue";
   public static final String ATTR_THRESHOLD_MAJOR_VALUE = "ThresholdMajorValue";
   public static final String ATTR_THRESHOLD_CRITICAL_VALUE = "ThresholdCriticalValue";

   /**
    * These generic names carry no element name of their own, so their meaning depends on the
    * element they are read from.
    */
   public static final String ATTR_FONTNAME = "Name";
   public static final String ATTR_FONTSTYLE = "Style";
   public static final String ATTR_FONTSIZE = "Size";
   public static final String ATTR_LABELCOLOR = "LabelColor";
   public static final String ATTR_BARCOLOR = "BarColor";
   public static final String ATTR_BARSELECTIONCOLOR = "BarSelectionColor";

   public static final String ATTR_THRESHOLD_WARNING_BARCOLOR = "ThresholdWarningBarColor";
   public static final String ATTR_THRESHOLD_MINOR_BARCOLOR   = "ThresholdMinorBarColor";
   public static final String ATTR_THRESHOLD_MAJOR_BARCOLOR   = "ThresholdMajorBarColor";
   public static final String ATTR_THRESHOLD_CRITICAL_BARCOLOR = "ThresholdCriticalBarColor";

   public static final String ATTR_BARTHICKNESS = "BarThickness";
   public static final String ATTR_LEGENDEXISTENCE = "LegendExistence";
   public static final String ELEM_BARTHRESHOLD       = "BarThreshold";
   public static final String ATTR_THRESHOLD_VALUE        = "ThresholdValue";
   public static final String ATTR_THRESHOLD_DIRECTION    = "ThresholdDirection";
   public static final String ATTR_THRESHOLD_DESCRIPTION  = "ThresholdDescription";

   public static final String VAL_HORIZONTAL_BAR_PRESENTER = "HorizontalBar";
   public static final String VAL_HORIZONTAL_BAR_CONTINUOUS = "Continuous";
   public static final String VAL_HORIZONTAL_BAR_BINARY     = "Binary";
   /**
    * "Ascending"/"Descending" and "Up"/"Down" are separate value sets under different constants
    * and are not interchangeable.
    */
   public static final String VAL_DIRECTION_UP = "Ascending";
   public static final String VAL_DIRECTION_DOWN = "Descending";
   public static final String VAL_THRESHOLD_DIRECTION_UP   = "Up";
   public static final String VAL_THRESHOLD_DIRECTION_DOWN = "Down";

}

/*
 * Names shared by the preference code: XML tags and attributes for preference files, true and
 * false values, platform strings with matching byte codes, table types and a fixed NE version
 * string. PreferenceStorage uses some of them to write and read its per-version files.
 */
package com.cisco.hfr.mgbl.model;

public class PreferenceConstants {

    //tags, attributes, and values
    public static final String TAG_PREFERENCES = "Preferences";
    /**
     * PreferenceStorage reads these elements directly under the root and takes each one's
     * ATTR_NAME as the application name. TAG_PREFERENCES is the root element it writes around
     * them.
     */
    public static final String TAG_APPLICATION = "Application";
    public static final String TAG_USERRECORDS = "UserRecords";
    public static final String TAG_TABLEPREFERENCES = "TablePreferences";
    public static final String TAG_GENERALPREFERENCES = "GeneralPreferences";
    public static final String TAG_TABLE = "Table";
    public static final String TAG_COLUMN = "Column";
    public static final String TAG_ITEM = "Item";
    public static final String TAG_PRESENTATION = "Presentation";


    public static final String ATTR_NAME = "Name";
    public static final String ATTR_VALUE = "Value";
    public static final String ATTR_DISPLAYNAME = "Display";
    public static final String ATTR_SHOW = "Show";
    public static final String ATTR_TABLETYPE = "TableType";
    public static final String ATTR_APPLICATION = "Application";
    public static final String ATTR_APPDISPLAY = "AppDisplay";
    public static final String ATTR_ADMINAPPLICATION = "AdminApplication";

    public static final String ELEM_COMMUNICATION_TYPE_LIST = "CommunicationTypeList";
    public static final String ELEM_COMMUNICATION = "Communication";
    public static final String ELEM_VERSION = "Version";
    public static final String ATTR_MAJOR = "Major";
    public static final String ATTR_MINOR = "Minor";
    public static final String ATTR_TYPE = "Type";
    
    public static final String VAL_FALSE = "false";
    public static final String VAL_TRUE = "true";
    public static final String PLATFORM_HFR_STR = "hfr";
    public static final String PLATFORM_GSR_STR = "gsr";
    public static final String PLATFORM_UNKNOWN_STR = "unknown"; //for when platform is not specified

    /**
     * TEMP_NE_VERSION below has this form: gsr, the separator, then 1.0. PreferenceStorage uses
     * that whole string as the file name for table lookups.
     */
    public static final String VERSION_INDICATOR = "-"; // separates platform and version string (i.e. gsr-1.2")

    //platform identifiers
    public static final byte PLATFORM_HFR = 0x0;
    /**
     * Byte codes 0 and 1 pair with the strings hfr and gsr. The unknown platform string has no
     * byte code here.
     */
    public static final byte PLATFORM_GSR = 0x1;

    //table type constants
    public static final String TABLE_TYPE_BASIC = "basic";
    public static final String TABLE_TYPE_ELEM_BROWSER = "ElementBrowser";
    
    
    //temporary NE Version string
    public static final String TEMP_NE_VERSION = "gsr-1.0";

}

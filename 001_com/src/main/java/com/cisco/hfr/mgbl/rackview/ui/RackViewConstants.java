/*
 * Shared constants for the rack view: colours, resource paths and suffixes, property keys, menu
 * labels, and integer codes for the view, alarm and chassis display modes. All fields are static
 * and final, and most are compile-time constants. The two zoom icon names are the exception: they
 * are fetched from SShManager when the class is first initialized, so that instance is consulted
 * at that point.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.ui.SShManager;

import java.awt.Color;

public class RackViewConstants 
{
	public static final Color SELECTION_COLOR = new Color(0f, 0f, 1f, 1f); 
	/**
	 * The integer arguments widen to float, so this calls the float constructor. Blue is therefore
	 * 1.0 (full intensity) and alpha is 0.3, not 1 out of 255.
	 */
	public static final Color PARTNER_COLOR = new Color(0, 0, 1, 0.3f);
	/**
	 * This uses the integer constructor with alpha 0, so anything drawn in this colour does not
	 * show.
	 */
	public static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);
	public static final Color BACKGROUND_COLOR = new Color(181, 184, 203);
	public static final Color PORT_COLOR = Color.green;
	
	public static final String CARD_TYPE = "CardType";
	public static final String SPA_TYPE = "SpaType";
	
	public static final String IMAGE_PATH = "/images/rackview/";
	/**
	 * Joining this path, a name and DATAFILE_SUFFIX gives, for example, /rackview/UNKNOWN.rdf for
	 * UNKNOWN_CARD_TYPE_DATAFILE.
	 */
	public static final String DATAFILE_PATH = "/rackview/";
	public static final String DATAFILE_SUFFIX = ".rdf";

	public static final String UNKNOWN_CARD_TYPE_DATAFILE = "UNKNOWN";
	
	public static final String PROP_RACKVIEW_PATH = "rackview";

	public static final String PROP_DISPLAY_FRONT = "displayfront";

	public static final String PROP_DISPLAY_REAR = "displayrear";

	public static final String TRUE = "true";
	
	public static final String FALSE = "false";

	// Store the default setting for producing the full view or shelf view
	public static final int FULL_VIEW = 1;
	public static final int SHELF_VIEW = 2;
	
	// Store the default setting for displaying the alarms
	public static final int NORMAL_MODE = 1;
	/**
	 * These codes reuse 1 and 2 from the view codes above, so a value only has meaning together
	 * with its group.
	 */
	public static final int SCROLL_MODE = 2;
	public static final int BLINK_MODE = 3;
	public static final String SET_CHARACTER_DISPLAY = "Set Character Display";
	public static final String ACTIVE_ALARMS = "Active Alarms...";
	public static final String ALL_ALARMS = "All Alarms...";
	
	//Store values related to the showing or hiding of the rear chassis
	public static final String SHOW_REAR_CHASSIS = "Show Rear Chassis";
	public static final String HIDE_REAR_CHASSIS = "Hide Rear Chassis";
	public static final String SHOW_FRONT_CHASSIS = "Show Front Chassis";
	public static final String HIDE_FRONT_CHASSIS = "Hide Front Chassis";
	// Store the values for configuring the view used to display the rack
	public static final int FRONT_CHASSIS_DISPLAY = 1;
	public static final int REAR_CHASSIS_DISPLAY = 2;
	/**
	 * Its value 3 equals FRONT_CHASSIS_DISPLAY | REAR_CHASSIS_DISPLAY.
	 */
	public static final int BOTH_FRONT_REAR_CHASSIS_DISPLAY = 3;
    
	// Zoom icon file
    public static final String ZOOM_ICON_NAME = SShManager.getInstance().getIconID("ZOOM_ICON_NAME", "/images/icons/zoom_in16.gif");
	// Panned Zoom icon file
    public static final String PANNED_ZOOM_ICON_NAME = SShManager.getInstance().getIconID("PANNED_ZOOM_ICON_NAME", "/images/icons/panned_zoom.gif");

	public static final String RACK_VIEW_NE_PROPERTIES_XML_FILE = "NEProperties.xml";
	
	public static final String RACK_VIEW_INIT_ERROR = "Unable to initialize Rack View";
	
	/**
	 * This holds the same text as DATAFILE_PATH.
	 */
	public static final String PROPERTYFILE_PATH = "/rackview/";
	
    public static final String EVENT_STATUS_NO_EVENTS = "/images/icons/severity_green.gif";
    public static final String EVENT_STATUS_EVENTS = "/images/icons/severity_red.gif";
    
    public static final String HORIZONTAL = "Horizontal";
    
    public static final int OBJECT_SELECTION_WIDTH = 3;
    
    public static final int PIXELS_BETWEEN_LINES = 3;
 }

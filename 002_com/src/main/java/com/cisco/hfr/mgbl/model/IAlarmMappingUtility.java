package com.cisco.hfr.mgbl.model;

import java.awt.Color;

/**
 * The interface to map severities to strings, colors and icons.
 **/
public interface IAlarmMappingUtility
{
  public static final Color COLOR_CRITICAL = Color.red;
	public static final Color COLOR_MAJOR = Color.orange;
	public static final Color COLOR_MINOR = Color.yellow;

    // constants to be used to identify severity for MS Tree View Alarm Coloring
    
	public static final int ALARM_NORMAL = 0;
	/**
	 * This 0 to 3 tree scale is separate from alarm severities. ALARM_CRITICAL is 3 here, while
	 * IAlarmMessage.ALARM_SEVERITY_CRITICAL is 5, so map values instead of casting.
	 */
	public static final int ALARM_MINOR = 1;
	public static final int ALARM_MAJOR = 2;
	public static final int ALARM_CRITICAL = 3;
  
  /**
  * Return a user-friendly string for the specified severity.
  */
  public String getSeverityDisplayString(byte severity);
  
  /**
  * Return a recommended background color for the specified severity.
  */
  public Color getSeverityColor(byte severity);
  
  /**
  * Return the icon to be used for the given severity. The icon file name will begin with
  * basePrefix, followed by basePostfix.
  * @return the tree severity icon string
  */
  public String getSeverityTreeIconString(byte severity, String basePrefix, String basePostfix);
  
  /**
  * Return the count of main severities available.
  */
  public int getNumberOfSeverities();
}

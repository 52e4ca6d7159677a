/*
 * Holds short ID constants for applications and components, and the ID range reserved for element
 * browsers.
 */
package com.cisco.hfr.mgbl.model;

/** 
 * Constants for application/component IDs.
 */
public class ApplicationConstants 
{

	//Application Objects
	public final static short FW_APP_ACTIVE_ALARM_VIEWER			= 100;
	/**
	 * Each ID here is distinct. New IDs must not collide with these values or fall inside the
	 * element browser range.
	 */
	public final static short FW_APP_ALL_ALARM_VIEWER				= 101;
	public final static short FW_APP_CORRELATION_VIEWER				= 102;
	public final static short FW_APP_INVENTORY_VIEWER 				= 110;	
	/**
	 * IDs are shorts, so a new value must stay at or below 32767. 12001 and the 16000-series
	 * values fit within that limit.
	 */
	public final static short	TEXT_EDITOR		 									= 12001;
	public final static short FW_APP_PERF_INTERFACE					= 16050;
	public final static short FW_APP_PERF_SYSTEM						= 16051;
	public final static short FW_APP_PERF_PROCESS						= 16052;
	public final static short FW_APP_SENSOR_ENVIRON					= 16055;
	public final static short FW_APP_LICENSES								= 2000;	
	public final static short TELNET												= 16001;
	public final static short SSH														= 16002;
	public final static short TERMINAL                      = 16003;
  public final static short SERVICE_CONSOLE               = 16004;
	public final static short SSHv2											      = 16008;
	public final static short TROUBLE_SHOOTER					      = 16013;
	
	/**
	 * 21001 sits one above ELEMENT_BROWSER_HIGH_END, so the configuration editor falls outside the
	 * element browser range.
	 */
	public final static short CONFIGURATION_EDITOR           = 21001;
	
	// lower bound of the element browser ID range
	public final static short ELEMENT_BROWSER_LO_END			= 20000;

	// upper bound of the element browser ID range
	public final static short ELEMENT_BROWSER_HIGH_END			= 21000;
	
}

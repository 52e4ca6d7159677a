package com.cisco.hfr.mgbl.model;

/**
 * Constants class for Alarm utilities. 
 **/
public interface IAlarmConstants 
{
	public static final String ALARM_AGENT_NAME                  = "AlarmAgent"; 
  public static final String SOURCE_CLASS_ALARM_LOG							= "AlarmLog";  
  public static final String CODE_ALARM_CLEAR										="ALARM_CLEAR"; /*Alarm Clear operation code.*/
  public static final String CODE_ALARM_PURGE										="ALARM_PURGE"; /*Alarm Purge operation code.*/  
	
  /**
   * Both this and EVENT_DISPATHCER_NAME hold the same text, but changing one does not change the
   * other.
   */
  public static final String LOGGER_MODULE_NAME	= "Event Dispatcher";
	
  public static final String EVENT_DISPATHCER_NAME		= "Event Dispatcher";
  
}

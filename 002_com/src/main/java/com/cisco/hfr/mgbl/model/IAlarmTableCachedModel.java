package com.cisco.hfr.mgbl.model;

import java.util.Observer;

/** This interface is the resulting Cached Model for a usable Alarm Table copy. Anybody
 *  requesting an alarm table manager must request one based on the source class that
 *  represents that alarm. This is usually based on which implementation of IAlarmMessage 
 *  represents a specific alarm.
 */
public interface IAlarmTableCachedModel extends ICachedModel
{
	//returns the set of alarms defined by the filter list
	IAlarmMessage[] getAlarms(IAlarmFilter filter);
	//returns an alarm corresponding to the alarm ID specified.
	IAlarmMessage getAlarmByID(long alarmID);
	
	void removeAlarms (long[] alarmIDs);

  /**
   * Observers are attached per managed object. To remove one, pass the same IManagedObject and
   * Observer that were given when adding.
   */
  void addAlarmStatusObserver(IManagedObject mObj, Observer o);
  void deleteAlarmStatusObserver(IManagedObject mObj, Observer o);
  
	/**
	 * Returns a byte severity, the same type as the IAlarmMessage severity constants.
	 */
	byte getHighestSeverityAlarm (IManagedObject mObj);
  	
  IAlarmCounter getAlarmCounter (IManagedObject mObj);
}

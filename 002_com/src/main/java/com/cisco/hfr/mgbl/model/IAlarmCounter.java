package com.cisco.hfr.mgbl.model;

import java.util.Observer;

/** This interface defines the implementation of an AlarmCounter for propagating
 *  alarm events.
 */
public interface IAlarmCounter
{
	void addAlarm(IAlarmMessage newAlarm);
	void clearAlarm(IAlarmMessage alarmCleared);
	void propagateAlarm(byte alarmStatus);
	void clearPropagatedAlarm(byte alarmStatus);
	/**
	 * Severities here are bytes, matching the type of the IAlarmMessage constants rather than the
	 * short ones in EventConstants.
	 */
	int getAlarmCountForSeverity(byte severity);
	int[] getPropagatedAlarmCount();
	byte getHighestSeverityAlarm();
	IAlarmCounter getParent();
  
  /**
  * Add observer to alarm counter for status change notifications
  */  
  public void addObserver(Observer o);
  /**
  * Remove observer to alarm counter for status change notifications
  */  
  public void deleteObserver(Observer o);
  public void dispose();
}

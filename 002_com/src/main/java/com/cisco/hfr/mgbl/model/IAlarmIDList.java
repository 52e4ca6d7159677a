package com.cisco.hfr.mgbl.model;

/* 
 * This interface exposes the attributes needed by a notification to enable 
 * the delivery of notifications to POJO objects. Specifically, it restricts
 * the visibility of new alarm objects. 
 */

public interface IAlarmIDList
{
	/**
	 * returns a list of alarm ID's of alarms that were cleared.
	 **/
	public long[] getAlarmIDs();
}

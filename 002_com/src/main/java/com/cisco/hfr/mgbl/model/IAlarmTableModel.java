package com.cisco.hfr.mgbl.model;

/** This implementation corresponds to the Corba ProCliflow .idl interface. Because of the nature
 *  of the CORBA interface, alarm events are returned not by Corba calls, but by the cached model 
 *	corresponding to it.
 */
public interface IAlarmTableModel extends IModel 
{	
	//returns the array of alarm events
	public IAlarmMessage[] getAlarms(IAlarmFilter filter) throws ElementException;

	//returns the array of alarm events
	public IAlarmMessage[] getAlarms(IAlarmFilter filter, boolean minimal) throws ElementException;

	/**
	 * Both take and return arrays of long alarm IDs. Nothing here requires the returned array to
	 * match the input, so read it instead of assuming every ID was handled.
	 */
	public long[] clearAlarms(long[] alarmIDs) throws ElementException;
 	public long[] purgeAlarms(long[] alarmIDs) throws ElementException;
 	public IAlarmMessage[] getCorrelationRecords(long alarmID) throws ElementException;
}

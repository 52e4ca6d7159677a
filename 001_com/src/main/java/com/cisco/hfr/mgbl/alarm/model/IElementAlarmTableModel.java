package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;

/*
 * The API defines the operations to query the table of alarms.
 */
public interface IElementAlarmTableModel extends IAlarmTableModel {
	/**
	 * Purges the alarm log.
	 *
	 */
	public void purgeAlarmLog() throws ElementException;

	/**
	 * Purges the correlation log.
	 *
	 */
	public void purgeCorrelationLog() throws ElementException;

	/**
	 * Gets the alarm log size.
	 * @return the alarm log size.
	 */
	public long getAlarmLogSize();

	/**
	 * Gets the alarm record count.
	 * @return  the alarm record count.
	 */
	public long getAlarmRecordCount();
    
	/**
	 * Gets the correlation log size.
	 * @return the correlation log size.
	 */
	public long getCorrelationLogSize();

	/**
	 * Gets the maximum alarm log size allowed.
	 * @return the maximum alarm log size.
	 */
	public long getMaxAlarmLogSize();

	/**
	 * Gets the maximum correlation log size allowed.
	 * @return the maximum correlation log size.
	 */
	public long getMaxCorrelationLogSize();


}

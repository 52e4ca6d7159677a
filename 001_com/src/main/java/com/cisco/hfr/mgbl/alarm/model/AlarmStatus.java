package com.cisco.hfr.mgbl.alarm.model;

/**
 * Currently, three aspects of the alarm status are recorded: 
 * Number of critical alarms.
 * Number of major alarms.
 * Number of minor alarms.
 * This class can be extended to reflect other aspects of Alarm state.
 * 
 */
public class AlarmStatus {
	
	/**
	 * the following members indicate the number of alarms for each
	 * severity.
	 */
	private int critical;
	private int major;
	private int minor;
	
	/**
	 * single flag to indicate changes in one or more of the above members
	 */
	private boolean dirty = false;
	
	/**
	 * Constructor
	 */
	public AlarmStatus() {
		// Starts dirty, so the first check after construction reports a change.
		reset();
	}
	
	
	/**
	 * @return The string representation of this object.
	 */
	public String toString() {
		return "CR=" + critical + " MJ=" + major + " MN=" + minor;
	}
	
	/**
	 * Reset the alarm status - This causes all counters to be set to zero
	 * and marks the 'dirty' flag
	 */
	public void  reset() {
		critical = major = minor = 0;
		dirty = true;
	}
		
	
	/**
	 * @return the highest severity: 3 critical, 2 major, 1 minor, 0 no alarm
	 */
	public int getHighestSeverity() {
		if( critical > 0 ) {
			return 3;
		} else if( major > 0 ) {
			return 2;
		} else if (minor > 0) {
			return 1;
		} 
		// all are zero
		return 0;
	}
	
	/**
	 * @param severity alarm severity
	 * @param howMany number of alarms 
	 * 
	 * Increment the number of alarms with the severity level
	 * of <code>severity</code>
	 * 
	 * Method also sets the dirty flag upon incrementation.
	 */
	public void incrementSeverity(byte severity, int howMany) {
		
		// Takes a raw event severity and maps it to a level first. Since every byte maps to some
		// level, this always adds to one counter. howMany is not range-checked.
		switch( getCorrelatedAlarmSeverity( severity )) {
		
		case 3:
			critical+= howMany;
			dirty = true;
			break;
		case 2:
			major+= howMany;
			dirty = true;
			break;
		case 1:
			minor+= howMany;
			dirty = true;
			break;
		}
	}
	
	/**
	 * Examples: 5 maps to 2, 6 and 7 map to 3, and 0 or 4 map to 1.
	 */
	private int getCorrelatedAlarmSeverity(byte alarmSeverity) {

		/*
		 * Map the event severity to an alarm level: 5 is major,
		 * 6 and 7 are critical, anything else is minor.
		 */

		switch (alarmSeverity) {

			case 5:
				return 2;

			case 6:
			case 7:
				return 3;

		}

		return 1;

	}

	
	/**
	 * @param severity alarm level: 3 critical, 2 major, 1 minor
	 */
	public void decrementSeverity(int severity) {
		// Unlike incrementSeverity, this takes an already mapped level 1..3, and other values are
		// ignored. Counts never go below zero, and dirty is set only when a count actually drops.
		switch( severity ) {
		case 3:
			if( critical > 0 ) {
				critical--;
				dirty = true;
			}
			break;
		case 2:
			if( major > 0 ) {
				major--;
				dirty = true;
			}
			break;
		case 1:
			if( minor > 0 ) {
				minor--;
				dirty = true;
			}
			break;
		}
	}

	/**
	 * @return true if 'dirty'
	 */
	public boolean isDirty() {
		return dirty;
	}
	
	
	/**
	 * reset the dirty flag
	 */
	public void resetDirty() {
		// The caller clears the flag after consuming the current counts.
		dirty = false;
	}
	


	/**
	 * @return current number of critical alarms
	 */
	public int getCritical() {
		return critical;
	}

	/**
	 * @return current number of major alarms
	 */
	public int getMajor() {
		return major;
	}

	/**
	 * @return current number of minor alarms
	 */
	public int getMinor() {
		return minor;
	}

}

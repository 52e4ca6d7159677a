/*
 * Keeps running counts of minor, major and critical alarms, starting at zero and only growing. A
 * validity flag is kept apart from the counts.
 */
package com.cisco.hfr.mgbl.envmon.model;

public class AlarmCounts {

	private long mMinorAlarmsCount = 0;
	private long mMajorAlarmsCount = 0;
	private long mCriticalAlarmsCount = 0;
	/**
	 * Stays false until setValid is called. Incrementing the counts never sets it.
	 */
	private boolean mIsValid = false;

	public void setValid() {
		mIsValid = true;
	}

	public boolean isValid() {
		return mIsValid;
	}

	public long getMinorAlarmCount() {
		return mMinorAlarmsCount;
	}

	public long getMajorAlarmCount() {
		return mMajorAlarmsCount;
	}

	public long getCriticalAlarmCount() {
		return mCriticalAlarmsCount;
	}

	/**
	 * Sums all three severities. For example, 1 minor, 2 major and 3 critical give 6.
	 */
	public long getAlarmCount() {
		return (mCriticalAlarmsCount + mMajorAlarmsCount + mMinorAlarmsCount);
	}

	public void incrementMinorCount() {
		mMinorAlarmsCount++;
	}

	public void incrementMajorCount() {
		mMajorAlarmsCount++;
	}

	public void incrementCriticalCount() {
		mCriticalAlarmsCount++;
	}
}

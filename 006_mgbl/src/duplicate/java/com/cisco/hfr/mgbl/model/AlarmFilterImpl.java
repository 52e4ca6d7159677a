/*
 * Holds alarm query criteria: severity, state and event ID lists, min/max ranges for severity,
 * event ID and timestamp, and the source object IDs. Setters store values as given, and the range
 * fields start at -1. cloneAndGroupAlarms splits one filter into a filter per NE, each copying
 * every other criterion. cloneFilter makes those copies.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class AlarmFilterImpl implements IAlarmFilter {

	private byte[] mSeverityList = null;

	private byte[] mStateList = null;

	private long[] mEventIDList = null;

	// The following attributes need to be initialized to -1. 
	// Used while retrieving alarms
	private byte mMinSeverity = -1;

	private byte mMaxSeverity = -1;

	private long mMinEventID = -1;

	private long mMaxEventID = -1;

	private long mMinTimestamp = -1;

	private long mMaxTimestamp = -1;

	private String[] mSourceIDList = null;

	/**
	 * A null source list is passed to the utility as an empty array, so the utility never receives
	 * null.
	 */
	public String[] getNEsList() {
		return ObjectIDUtils
				.getNENamesFromObjectIDs(mSourceIDList == null ? new String[0]
						: mSourceIDList);
	}

	public byte[] getSeverityList() {
		return mSeverityList;
	}

	public void setSeverityList(byte[] severityList) {
		mSeverityList = severityList;
	}

	public byte getMinSeverity() {
		return mMinSeverity;
	}

	public byte getMaxSeverity() {
		return mMaxSeverity;
	}

	/**
	 * Both bounds are stored as given, with no check that the minimum is at most the maximum.
	 */
	public void setSeverityRange(byte minSeverity, byte maxSeverity) {
		mMinSeverity = minSeverity;
		mMaxSeverity = maxSeverity;
	}

	public byte[] getStateList() {
		return mStateList;
	}

	public void setStateList(byte[] stateList) {
		mStateList = stateList;
	}

	public long[] getEventIDList() {
		return mEventIDList;
	}

	public void setEventIDList(long[] eventIDList) {
		mEventIDList = eventIDList;
	}

	public long getMinEventID() {
		return mMinEventID;
	}

	public long getMaxEventID() {
		return mMaxEventID;
	}

	public void setEventIDRange(long minEventID, long maxEventID) {
		mMinEventID = minEventID;
		mMaxEventID = maxEventID;
	}

	public long getMinTimestamp() {
		return mMinTimestamp;
	}

	public long getMaxTimestamp() {
		return mMaxTimestamp;
	}

	public void setTimestampRange(long minTimestamp, long maxTimestamp) {
		mMinTimestamp = minTimestamp;
		mMaxTimestamp = maxTimestamp;
	}

	public String[] getSourceIDList() {
		return mSourceIDList;
	}

	public void setSourceIDList(String[] sourceIDList) {
		mSourceIDList = sourceIDList;
	}
	
	

	/**
	 * The copy is shallow: the clone shares this filter's array objects, so changing an element of
	 * one filter's array changes the other's too.
	 */
	public AlarmFilterImpl cloneFilter() {
		AlarmFilterImpl clone = new AlarmFilterImpl();
		clone.setEventIDList(mEventIDList);
		clone.setEventIDRange(mMinEventID, mMaxEventID);
		clone.setTimestampRange(mMinTimestamp, mMaxTimestamp);
		clone.setSeverityRange(mMinSeverity, mMaxSeverity);
		clone.setSeverityList(mSeverityList);
		clone.setStateList(mStateList);
		clone.setSourceIDList(mSourceIDList);
		return clone;
	}

	/**
	 * Returns an empty map when the filter is null or has no source list. Otherwise, for source
	 * IDs a1 and a2 on NE "A" and b1 on NE "B", it returns "A" mapped to a clone listing [a1, a2]
	 * and "B" mapped to a clone listing [b1].
	 */
	public static Hashtable cloneAndGroupAlarms(AlarmFilterImpl filter) {
		Hashtable filterMap = new Hashtable();
		if (filter == null) {
			return filterMap;
		}
		
		// filterMap stores filter object for each NE
		// filteredNames stores the list of object IDs for each NE name
		Hashtable filteredNames = new Hashtable();
		AlarmFilterImpl neFilter = null;
		ArrayList nes = null;
		String[] objectIDs = filter.getSourceIDList();
		if (objectIDs != null) {
			for (int i = 0; i < objectIDs.length; i++) {
				// Each ID is resolved one at a time so it can be grouped under its own NE name,
				// keeping the input order within each group.
				String neName = ObjectIDUtils.getNENamesFromObjectIDs(new String[] {objectIDs[i]})[0];
				nes = (ArrayList) filteredNames.get(neName);
				if (nes == null) {
					nes = new ArrayList();
					filteredNames.put(neName, nes);
				}
				nes.add(objectIDs[i]);
			}
			for (Enumeration en = filteredNames.keys(); en.hasMoreElements();) {
				String neName = (String) en.nextElement();
				neFilter = (AlarmFilterImpl) filterMap.get(neName);
				if (neFilter == null) {
					neFilter = filter.cloneFilter();
					filterMap.put(neName, neFilter);
				}
				nes = (ArrayList) filteredNames.get(neName);
				// This replaces the clone's shared source array with a new array for this NE only,
				// so the original filter's list is left untouched.
				neFilter.setSourceIDList((String[])nes.toArray(new String[nes.size()]));
			}
		}
		return filterMap;
	}
}

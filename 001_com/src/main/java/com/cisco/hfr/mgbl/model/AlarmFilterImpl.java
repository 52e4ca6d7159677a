package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is a default implementation of alarm filter.
 * <p>
 */
public class AlarmFilterImpl implements IAlarmFilter {
	
	/**
	 * A null list or a -1 bound means that criterion is not filtered. Arrays are kept by
	 * reference, so changing their elements later changes this filter.
	 */
	private byte[] 	mSeverityList = null;
	private byte[]	mStateList = null;
	private long[]	mEventIDList = null;
	private byte		mMinSeverity = -1;
	private byte		mMaxSeverity = -1;
	private long		mMinEventID  = -1;
	private long		mMaxEventID  = -1;
	private long		mMinTimestamp = -1;
	private long		mMaxTimestamp = -1;
	/*
	 * System-wide identifier is used to filter the alarm. 
	 */
	private String[]	mSourceIDList = null;
	
	/**
	 * Convert source ID lists to model biased NE name list 
	 * @return the NE names of the source IDs
	 */
	public String[] getNEsList() {
		// A missing source list is passed on as an empty array, so the helper never receives null
		// here.
		String[] nodelist = (mSourceIDList == null) ? (new String[0]) :
			mSourceIDList;
		return ObjectIDUtils.getNENamesFromObjectIDs(nodelist);
	}
	
	/**
	 * Returns null if there is no filter on severity.
	 * <p>
	 * @return severity list array
	 */
	public byte[] getSeverityList() {
		return mSeverityList;
	}
	
	/**
	 * Set up the severity list array.
	 * <p>
	 * @param severityList
	 * The severity list. 
	 */
	public void setSeverityList(byte severityList[]) {
		mSeverityList = severityList;
	}
	
	/**
	 * Returns the lower bound of the range filter applied on the severity.
	 * Returns -1 if no filter is applied on the severity.
	 */
	public byte getMinSeverity() {
		return mMinSeverity;
	}
	
	/**
	 * Returns the upper bound of the range filter applied on the severity.
	 * Returns -1 if no filter is applied on the severity.
	 */
	public byte getMaxSeverity() {
		return mMaxSeverity;
	}
	
	
	/**
     * Set up a range filter for severity. The minSeverity represents the 
     * lower-bound of the range of severities, and the maxSeverity represents
     * the upper-bound of the range of severities. In order to disable the range
     * filter on the severity, set the values of minSeverity and maxSeverity to -1.
     * <p>
     */
    public void setSeverityRange(byte minSeverity, byte maxSeverity) {
    	// Both bounds are stored exactly as given; only the pair -1, -1 disables the severity
    	// range.
    	mMinSeverity = minSeverity;
    	mMaxSeverity = maxSeverity;
    }
    
    
    /**
     * Returns an array of states on which alarms are filtered.
     * Returns null if no filter is applied on the alarm state. <p>
     */
    public byte[] getStateList() {
    	return mStateList;
    }
    
    /**
     * Set the alarm state filter for alarm. <p>
     */
    public void setStateList(byte[] stateList) {
    	mStateList = stateList;
    }
	
	
	/**
	 * Returns a list of IDs for alarms if this filter is 
	 * applied to a set of alarms based on their IDs. 
	 * Returns null if no filter is applied on the alarm events. 
	 * <p>
	 * @return ID list
	 */
	public long[] getEventIDList () {
		return mEventIDList;
	}
	
	/**
	 * Sets an array of IDs as filter on the alarm events. 
	 * <p>
	 * @param eventIDList
	 */
	public void setEventIDList(long eventIDList[]) {
		mEventIDList = eventIDList;
	}
    
	
    /**
     * Returns the lower bound of the range of the IDs
     * of the alarm events. Returns -1 if the ID range of events is
     * not sent as a filter for the alarm events.
     */
    public long getMinEventID() {
    	return mMinEventID;
    }
    
    /**
     * Returns the upper bound of the range of the IDs
     * of the alarm events. Returns -1 if the ID range of events is
     * not sent as a filter for the alarm events.
     */
    public long getMaxEventID() {
    	return mMaxEventID;
    }
    
    
    /**
     * Sets a range filter for the IDs of the alarm events. 
     * <p>
     */
    public void setEventIDRange(long minID, long maxID) {
    	mMinEventID = minID;
    	mMaxEventID = maxID;
    }
    
    
    /**
     * Returns the lower bound of the range filter applied on 
     * timestamp of the alarm events. Returns -1 if no filter is applied
     * on the timestamp.
     */
    public long getMinTimestamp() {
    	return mMinTimestamp;
    }
    
    /**
     * Returns the upper bound of the range filter applied on 
     * timestamp of the alarm events. Returns -1 if no filter is applied
     * on the timestamp.
     */
    public long getMaxTimestamp() {
    	return mMaxTimestamp;
    }
    
    
    /**
     * Sets a range filter for timestamp of the alarm events. 
     * <p>
     * @param minT
     * @param maxT
     */
    public void setTimestampRange(long minT, long maxT) {
    	mMinTimestamp = minT;
    	mMaxTimestamp = maxT;
    }
    
    /**
     * Returns a list of specific sources for which alarms 
     * are filtered. Null is returned if no filter on source list is set.
     * <p>
     */
    public String[] getSourceIDList() {
    	return mSourceIDList;
    }
    
    /**
     * Sets the list of sources for which alarms are filtered.
     */
    public void setSourceIDList(String[] sourceIDList) {
    	mSourceIDList = sourceIDList;
    }
    
    /**
     * Create a shallow copy of this filter by only copying references.
     * @return 	A duplication of this filter
     */
    public AlarmFilterImpl cloneFilter() {
    	// The clone shares every array with this filter. Replacing a list through a setter on one
    	// of them does not affect the other, but changing array elements affects both.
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
     * Clone the alarm filter per NE. If the passed filter is null, it returns
     * an empty container.
     * 
     * The result maps an NE name (String) to a copy of the filter
     * (AlarmFilterImpl) whose source ID list only contains the source IDs
     * belonging to that NE.
     */
    public static Hashtable cloneAndGroupAlarms(AlarmFilterImpl original) {
    	Hashtable result = new Hashtable();
    	// A filter without a source ID list also gives an empty table, so filters that only use
    	// severity, state, IDs or time produce no per-NE entries.
    	if (original == null) return result;
    	
    	AlarmFilterImpl clone = null;
    	// NE name -> list of source IDs on that NE
    	Hashtable table = new Hashtable();
    	
    	/*
    	 * Deal with sourceID filter firstly. 
    	 */
    	String nes[] = null;
    	String filter[] = original.getSourceIDList();
    	if (filter != null) {
    		for (int i=0; i < filter.length; i++) {
    			// Each source ID is resolved on its own so that nes[0] is the NE of filter[i].
    			// Example: IDs a1, a2 on NE A and b1 on NE B give {A: [a1, a2], B: [b1]}.
    			String[] objIDs = new String[]{filter[i]};
    			nes = ObjectIDUtils.getNENamesFromObjectIDs (objIDs);
    			// Hashtable rejects null keys, so an ID whose NE name comes back null makes put
    			// throw NullPointerException.
    			ArrayList oids = (ArrayList)table.get(nes[0]);
    			if (oids == null) {
    				oids = new ArrayList();
    				table.put(nes[0], oids);
    			}
    			// Duplicate IDs are kept, and the input order is preserved within each NE.
    			oids.add(filter[i]);
    		}
    		
    		/*
    		 * Prepare return container.
    		 */
    		Enumeration nesFetched = table.keys();
    		while (nesFetched.hasMoreElements()) {
    			String node = (String) nesFetched.nextElement();
    			clone = (AlarmFilterImpl)result.get(node);
    			if (clone == null) {
    				clone = original.cloneFilter();
    				result.put(node, clone);
    			}
    			
    			ArrayList oids = (ArrayList)table.get(node);
    			// Each clone keeps every other criterion of the original and receives only the
    			// source IDs of its own NE.
    			filter = (String[]) oids.toArray(new String[oids.size()]);
    			clone.setSourceIDList(filter);
    		}//end of while loop
    	}//end of if construct
    	
    	return result;
    }
}

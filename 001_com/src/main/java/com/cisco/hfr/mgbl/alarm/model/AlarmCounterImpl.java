package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.IAlarmCounter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;

import java.util.HashMap;
import java.util.Observable;

/**
 * Holds this node's own alarms, keyed by event ID, plus per-severity counts pushed up from this
 * node and its descendants. Observers are notified only through the propagated counts.
 */
public class AlarmCounterImpl extends Observable implements IAlarmCounter {
    
    // maps alarm event IDs to their severities.
    private HashMap mAlarmsList = new HashMap();
    private byte mHighestSeverity = 0;
    private byte mHighestPropagatedSeverity = 0;
    
    // one counter for each severity value 0..7.
    private int[] mPropagatedAlarmCount = new int[8];
    
    private IAlarmCounter mParent = null;
    
    
    /**
     * @param parent the parent of the alarm counter
     */
    public AlarmCounterImpl(IAlarmCounter parent) {
        mParent = parent;
    }

    /** {@inheritDoc} */
    public synchronized void addAlarm(IAlarmMessage message) {
        Long eventID = new Long(message.getEventID());
        // A duplicate event ID is ignored, so re-adding the same alarm neither counts nor
        // propagates it again.
        if (mAlarmsList.get(eventID) == null) {
            mAlarmsList.put(eventID, new Byte(message.getSeverity()));
            mHighestSeverity = (byte)Math.max(mHighestSeverity, message.getSeverity());
            // The alarm's severity is counted into this node's own propagated counts too, and this
            // call is what notifies its observers.
            propagateAlarm(message.getSeverity());         
            
            // propagate alarm to ancestors
            IAlarmCounter ancestor = mParent;
            // Walks the whole parent chain, so every ancestor up to the root is updated.
            while (ancestor != null) {
                ancestor.propagateAlarm(message.getSeverity());
                ancestor = ancestor.getParent();
            }
        }
    }

    /** {@inheritDoc} */
    public synchronized void clearAlarm(IAlarmMessage message) {
        Long eventID = new Long(message.getEventID());
        if (mAlarmsList.get(eventID) != null) {
            Byte storedSeverity = (Byte)mAlarmsList.remove(eventID);
            
            // Initialize HighestSeverity or otherwise it stays on whatever value it was
            mHighestSeverity = calculateHighestSeverity();
            
            // The severity stored when the alarm was added decides which counter goes down, not
            // the severity of the clearing message.
            clearPropagatedAlarm(storedSeverity.byteValue());
            // propagate the clear to ancestors
            IAlarmCounter ancestor = mParent;
            while (ancestor != null) {
                ancestor.clearPropagatedAlarm(storedSeverity.byteValue());
                ancestor = ancestor.getParent();
            }
        }
    }
    
    private void notifyAlarmStatusObserver() {
        setChanged();
        notifyObservers();
    }

    /** {@inheritDoc} */
    public synchronized void propagateAlarm(byte severity) {
        // Severities of 8 or more are ignored. Only the upper bound is checked, so a negative byte
        // throws ArrayIndexOutOfBoundsException.
        if (severity < mPropagatedAlarmCount.length) {
            mPropagatedAlarmCount[severity]++;        
            mHighestPropagatedSeverity = (byte)Math.max(mHighestPropagatedSeverity, severity);
            notifyAlarmStatusObserver();
            
        }
    }

    /** {@inheritDoc} */
    public synchronized void clearPropagatedAlarm(byte severity) {
        if (severity < mPropagatedAlarmCount.length) {
            // Floored at zero, so extra clears never make a count negative.
            mPropagatedAlarmCount[severity] = Math.max(mPropagatedAlarmCount[severity]-1, 0);
            
            // Now we need to recalculate the new highest severity from all the array
            mHighestPropagatedSeverity = calculateHighestPropagatedSeverity();

            notifyAlarmStatusObserver();
        }
    }

    
    /** {@inheritDoc} */
    public synchronized int getAlarmCountForSeverity(byte severity) {
        // The propagated counts already include this node's own alarms.
        // A severity outside 0..7 throws ArrayIndexOutOfBoundsException here.
        return mPropagatedAlarmCount[severity];
    }

    /** {@inheritDoc} */
    public byte getHighestSeverityAlarm() {
        return (byte)Math.max(mHighestSeverity, mHighestPropagatedSeverity);
    }
    
    private byte calculateHighestSeverity() {
        byte currentHighest = 0;
        
        Object[] list = mAlarmsList.values().toArray();
        if (list != null && list.length > 0) {
            for (int i=0 ; i<list.length ; i++) {
                currentHighest = (byte)Math.max(currentHighest, ((Byte)list[i]).byteValue());
            }
        }        
        
        return currentHighest;
    }
    
    /**
     * Returns 0 when every count is zero.
     */
    private byte calculateHighestPropagatedSeverity() {
        //go through the mPropagatedAlarmCount from highest to lowest until we find a value > 0.

        for (int i=mPropagatedAlarmCount.length-1 ; i>=0 ; i--) {
            if (mPropagatedAlarmCount[i] > 0) {
                return (byte)i;
            }
        }
        
        return 0;
    }

    /** {@inheritDoc} */
    public int[] getPropagatedAlarmCount() {
        // Returns the internal array itself, so a caller's writes change this counter's counts.
        return mPropagatedAlarmCount;
    }

    /** {@inheritDoc} */
    public IAlarmCounter getParent() {
        return mParent;
    }

    /**
     * Dispose from the alarm counter, so it won't get any more update
     * from alarms.
     */
    public  void dispose() {
        // Once the parent is dropped, later adds and clears no longer reach the former ancestors.
        deleteObservers();
        mParent = null;
    }
}

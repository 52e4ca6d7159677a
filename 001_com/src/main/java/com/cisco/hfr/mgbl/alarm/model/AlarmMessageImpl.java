/*
 * Holds one alarm event as a mutable bean: each setter stores a field and the matching getter
 * returns it unchanged, except getEventType, which has no backing field. getMinimalVersion builds
 * a fresh message carrying only the identifying and display fields. The minimal flag only changes
 * how toString prints the message.
 */
package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.IAlarmMessage;

public class AlarmMessageImpl implements IAlarmMessage {

    private String mGroup = null;
    private String mEventCode = null;
    private String mAdditionalText = null;
    private String mSource = null;
    private String mNEName = null;
    private String mCategory = null;
    /**
     * AlarmCounterImpl counts severities 0..7 and ignores others, while AlarmStatus maps 5 to
     * major, 6 and 7 to critical and any other value to minor.
     */
    private byte mSeverity;
    private byte mState;
    private long mCorrelationID;
    /**
     * AlarmCounterImpl keys its alarm map by this ID, so a second add with the same ID is ignored
     * and a clear matches on the ID alone.
     */
    private long mEventID;
    private long mTimestamp;

    /**
     * Read only by getIsMinimal and toString, and written only through setIsMinimal.
     */
    private boolean mIsMinimal = false;

    public AlarmMessageImpl() {
    }

    /**
     * @return true if this alarm holds only minimal info or false if full alarm fields are populated.
     */
    public boolean getIsMinimal() {
        return mIsMinimal;
    }

    /**
     * @param isMinimal true if this alarm holds only minimal info or false if full alarm fields are populated.
     */
    public void setIsMinimal(boolean isMinimal) {
        mIsMinimal = isMinimal;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public String getEventCode() {
        return mEventCode;
    }

    public void setEventCode(String eventCode) {
        mEventCode = eventCode;
    }

    public byte getSeverity() {
        return mSeverity;
    }

    public void setSeverity(byte severity) {
        mSeverity = severity;
    }

    public byte getState() {
        return mState;
    }

    public void setState(byte state) {
        mState = state;
    }

    public long getCorrelationID() {
        return mCorrelationID;
    }

    public void setCorrelationID(long correlationID) {
        mCorrelationID = correlationID;
    }

    public String getAdditionalText() {
        return mAdditionalText;
    }

    public void setAdditionalText(String additionalText) {
        mAdditionalText = additionalText;
    }

    /** {@inheritDoc} */
    public byte getEventType() {
        // Returns the constant 0 whatever the other fields hold.
        return 0;
    }

    /** {@inheritDoc} */
    public long getEventID() {
        return mEventID;
    }
    
    /** {@inheritDoc} */
    public String getSource() {
        return mSource;
    }

    public String getNEName() {
        return mNEName;
    }

    public void setNEName(String neName) {
        this.mNEName = neName;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;

    }

    /** {@inheritDoc} */
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long reportTS) {
        mTimestamp = reportTS;

    }

    public void setEventID(long eventID) {
        mEventID = eventID;

    }

    public void setSource(String source) {
        mSource = source;

    }

    /**
     * @return new event with fields: EventID, Source, Severity, State, Group, AdditionalText only
     */
    public IAlarmMessage getMinimalVersion() {
        // Fields are copied directly, so NE name, event code and category stay null, and
        // correlation ID and timestamp stay 0 in the copy.
        AlarmMessageImpl lMinimalAlarm = new AlarmMessageImpl();
        lMinimalAlarm.mEventID = mEventID;
        lMinimalAlarm.mSource = mSource;
        lMinimalAlarm.mSeverity = mSeverity;
        lMinimalAlarm.mState = mState;
        lMinimalAlarm.mGroup = mGroup;
        lMinimalAlarm.mAdditionalText = mAdditionalText;
        return lMinimalAlarm;
    }

    public String toString() {
        // When the minimal flag is set, event code, group, category, additional text and
        // correlation ID are replaced by a single marker. For example, ID 5 with severity 6 prints
        // "[alarm message: source=null, ID=5, severity=6, state=0, NE name=null REST IS STRIPPED
        // ]". The timestamp is never printed.
        return "[alarm message: source=" + mSource + ", ID=" + mEventID + ", severity=" + mSeverity + ", state=" + mState + ", NE name=" + mNEName
                + (mIsMinimal? " REST IS STRIPPED ": (", event code=" + mEventCode + ", group=" + mGroup + ", category=" + mCategory
                + ", additional text="+ mAdditionalText + ", correlation ID=" + mCorrelationID))
                + "]";
    }

}

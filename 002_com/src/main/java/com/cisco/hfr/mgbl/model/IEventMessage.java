package com.cisco.hfr.mgbl.model;

/**
 * This interface defines an event message concept. The purpose
 * of this interface is to check event identity and serialize
 * events for storage in a messaging system.
 */
public interface IEventMessage {

    /**
     * Event type that designates event as an alarm
     */
    public final static byte EVENT_TYPE_ALARM = 0;

    /**
     * Event type that designates event as a lifecycle message
     */
    public final static byte EVENT_TYPE_LIFE_CYCLE = 1;

    /**
     * Event type that designates event as a status message
     */
    public final static byte EVENT_TYPE_STATUS = 2;

    /**
     * Returns type for this event. Valid values are:
     * EVENT_TYPE_ALARM, EVENT_TYPE_LIFE_CYCLE and EVENT_TYPE_STATUS.
     * These constants are declared in this class.
     * @return event type
     */
    public byte getEventType();

    /**
     * In case event is serialized in DB this EventID can be used to retrieve
     * event from the DB. It is required that EventID is unique across Event Storage.
     * @return
     */
    public long getEventID();

    /**
     * This property is used to categorize events (alarms) coming from the same Event Publisher.
     * This information can be used in Client Application to filter events.
     * @return Event category name.
     */
    public String getCategory();

    /**
     * This property is used to identify event (alarm) type. This information
     * can be used in Client Application to identify event type and possibly
     * filter events.
     * @return Event namne
     */
    public String getEventCode();

    /**
     * Returns time when the event occurred. If the time
     * cannot be parsed it should return System.currentTimeMillis()
     * @return time when the event occurred
     */
    public long getTimestamp();

}

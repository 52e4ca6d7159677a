package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.IEventMessage;

/**
 * Wraps a status message string as an event message so upper layers can handle it
 * uniformly.
 */
public class StatusMessageImpl implements IEventMessage {
    private final String message;

    public StatusMessageImpl(String message) {
        this.message = message;
    }

    /**
     * Category and event code both return the message text. The ID and timestamp are fixed at -1
     * and the event type at 2.
     */
    public String getCategory() {
        return this.message;
    }

    public String getEventCode() {
        return this.message;
    }

    public long getEventID() {
        return -1;
    }

    public byte getEventType() {
        return 2;
    }

    public long getTimestamp() {
        return -1;
    }
}

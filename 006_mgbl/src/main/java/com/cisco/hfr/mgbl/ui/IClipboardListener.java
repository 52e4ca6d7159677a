package com.cisco.hfr.mgbl.ui;

/**
 * Listener to notify when clipboard is updated
 */
public interface IClipboardListener {
    /**
     * Notification when clipboard is updated
     * 
     * @param isEmpty
     *            True if clipboard does not have any contents
     */
    void clipboardUpdated(boolean isEmpty);
}

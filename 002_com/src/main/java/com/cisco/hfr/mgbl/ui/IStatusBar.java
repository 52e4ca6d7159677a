package com.cisco.hfr.mgbl.ui;

/**
 * @interface IStatusBar
 * 
 * @brief The IStatusBar interface provides functionality for managing the status bar.
 */
public interface IStatusBar {

    /**
     * Sets the current status message.
     *
     * @param messageText Status bar message to update.
     */
    void setText(String messageText);

    /**
     * Sets the current status message. The message display will disappear after a delay.
     *
     * @param messageText Status bar message to update.
     */
    void setTextWithTimedRemoval(String messageText);

    /**
     * Shows the status bar.
     *
     * @param show Boolean value to determine whether or not the status bar is displayed.
     */
    void show(boolean show);
}

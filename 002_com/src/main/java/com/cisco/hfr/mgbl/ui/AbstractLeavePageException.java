package com.cisco.hfr.mgbl.ui;

/**
 * @class AbstractLeavePageException
 * @brief Abstract base class for leave-page exceptions
 */
public abstract class AbstractLeavePageException extends Exception {

    /**
     * Creates an <code>AbstractLeavePageException</code> object with a message.
     *
     * @param message error message
     */
    public AbstractLeavePageException(String message) {
        // This is a checked exception, so every method that throws a subclass must declare it or
        // handle it.
        super(message);
    }

}

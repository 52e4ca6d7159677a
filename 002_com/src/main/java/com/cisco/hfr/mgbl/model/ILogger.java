package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the interface for logging custom messages.
 * Used for debug purposes.
 */
public interface ILogger {
    
    /**
     * A constant used to define performance logging level.
     */
    public final static int LOG_SEVERITY_PERFORMANCE = 5;
    
    /**
     * A constant used to define fatal logging level.
     */
    public final static int LOG_SEVERITY_FATAL = 4;
    
    /**
     * A constant used to define error logging level.
     */
    public final static int LOG_SEVERITY_ERROR = 3;
    
    /**
     * A constant used to define warning logging level.
     */
    public final static int LOG_SEVERITY_WARNING = 2;
    
    /**
     * A constant used to define debug logging level.
     */
    public final static int LOG_SEVERITY_DEBUG = 1;

    /**
     * Should write a debug message to an open log
     *
     * @param   severity    message severity
     * @param   message     debug message
    */
    public void writeMessage(int severity, String message);

    /**
     * Should write a debug message to an open log
     * @param       severity    message severity
     * @param       message     debug message
     * @param       source      message source class name
     * @param       method      message source method name
    */
    public void writeMessage(int severity, String message, String source,
                String method);

    /**
     * Should write a debug object to an open log
     * @param       severity    debug object severity
     * @param       object      debug object
    */
    public void writeObject(int severity, Object object);

    /**
     * Should write a message of performance severity to an open log
     * @param       message     log message
    */
    public void writePerformanceMessage(String message);

    /**
     * Should write a message of fatal severity to an open log
     * @param       message     log message
    */
    public void writeFatalMessage(String message);

    /**
     * Should write a message of error severity to an open log
     * @param       message     log message
    */
    public void writeErrorMessage(String message);

    /**
     * Should write a message of warning severity to an open log
     * @param       message     log message
    */
    public void writeWarningMessage(String message);

    /**
     * Should write a message of debug severity to an open log
     * @param       message     log message
    */
    public void writeDebugMessage(String message);

    /**
     * Should write a message of error severity to an open log
     * @param       exception   exception that has occurred.
    */
    public void writeException(Throwable exception);

    /**
     * Should write a message of info severity to an open log
     * @param       message     communication message
    */
    public void writeNECommunication(String message);
}

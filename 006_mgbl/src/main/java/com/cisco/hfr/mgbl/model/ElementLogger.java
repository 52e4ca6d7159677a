package com.cisco.hfr.mgbl.model;

/**
 * This class handles logging for NES.
 * 
 */

public class ElementLogger implements ILogger
{

    private String mModuleName = null;

    private String mNEName = null;

    private ILogger mDelegatee = null;

    /**
     * Creates an instance of an ElementLogger that is initialised with the module-name and the
     * network element name extracted from the model manager.
     * 
     * @param moduleName
     *            the module for which messages are logged.
     */
    public ElementLogger(String moduleName)
    {
        // Any exception while reaching the model manager, its element name or its logger leaves
        // the delegate null. Every write then falls back to standard error, and the constructor
        // itself does not throw.
        try
        {
            this.mModuleName = moduleName;
            ModelManager mm = ModelManager.instance();
            this.mNEName = mm.getNetworkElementName();
            mDelegatee = mm.getLogger();
        }
        catch (Exception e)
        {
            mDelegatee = null;
        }
    }

    /**
     * Delegates to the model manager's logger, or prints to standard error if there is none
     * 
     * @param logLevel
     *            The log level that will used
     * @param message
     *            The log message
     * @param moduleName
     *            The module for which the message is to be logged.
     * @param nEName
     *            The NENmae for which the message is to be logged.
     */
    public void writeMessage(int logLevel, String message, String moduleName, String nEName)
    {
        if(mDelegatee == null)
        {
            // The fallback prints only the message text, dropping the level, module and element
            // name.
            System.err.println(message);
        }
        else
        {
            mDelegatee.writeMessage(logLevel, message, moduleName, nEName);
        }
    }

    /** Writes message to the log */
    public void writeMessage(int logLevel, String message)
    {
        writeMessage(logLevel, message, mModuleName, mNEName);
    }

    /** Writes message at performance log level */
    public void writePerformanceMessage(String message)
    {
        // Levels used by this class: 1 debug, 2 warning, 3 error, 4 fatal, 5 performance.
        writeMessage(LOG_SEVERITY_PERFORMANCE, message, mModuleName, mNEName);
    }

    /** Writes message at fatal log level */
    public void writeFatalMessage(String message)
    {
        writeMessage(LOG_SEVERITY_FATAL, message, mModuleName, mNEName);
    }

    /** Writes message at error log level */
    public void writeErrorMessage(String message)
    {
        writeMessage(LOG_SEVERITY_ERROR, message, mModuleName, mNEName);
    }

    /** Writes message at warning log level */
    public void writeWarningMessage(String message)
    {
        writeMessage(LOG_SEVERITY_WARNING, message, mModuleName, mNEName);
    }

    /** Writes message at debug log level */
    public void writeDebugMessage(String message)
    {
        writeMessage(LOG_SEVERITY_DEBUG, message, mModuleName, mNEName);
    }

    /**
     * Send object to logger, object's toString method is called by logger
     * 
     * @param logLevel
     *            The log level
     * @param obj
     *            The object to be written to the log
     */
    public void writeObject(int logLevel, Object obj)
    {
        if(mDelegatee == null)
        {
            // The fallback calls toString directly, so a null obj throws NullPointerException
            // here.
            System.err.println(obj.toString());
        }
        else
        {
            mDelegatee.writeObject(logLevel,obj);
        }
    }

    /**
     * Send a Java exception and its stack trace
     * 
     * @param throwable
     *            The throwable object caught by the caller
     * 
     */
    public void writeException(Throwable throwable)
    {
        if(mDelegatee == null)
        {
            // Without a delegate, printStackTrace writes the trace to standard error.
            throwable.printStackTrace();
        }
        else
        {
            mDelegatee.writeException(throwable);
        }
    }

    /**
     * Use this method to log communication between the NES module and the Network Element.
     * 
     * @param hfr_request_response
     *            The message to be written to the log.
     */
    public void writeNECommunication(String hfr_request_response)
    {
        if(mDelegatee == null)
        {
            System.err.println(hfr_request_response);
        }
        else
        {
            mDelegatee.writeNECommunication(hfr_request_response);
        }
    }

}

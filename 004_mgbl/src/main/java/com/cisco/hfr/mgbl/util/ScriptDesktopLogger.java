package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * All instances share one static stream. Each instance has its own module name and enabled flag.
 */
public class ScriptDesktopLogger implements ILogger
{
    private static final String SOURCE = "Desktop";
    private static final String SCRIPT_LOG_FILE = "script.log";
    private static final String PROP_CWI_PATH = "cwi";
    private static final String PROP_CWI_HOME = "home";
    private static final String LOGGER_DIR = "logger";

    private static FileOutputStream mLogFile = null;
    private static PrintStream mLogFilePrintStream = null;

    private String mModuleName = null;
    private boolean mLoggingEnabled = true;

    /**
     * Creates a logger instance to write to the script.log file
     * in the logger directory of the ACT home directory under the given module name.
     *
     * @param moduleName Name of the module desiring to write logs with this logger instance.
     */
    public ScriptDesktopLogger(String moduleName)
    {
        this(moduleName, true);
    }

    /**
     * Creates a logger instance to write to the script.log file
     * in the logger directory of the ACT home directory under the given module name.
     *
     * @param moduleName Name of the module desiring to write logs with this logger instance.
     * @param enabled boolean flag enabling or disabling logging.
     */
    public ScriptDesktopLogger(String moduleName, boolean enabled)
    {
        mModuleName = moduleName;
        // Only the first enabled instance opens the file. A disabled instance never opens it, and
        // enabling it later through setLoggingEnabled does not open it either.
        if(mLogFilePrintStream == null && enabled)
        {
            createScriptLogStream();
        }

        mLoggingEnabled = enabled;
    }

    private void createScriptLogStream()
    {
        // Reads the home directory from the "cwi.home" preference. If it is empty, no stream is
        // opened and every write is dropped.
        String ACT_HOME        = Preferences.instance().getProperty(PROP_CWI_PATH, PROP_CWI_HOME, "");

        if(ACT_HOME.length() == 0)
        {
            System.out.println("Unable to find ACT Home directory.");
        }
        else
        {
            String logFileDir  = ACT_HOME + System.getProperty("file.separator") + LOGGER_DIR;
            String logFileName = logFileDir + System.getProperty("file.separator") + SCRIPT_LOG_FILE;

            try
            {
                File logDir = new File(logFileDir);

                // mkdir creates only the last directory level, so the home directory itself must
                // already exist.
                if(!logDir.exists() || !logDir.isDirectory())
                    logDir.mkdir();

                // Truncates any existing script.log. The PrintStream below flushes on every
                // println.
                mLogFile = new FileOutputStream(logFileName);
                mLogFilePrintStream = new PrintStream(mLogFile, true);
            }
            catch (Exception e)
            {
                System.out.println("Error opening file "+logFileName+" for writing.");
            }
        }
    }

    public void setLoggingEnabled(boolean enabled)
    {
        mLoggingEnabled = enabled;
    }


    /**
     * This method returns the log string with thread details
     *
     */
    private String getPrefix(String moduleName)
    {
        StringBuffer buffer = new StringBuffer();

        // Produces "[<epoch millis>][<thread name>][<module>] ".
        buffer.append("["+new Date().getTime()+"]");
        buffer.append("["+Thread.currentThread().getName()+"]");
        buffer.append("["+moduleName+"] ");

        return buffer.toString();
    }


    /**
     * This method writes the given message to the log under the given module name.
     * The severity level and source are not used.
     *
     * @param iMessageLevel The severity level of the log entry.
     * @param sMessage The informational message to be written to the log file.
     * @param sModuleLongID The module name written in the entry prefix.
     * @param sSource The source of the message.
     */
    public void writeMessage(int iMessageLevel, String sMessage,
                             String sModuleLongID,String sSource)
    {
        // The severity level and source are ignored. Nothing is written while no stream is open or
        // logging is disabled.
        if(mLogFilePrintStream != null && mLoggingEnabled)
        {
            mLogFilePrintStream.println(getPrefix(sModuleLongID) + sMessage);
        }
    }

    public void writeMessage(int iMessageLevel, String sMessage)
    {
        writeMessage(iMessageLevel, sMessage,mModuleName,ScriptDesktopLogger.SOURCE);
    }
    
    public void writePerformanceMessage(String message)
    {
    	// Level numbers used by this class: 1 debug, 2 warning, 3 error, 4 fatal, 5 performance.
    	writeMessage(5, message, mModuleName, ScriptDesktopLogger.SOURCE);
    }

    /**
     * This method writes the given message to the Log to be treated as a
     * fatal message.
     *
     * @param message The fatal message to be written to the Log.
     */
    public void writeFatalMessage(String message)
    {
        writeMessage(4,message,mModuleName, ScriptDesktopLogger.SOURCE);
    }


    /**
     * This method writes the given message to the Log to be treated as an
     * error message.
     *
     * @param message The error message to be written to the Log.
     */
    public void writeErrorMessage(String message)
    {
        writeMessage(3,message,mModuleName, ScriptDesktopLogger.SOURCE);
    }


    /**
     * This method writes the given message to the Log to be treated as an
     * warning message.
     *
     * @param message The warning message to be written to the Log.
     */
    public void writeWarningMessage(String message)
    {
        writeMessage(2,message,mModuleName, ScriptDesktopLogger.SOURCE);
    }


    /**
     * This method writes the given message to the Log as a debug message.
     *
     * @param message The message that is to be written to the Log.
     */
    public void writeDebugMessage(String message)
    {
        writeMessage(1,message,mModuleName, ScriptDesktopLogger.SOURCE);
    }


    /**
     * This method writes the string form of the given object to the Log.
     *
     * @param iMessageLevel The severity level of the log entry.
     * @param object The object that is to be written to the Log.
     */
    public void writeObject(int iMessageLevel, Object object)
    {
        if(mLogFilePrintStream != null && mLoggingEnabled)
        {
            // object must not be null.
            mLogFilePrintStream.println(getPrefix(mModuleName) + object.toString());
        }
    }

    /**
     * Writes the stack trace from the throwable to the Log.
     *
     * @param t A throwable entry.
     */
    public void writeException(Throwable t)
    {
        if(mLogFilePrintStream != null && mLoggingEnabled)
        {
            // The stack trace is written without the time, thread and module prefix.
            t.printStackTrace(mLogFilePrintStream);
        }
    }

    public void writeNECommunication(String message){
        writeMessage(1,message,mModuleName,ScriptDesktopLogger.SOURCE);
    }

    /**
     * Closes the script log file
     */
    public static void closeLogFile()
    {
        if(mLogFile != null)
        {
            try
            {
                mLogFile.close();
            }
            catch(Exception e)
            {
                System.out.println(" Error while closing the script.log file.");
                e.printStackTrace();
            }
        }

        // Clearing both fields lets the next enabled instance reopen the file, which truncates it
        // again.
        mLogFile = null;
        mLogFilePrintStream = null;
    }
}

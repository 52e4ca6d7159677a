package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.ILogger;

import java.util.Date;

/**
 * This class implements Utility methods to write messages and stack traces to the
 * Log file
 *
 */
public class LoggerImpl implements ILogger
{
	/**
	 * Created on the first call to instance(), which does no locking.
	 */
	private static LoggerImpl mInstance = null;
	private LogCommandProcessor mLogProcessor = null;

	private LoggerImpl()
	{
		this.mLogProcessor = LogCommandProcessor.instance();
		// Every write method reads LogPreferences.mInstance directly, so it must exist before the
		// first message is written.
		LogPreferences.instance(); // construct, don't save reference, stored statically
	}

	public static final LoggerImpl instance()
	{
		if (mInstance == null)
			mInstance = new LoggerImpl();

		return mInstance;
	}

	public void writeMessage(int severity, String message)
	{
		writeMessage(severity, message, null, null);
	}

	/**
	 * Writes the message and the other parameters to the Log Stream
	 *
	 * @param severity
	 *            severity of the message
	 * @param message
	 *            message to be logged
	 * @param module
	 *            module that the message relates to
	 * @param detail
	 *            detail about the module
	 */
	public void writeMessage(int severity, String message, String module, String detail)
	{
		// Passes when severity is at least the threshold. With a threshold of 3, error (3) and
		// fatal (4) print, while warning (2) and debug (1) do not.
		if (LogPreferences.mInstance.mLoggingEnabled && severity >= LogPreferences.mInstance.mHighestSeverity)
		{
			mLogProcessor.println(getPrefix(module) + message);
		}
	}

	private String getPrefix(String module)
	{
		StringBuffer prefix = new StringBuffer();
		prefix.append("[" + new Date().getTime() + "]");
		prefix.append("[" + Thread.currentThread().getName() + "]");
		// A null module prints as "[null]".
		prefix.append("[" + module + "]");
		return prefix.toString();
	}

	/**
	 * A threshold of 5 also silences fatal, error, warning and debug, since none of them reaches
	 * 5.
	 */
	public void writePerformanceMessage(String message)
	{
		// only written when the performance severity (5) is selected
		if (LogPreferences.mInstance.mLoggingEnabled && 5 == LogPreferences.mInstance.mHighestSeverity)
			mLogProcessor.println(getPrefix(null) + message);
	}

	@Override
	public void writeFatalMessage(String message)
	{
		if (LogPreferences.mInstance.mLoggingEnabled && 4 >= LogPreferences.mInstance.mHighestSeverity)
			mLogProcessor.println(getPrefix(null) + message);
	}

	@Override
	public void writeErrorMessage(String message)
	{
		if (LogPreferences.mInstance.mLoggingEnabled && 3 >= LogPreferences.mInstance.mHighestSeverity)
			mLogProcessor.println(getPrefix(null) + message);
	}

	@Override
	public void writeWarningMessage(String message)
	{
		if (LogPreferences.mInstance.mLoggingEnabled && 2 >= LogPreferences.mInstance.mHighestSeverity)
			mLogProcessor.println(getPrefix(null) + message);
	}

	@Override
	public void writeDebugMessage(String message)
	{
		if (LogPreferences.mInstance.mLoggingEnabled && 1 >= LogPreferences.mInstance.mHighestSeverity)
			mLogProcessor.println(getPrefix(null) + message);
	}

	@Override
	public void writeException(Throwable e)
	{
		// Stack traces ignore the severity threshold and depend only on logging being enabled.
		if (LogPreferences.mInstance.mLoggingEnabled)
			mLogProcessor.printStackTrace(e);
	}

    public void writeObject(int severity, Object object)
    {
      if (LogPreferences.mInstance.mLoggingEnabled && severity >= LogPreferences.mInstance.mHighestSeverity)
      {
        // Written without the time/thread/module prefix. The object must not be null.
        mLogProcessor.println(object.toString());
      }
    }

  /**
   * Governed only by mEnableXML, not by mLoggingEnabled. Values other than 1 and 2 write nothing.
   */
  public void writeNECommunication(String msg)
  {
    // check if writing to log (0 = none)
    if (LogPreferences.mInstance.mEnableXML == 0)
      return;

    switch (LogPreferences.mInstance.mEnableXML)
    {
      case 1: // formatted
        mLogProcessor.printNECommunication(msg, true);
        break;
      case 2: // unformatted
        mLogProcessor.printNECommunication(msg, false);
        break;
      default:
        break;
    }

  }

}

/*
 * Logger bound to one module name that forwards every call to the shared LoggerImpl.instance().
 * The short-form methods tag each message with that module name and the fixed source "Desktop".
 * Each level-specific method maps to a fixed numeric level: debug 1, warning 2, error 3, fatal 4,
 * performance 5.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.ILogger;

public class DesktopLogger implements ILogger
{
	  private static final String SOURCE = "Desktop";
	  private String mModuleName = null;
	  private ILogger mDelegatee = null;

	public DesktopLogger(String iModuleName)
	{
		mModuleName = iModuleName;
	}

	public void writeMessage(int iLogLevel, String iMessage, String iModuleName,
			String iSource) {
		// Uses the caller's module and source instead of this logger's own.
		LoggerImpl.instance().writeMessage(iLogLevel, iMessage, iModuleName, iSource);
		
	}

	public void writeMessage(int iLogLevel, String iMessage) {
		LoggerImpl.instance().writeMessage(iLogLevel, iMessage, mModuleName, SOURCE);		
	}

	public void writePerformanceMessage(String iMessage) {
        LoggerImpl.instance().writeMessage(5, iMessage, mModuleName, SOURCE);		
	}

	@Override
	public void writeFatalMessage(String iMessage) {
	    LoggerImpl.instance().writeMessage(4, iMessage, mModuleName, SOURCE);
	}

	@Override
	public void writeErrorMessage(String iMessage) {
	    LoggerImpl.instance().writeMessage(3, iMessage, mModuleName, SOURCE);
	}

	@Override
	public void writeWarningMessage(String iMessage) {
	    LoggerImpl.instance().writeMessage(2, iMessage, mModuleName, SOURCE);
	}

	@Override
	public void writeDebugMessage(String iMessage) {
	    LoggerImpl.instance().writeMessage(1, iMessage, mModuleName, SOURCE);
	}

	public void writeObject(int iLogLevel, Object iObject) {
	    // writeObject, writeException and writeNECommunication forward without this logger's
	    // module name or source.
	    LoggerImpl.instance().writeObject(iLogLevel,iObject);
	}

	@Override
	public void writeException(Throwable iThrowable) {
	    LoggerImpl.instance().writeException(iThrowable);
	}

	public void writeNECommunication(String iMessage) {
	   LoggerImpl.instance().writeNECommunication(iMessage);
	}

}

/*
 * Bridges the commons-logging API onto LoggerImpl by giving each level a numeric severity: trace,
 * debug and info 1, warn 2, error 3, fatal 4. Every message carries this adapter's log name. The
 * is*Enabled checks compare that severity with the shared
 * LogPreferences.mInstance.mHighestSeverity. Messages are always handed to LoggerImpl, and only
 * the exception output is gated by those checks.
 */
package com.cisco.hfr.mgbl.util;

import org.apache.commons.logging.Log;

/**
 * Implements the commons logging API for our mgbl logger. 
 * 
 * 
 * 
 */
public class CommonsLogAdapter implements Log {
	
	/**
	 * Passed as the source name with every message written.
	 */
	private String mLogName = null;
	
	public CommonsLogAdapter(String aLogName) {
		mLogName = aLogName;
	}

	@Override
	public boolean isDebugEnabled() {
		// A level is enabled when its severity is at least mHighestSeverity; e.g. with
		// mHighestSeverity 2, debug (1) is off while warn (2) and error (3) are on.
		return (1 >= 
			LogPreferences.mInstance.mHighestSeverity);
	}

	@Override
	public boolean isErrorEnabled() {
		return (3 >= 
			LogPreferences.mInstance.mHighestSeverity);	
	}

	@Override
	public boolean isFatalEnabled() {
		return (4 >= 
			LogPreferences.mInstance.mHighestSeverity);	
	}

	@Override
	public boolean isInfoEnabled() {
		// Info shares debug's severity 1, so both switch on and off together.
		return (1 >= 
			LogPreferences.mInstance.mHighestSeverity);	
	}

	@Override
	public boolean isTraceEnabled() {
		return (1 >= 
			LogPreferences.mInstance.mHighestSeverity);	
	}

	@Override
	public boolean isWarnEnabled() {	
		return (2 >= 
			LogPreferences.mInstance.mHighestSeverity);	
	}

	@Override
	public void trace(Object msg) {
		// Handed to LoggerImpl without checking isTraceEnabled; a null msg throws
		// NullPointerException on toString.
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");
		
	}

	@Override
	public void trace(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");
		// Only the stack trace depends on the enabled check; the message above is always passed
		// on.
		if (isTraceEnabled()) {
			LoggerImpl.instance().writeException(e);
		}
		
	}

	@Override
	public void debug(Object msg) {
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");		
	}

	@Override
	public void debug(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");
		if (isDebugEnabled()) {
			LoggerImpl.instance().writeException(e);
		}
		
	}

	@Override
	public void info(Object msg) {
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");		
	}

	@Override
	public void info(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(1, msg.toString(),
				  mLogName, "");
		if (isInfoEnabled()) {
			LoggerImpl.instance().writeException(e);
		}		
	}

	@Override
	public void warn(Object msg) {
		// Warn uses severity 2, between the shared level 1 of trace, debug and info and error's 3.
		LoggerImpl.instance().writeMessage(2, msg.toString(),
				  mLogName, "");	
		
	}

	@Override
	public void warn(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(2, msg.toString(),
				  mLogName, "");
		if (isWarnEnabled()) {
			LoggerImpl.instance().writeException(e);
		}
	}

	@Override
	public void error(Object msg) {
		LoggerImpl.instance().writeMessage(3, msg.toString(),
				  mLogName, "");
		
	}

	@Override
	public void error(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(3, msg.toString(),
				  mLogName, "");
		if (isErrorEnabled()) {
			LoggerImpl.instance().writeException(e);
		}
		
	}

	@Override
	public void fatal(Object msg) {
		LoggerImpl.instance().writeMessage(4, msg.toString(),
				  mLogName, "");
		
	}

	@Override
	public void fatal(Object msg, Throwable e) {
		LoggerImpl.instance().writeMessage(4, msg.toString(),
				  mLogName, "");
		if (isFatalEnabled()) {
			LoggerImpl.instance().writeException(e);
		}
		
	}
	

}

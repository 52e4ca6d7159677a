/*
 * Holds the logging settings in one lazily created instance: the highest severity level, an XML
 * output mode and a flag that LogTelnetServer switches on and off. instance() creates the object
 * and loads its values from Preferences under "cwi.logger"; save writes them back. The fields are
 * public, and LogCommandProcessor changes them directly through mInstance.
 */
package com.cisco.hfr.mgbl.util;

public class LogPreferences
{
	
	/**
	 * Codes for mEnableXML; save stores them as decimal strings, and initialize reads them back
	 * the same way.
	 */
	public static final byte XML_NONE = 0;
	public static final byte XML_FORMATTED = 1;
	public static final byte XML_UNFORMATTED = 2;
	
	
	private static final String PREFS_PATH = "cwi.logger";
	private static final String PREFS_SEVERITY = "severity";
	private static final String PREFS_XML = "XML";
	
	//Actual Log Preferences used
	public int mHighestSeverity 	= 4;
	
	//Enables distribution of log messages to external clients
	// the field(mLoggingEnabled) is set/reset in LogTelnetServer
	// when server is up/down
	public volatile boolean mLoggingEnabled 	= false;
	public static LogPreferences mInstance = null;
	public byte mEnableXML = XML_NONE;
	
	//Singleton pattern
	private LogPreferences()
	{
	}
		
	/**
	 * Synchronized so that only one instance is created, and initialize runs once for it.
	 */
	public static final synchronized LogPreferences instance()
	{
		if(mInstance != null)
		{
			return mInstance;
		}

		mInstance = new LogPreferences();
		mInstance.initialize();
		return mInstance;
	}
	
	private void initialize()
	{
		try
		{
			Preferences prefs = Preferences.instance();
			// Defaults to "4" and clamps the value to 1 to 5: a stored "9" becomes 5 and "0"
			// becomes 1. A parse failure is swallowed, and in that case the XML setting is not
			// read.
			mInstance.mHighestSeverity = Integer.valueOf(prefs.getProperty(PREFS_PATH,
				PREFS_SEVERITY, "4")).intValue();
			if(mInstance.mHighestSeverity > 5)
			{
				mInstance.mHighestSeverity = 5;
			}
			if(mInstance.mHighestSeverity < 1)
			{
				mInstance.mHighestSeverity = 1;
			}
			mInstance.mEnableXML = Integer.valueOf(prefs.getProperty(PREFS_PATH,
				PREFS_XML, String.valueOf(XML_NONE))).byteValue();
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Writes both values as numbers in strings; an exception from store is ignored, so nothing
	 * reports a failed save.
	 */
	public void save()
	{
		Preferences prefs = Preferences.instance();
		prefs.setProperty(PREFS_PATH,PREFS_SEVERITY, String.valueOf(mHighestSeverity));		
		prefs.setProperty(PREFS_PATH,PREFS_XML, String.valueOf(mEnableXML));		
		try
		{
			prefs.store();
		}
		catch(Exception e)
		{
			//Do nothing
		}
	}
	
}

package com.cisco.hfr.mgbl.tacsupport.model;

import java.util.ArrayList;

/**
  * A class for storing log group information
  *
  */
public class LogFileInfo
{
	private String mLogFileName		= null;
	private ArrayList mCmdList 			= new ArrayList();

	/**
	 * LogFileInfo constructor
	 * 
	 * @param logfile
	 */
	public LogFileInfo(String logfile)
	{
		mLogFileName = logfile;
	}

	/**
	 * Add a command to command list
	 * 
	 * @param command
	 */
	public void add(String command)
	{
		if (mCmdList.contains(command))
			return;
		mCmdList.add(command);
	}

	/**
	 * A getter for the command list
	 * @return ArrayList
	 */
	public ArrayList getCommandList() { return mCmdList; }
	
	/**
	 * Get log group name
	 */
	public String getName() 
	{
		return mLogFileName; 
	}
	
	@Override
	public String toString()
	{
		return mLogFileName;
	}
}

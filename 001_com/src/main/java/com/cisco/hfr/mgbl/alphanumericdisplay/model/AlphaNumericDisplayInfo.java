package com.cisco.hfr.mgbl.alphanumericdisplay.model;

/** This class is basically a data bean that contains the RAL Message.
 */

public class AlphaNumericDisplayInfo implements IAlphaNumericDisplayInfo
{

	/**
	 * Plain mutable holder. Values are stored exactly as given, null included, with no validation.
	 */
	private String mMessage;
	private String mDisplayMode;
	private String mLockStatus;

	/**
	 * Usual constructor.
	 */
	public AlphaNumericDisplayInfo(String message, String displaymode, String lockstatus)
	{
		// The order is message, display mode, lock status. All three are Strings, so swapped
		// arguments still compile.
		super();
		mMessage = message;
		mDisplayMode=displaymode;
		mLockStatus=lockstatus;
	}

	/*
	 * Methods implemented from interface
	 */


	/**
	 * @return RALMessage
	 */
	public String getMessage()
	{
		return mMessage;
	}

	/**
	 * Sets the ralMessage.
	 * @param message
	 */
	public void setMessage(String message)
	{
		mMessage = message;
	}

	/**
	 * @return Lock Status
	 */
	public String getLockStatus()
	{
		return mLockStatus;
	}

	/**
	 * Sets the Lock Status.
	 * @param lockstatus
	 */
	public void setLockStatus(String lockstatus)
	{
		mLockStatus = lockstatus;
	}

	/**
	 * @param displayMode
	 */
	public void setDisplayMode(String displayMode)
	{
		this.mDisplayMode = displayMode;
	}

	/**
	 * @return String
	 */
	public String getDisplayMode()
	{
		return mDisplayMode;
	}
}

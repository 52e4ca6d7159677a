package com.cisco.hfr.mgbl.alphanumericdisplay.model;

/**
 * The Interface for the AlphaDisplay data bean.
 *
 */
public interface IAlphaNumericDisplayInfo
{

	/**
   * DEFAULT_MODE String
   */
  public static final String DEFAULT_MODE = "default";
	
	/** 
	 * UNLOCK String
	 */
	public static final String UNLOCK = "unlock";
	
	/** 
	 * ACTIVE String
	 */
	public static final String ACTIVE = "ACTV";
	
	/** 
	 * STANDBY String
	 */
	public static final String STANDBY = "STBY";

	/**
	 * @return RALMessage
	 */
	public abstract String getMessage();

	/**
	 * Sets the RAL Message
	 * @param message
	 */
	public abstract void setMessage(String message);

	/**
	 * @return Lock Status
	 */
	public abstract String getLockStatus();

	/**
	 * Sets the Lock Status
	 * @param lockstatus
	 */
	public abstract void setLockStatus(String lockstatus);

	/**
	 * Sets the Display Mode
	 * @param displayMode
	 */
	public abstract void setDisplayMode(String displayMode);

	/**
	 * @return DisplayMode
	 */
	public abstract String getDisplayMode();

}

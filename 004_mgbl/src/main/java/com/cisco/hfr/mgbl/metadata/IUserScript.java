package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;

public interface IUserScript extends IXMLCapable {
	// trigger conditions
	public static final short TRIGGER_ANYROW_CHANGE = 0x1;
	/**
	 * Each value is a single bit, 1 or 2, in both the trigger and the interaction groups.
	 */
	public static final short TRIGGER_SINGLEROW_CHANGE = 0x2;
	
	// interaction types
	public static final short INTERACTION_SCRIPT_READDATA = 0x1;
	public static final short INTERACTION_SCRIPT_LOADDATA = 0x2;
	
	/**
	 * Timeout value 0 means the script has no timeout.
	 */
	public static final int NO_SCRIPT_TIMEOUT = 0;
	
	/**
	 * Values of getUsageType: 0 for a record, 1 for an application.
	 */
	public static final short USAGETYPE_RECORD = 0x0;
	public static final short USAGETYPE_APPLICATION = 0x1;
	
	/**
	 * @return the name of this script
	 */
	String getScriptName();
	
	/**
	 * @return the relative pathname of this script
	 */
	String getScriptPathName();
	
	/**
	 * @return this script's description
	 */
	String getDescription();
	
	/**
	 * @return the property names defined as input properties to this script
	 */
	String[] getInputPropertyNames();
	
	/**
	 * @return the property names as output properties of this script 
	 */
	String[] getOutputPropertyNames();
	
	/**
	 * @return the output property definitions of this script 
	 */
	ScriptProperty[] getOutputProperties();
	
	/**
	 * returns the output property definition of this script for the specified property
	 */
	ScriptProperty getScriptOutputProperty(String pinPropertyName);
	
	/**
	 * @return the interaction type of this script
	 */
	short getInteractionType();
	
	/**
	 * @return the trigger conditions of this script to decide to trigger script execution
	 */
	short getTriggerCondition();
	
	/**
	 * @return the timeout for this script - after this period of time the script is regarded as faulty
	 */
	int getTimeoutValue();
	
	/**
	 * @return whether script is daemoncapable (must run as a daemon) or not
	 */
	public boolean isDaemonCapable();
	
	/**
	 * isRunnable takes no input. updateIsRunnable is the call that is given the full list of
	 * property names.
	 */
	public boolean isRunnable();
	
	public void updateIsRunnable(String[] pinAllPropertyNames);
	
	/**
	 * @return script usage type, i.e. whether the script is used for a record or an application
	 */
	public short getUsageType();
	
	/**
	 * @return true if logging enabled, false otherwise
	 */
	public boolean isLoggingEnabled();
}

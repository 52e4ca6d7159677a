package com.cisco.hfr.mgbl.model;

/**
 * Interface is to be implemented by classes to save and retrieve the Application Preference Data
 */

public interface IApplicationPreference 
{
	/**
	 * Loads the Preference Data.
	 * @param object Object to be set
	 */
	void loadPreferenceData(Object object);	
	
	/**
	 * Save the preferences for a MA table
	 * @param name Name of the table for which the preferences are to be stored
	 * @param tablePreference Preferences of the table
	 */
	void setTablePreference(String name, ITablePreference tablePreference);
	
	/**
	 * Save the general preferences
	 * @param name Name of the general preference to be stored
	 * @param preference Value of preference
	 */
	void setGeneralPreference(String name, Object preference);
	
	/**
	 * Returns the table preference based on name
	 * @param tableName Name of the table whose preference to be returned
	 * @return ITablePreference Table preference object
	 */
	ITablePreference getTablePreference(String tableName);
	
	/**
	 * Returns the general preference (i.e. other than table related preference)
	 * @param name Name of preference to be returned
	 * @return Object Value of the preference
	 */
	Object getGeneralPreference(String name);
	
	/**
	 * 
	 * @return application name
	 */	
	String getApplicationName();
	
	/**
	 * 
	 * @return version
	 */	
	Comparable getVersion();

}

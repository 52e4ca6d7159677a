/*
 * Declares access to an application's name, display name and show-table preference, plus setting a
 * table preference and a save operation.
 */
package com.cisco.hfr.mgbl.metadata;

public interface IApplicationPreferenceNew {

	void setTablePreference(String pinCodeLanguage, IShowTablePreference pinShowTablePreference);
	IShowTablePreference getShowTablePreference();
	String getApplicationName();
	String getAppDisplayName();
	void save();
}

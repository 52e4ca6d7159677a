/*
 * Stand-in for the commercial JIDE interface com.jidesoft.swing.LayoutPersistence: only the members this project
 * calls. It loads and saves where a frame's bars and docked frames sit.
 */
package com.jidesoft.swing;

public interface LayoutPersistence
{
	/**
	 * Names the profile that the layout is loaded from and saved under.
	 */
	void setProfileKey(String key);

	/**
	 * Lays the bars and frames out as last saved.
	 */
	void loadLayoutData();

	/**
	 * Saves where the bars and frames sit.
	 */
	void saveLayoutData();
}

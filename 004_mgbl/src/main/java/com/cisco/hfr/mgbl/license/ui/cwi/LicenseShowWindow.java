/*
 * Element-browser show window that also serves as an IApplication and an ActionListener.
 * Initialization defers entirely to the base class, and action events are ignored.
 */
package com.cisco.hfr.mgbl.license.ui.cwi;

import com.cisco.hfr.mgbl.elementbrowser.ui.ElementBrowserShowWindow;
import com.cisco.hfr.mgbl.ui.IApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The license management mgbl Application
 */
public class LicenseShowWindow extends ElementBrowserShowWindow implements ActionListener, IApplication {

	private static final String LIC_MGMT_TEXT = "Add/Move licenses";

	private JButton mLicButton = null;
		
	/**
	 * Constructor
	 */
	public LicenseShowWindow() {
		super();
	}
	
	/**
	 * Sets the application specific UI
	 */
	protected void initializeAppSpecificUI() {
		super.initializeAppSpecificUI();
	}	


	/**
	 * Does nothing, so registering this window as a listener has no visible effect.
	 */
	public void actionPerformed(ActionEvent ev) {
	}

}

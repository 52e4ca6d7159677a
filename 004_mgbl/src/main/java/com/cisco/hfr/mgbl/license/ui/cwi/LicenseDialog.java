/*
 * Modal Swing dialog titled "License" and owned by the given frame; it adds no content of its own.
 */
package com.cisco.hfr.mgbl.license.ui.cwi;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The license dialog
 */

public class LicenseDialog extends JDialog {	
	
	private static final String DIALOG_TITLE = "License";	
	
	/**
	 * Constructor
	 */
	public LicenseDialog(JFrame mainFrame) {		
		super(mainFrame, DIALOG_TITLE, true);		
	}	
}

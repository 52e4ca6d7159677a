package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Modal preferences dialog; callers read the chosen values through the getters, which read them
 * from the panel.
 */
public class SSHV2PreferencesDialog extends OkCancelDlgBox {
	SSHV2PreferencesPanel mainPanel = null;

	private static final int HORIZONTAL_SIZE = 400;

	private static final int VERTICAL_SIZE = 330;

	/**
	 * Constructs <B>SSHV2PreferencesDialog</B> Dialog Box
	 * <P>
	 * 
	 * @param parent
	 *            Desktop Application
	 * @param title
	 *            Title for the Dialog Box
	 */

	public SSHV2PreferencesDialog(IDesktop parent, String title, Color mTelnetBackgroundColor, Color mTelnetForegroundColor,
			String mNameString, int SizeInt, int StyleInt, int mBufferSize, boolean mCRAppendFlag) {

		super(parent.getApplicationFrame(), title, true, true);
		// Built first so createMainPanel, which returns this field, has a panel to return.
		mainPanel = new SSHV2PreferencesPanel(mBufferSize, mTelnetBackgroundColor, mTelnetForegroundColor, mNameString,
				SizeInt, StyleInt, mCRAppendFlag);

		setOkEnabled(true);
		jbInit();
	}

	/**
	 * Definition of abstract method <B> getWindowSize </B> of class BasicDlgBox Returns the size of
	 * the window
	 * <P>
	 * 
	 * @return Size of the window
	 */

	protected Rectangle getWindowSize() {
		// Fixed 400 by 330 size.
		return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
	}

	/**
	 * Definition of abstract method <B> CreateMainPanel </B> of class DlgBox
	 * <P>
	 * 
	 * @returns The main panel to be displayed in the Dialog Box
	 * @exception Exception
	 *                Exception may be thrown
	 */

	protected JPanel createMainPanel() throws Exception {
		return mainPanel;
	}

	protected boolean onOk() {
		// OK always closes the dialog; values are read afterwards from the panel.
		return true;
	}

	public Color getTelnetBackgroundColor() {
		return mainPanel.getTelnetBackgroundColor();
	}

	public Color getTelnetForegroundColor() {
		return mainPanel.getTelnetForegroundColor();
	}

	public Font getTelnetFont() {
		return mainPanel.getTelnetFont();
	}

	public int getTelnetBufferSize() {
		return mainPanel.getTelnetBufferSize();
	}

	public boolean getCRAppendFlag() {
		return mainPanel.getCRAppendFlag();
	}
}

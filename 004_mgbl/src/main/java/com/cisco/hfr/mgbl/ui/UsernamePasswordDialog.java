/*
 * Modal dialog that asks for a username and password, with the username field pre-filled from the
 * caller. The typed values are copied into fields only when onOk runs, so both getters return null
 * until the user presses OK at least once.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class UsernamePasswordDialog extends OkCancelDlgBox {
	private JPanel mMainPanel = new JPanel();
	private JPasswordField mPasswordField = new JPasswordField();
	private JTextField mUserNameField = new JTextField();
	private String mUsername = null;
	private String mPassword = null;
	private String mApplicationTitle = null;
	
	public UsernamePasswordDialog(String aApplicationTitle,
			String aDefaultUsername,
			IDesktop aDesktop) {
		super(aDesktop.getApplicationFrame(), aApplicationTitle,
				true, true);
		mApplicationTitle = aApplicationTitle;
		// A non-empty default makes setDefaultFocus put the cursor in the password field instead.
		mUserNameField.setText(aDefaultUsername);
		jbInit(true);
		this.setOkEnabled(true);
		super.setResizable(true);
	}

	protected final JPanel createMainPanel() throws Exception {
		JLabel label1 = new JLabel("Username");
		JLabel label2 = new JLabel("Password");
		// Clears any password left from an earlier build of the panel.
		mPassword = null;
		// Absolute layout: labels at x 10, fields at x 145, with rows 30 pixels apart; the
		// preferred size fits both rows.
		mMainPanel.setLayout(null);
		label1.setBounds(new Rectangle(10, 10, 205, 25));
		mUserNameField.setBounds(new Rectangle(145, 10, 235, 25));
		label2.setBounds(new Rectangle(10, 40, 205, 25));
		mPasswordField.setBounds(new Rectangle(145, 40, 235, 25));
		mMainPanel.add(mPasswordField, null);
		mMainPanel.add(label2, null);
		mMainPanel.add(mUserNameField, null);
		mMainPanel.add(label1, null);
		mMainPanel.setPreferredSize(new Dimension(385, 70));
		return mMainPanel;
	}

	protected void setDefaultFocus() {
		if (mUserNameField.getText().length() > 0) {
			mPasswordField.requestFocusInWindow();
		}  else {
			mUserNameField.requestFocusInWindow();
		}
	}

	protected Rectangle getWindowSize() {
		return new Rectangle(314, 145);
	}

	protected boolean onOk() {
		mUsername = mUserNameField.getText();
		mPassword = new String(mPasswordField.getPassword());
		
		// Only the username is checked, so an empty password passes. On failure the error is
		// shown, focus goes back to the username field and false is returned.
		if (mUsername.equals("")) {
			MessageDialog.errorDialog(this,
					"You must enter a value for the Username",
					mApplicationTitle);
			mUserNameField.requestFocus();
			return false;
		}
		
		return true;
	}

	public String getUserName() {
		return mUsername;
	}
	
	public String getPassword() {
		return mPassword;
	}
}

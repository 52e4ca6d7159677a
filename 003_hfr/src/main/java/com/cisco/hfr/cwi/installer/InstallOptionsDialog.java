package com.cisco.hfr.cwi.installer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user, on the first installation, in which directory to install ACT. The user's home
 * directory is offered; the installer adds the "act" directory to the one chosen.
 */
public class InstallOptionsDialog extends JDialog implements ActionListener {
	private static final String DIALOG_TITLE = "ACT Installer";

	private Component mRelativeTo = null;
	private JTextField mDirectoryField = new JTextField(System.getProperty("user.home"), 30);
	private JButton mBrowseButton = new JButton("Browse...");
	private JButton mOKButton = new JButton("OK");
	private JButton mCancelButton = new JButton("Cancel");
	private boolean mOKSelected = false;

	/**
	 * @param owner the parent frame, or null
	 * @param relativeTo the dialog is centered on this component, or on the screen if null
	 */
	public InstallOptionsDialog(Frame owner, Component relativeTo) {
		// modal, so show() blocks until OK or Cancel
		super(owner, DIALOG_TITLE, true);
		mRelativeTo = relativeTo;

		GridBagPanel panel = new GridBagPanel();
		panel.inset(4, 2);
		panel.anchorWest();
		panel.add("Install ACT in directory:", 0, 0);
		panel.fillHorizontal();
		panel.add(mDirectoryField, 0, 1);
		panel.fillNone();
		panel.add(mBrowseButton, 1, 1);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 3));
		buttons.add(mOKButton);
		buttons.add(mCancelButton);
		panel.anchorCenter();
		panel.add(buttons, 0, 2, 2, 1);
		getContentPane().add(panel, BorderLayout.CENTER);

		mBrowseButton.addActionListener(this);
		mOKButton.addActionListener(this);
		mCancelButton.addActionListener(this);
		getRootPane().setDefaultButton(mOKButton);
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 */
	public void show() {
		pack();
		setLocationRelativeTo(mRelativeTo);
		super.show();
	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source == mBrowseButton) {
			JFileChooser chooser = new JFileChooser(mDirectoryField.getText());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				mDirectoryField.setText(chooser.getSelectedFile().getPath());
			}
		} else {
			mOKSelected = (source == mOKButton);
			dispose();
		}
	}

	/**
	 * @return true if the dialog was closed with OK
	 */
	public boolean isOKSelected() {
		return mOKSelected;
	}

	public String getInstallDirectory() {
		return mDirectoryField.getText();
	}
}

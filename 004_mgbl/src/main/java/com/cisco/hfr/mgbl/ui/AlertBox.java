package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used for sending user alerts to the client. This is basically a
 * java Modal Dialog Box.
 */

public class AlertBox extends JDialog implements ActionListener {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	String mMsg;
	boolean mAddCancel = false;
	JButton mOK = new JButton("OK");
	JButton mCancel = new JButton("Cancel");
	boolean mIsOK;

	/**
	 * Creates new alert.
	 * 
	 * @param title
	 *            Dialog Title
	 * @param msg
	 *            Dialog Message
	 */
	public AlertBox(String title, String msg) {
		this(title, msg, false);
	}

	/**
	 * @param title
	 *            Dialog Title
	 * @param msg
	 *            Dialog Message
	 * @param addCancel
	 *            True if cancel button to be shown like ok/cancel
	 */
	public AlertBox(String title, String msg, boolean addCancel) {
		// A null owner makes Swing use a shared hidden frame. The true flag makes the dialog
		// modal.
		super((Frame) null, title, true);
		mMsg = msg;
		mAddCancel = addCancel;
		try {
			jbInit();
			pack();
			// Because the dialog is modal, setVisible(true) blocks until OK or Cancel disposes it.
			// isOK can therefore be read right after the constructor returns. Setup errors are
			// only printed.
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates new alert.
	 */
	public AlertBox() {
		this("", "");
	}

	/**
	 * UI
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		jPanel1.setLayout(borderLayout1);
		JLabel mess = new JLabel(mMsg);
		// The icon is looked up on the classpath first, then relative to the working directory.
		URL iconUrl = AlertBox.class.getResource("/images/alert.gif");
		ImageIcon ic1 = (iconUrl != null) ? new ImageIcon(iconUrl) : new ImageIcon("images/alert.gif");
		JLabel img = new JLabel(ic1);
		jPanel1.add(img, BorderLayout.WEST);
		jPanel1.add(mess, BorderLayout.CENTER);

		/* Panel For command button */
		JPanel cmdPanel = new JPanel();
		cmdPanel.add(mOK);
		if (mAddCancel) {
			cmdPanel.add(mCancel);
		}
		mOK.addActionListener(this);
		mCancel.addActionListener(this);

		jPanel1.add(cmdPanel, BorderLayout.SOUTH);
		getContentPane().add(jPanel1);

		/* Place The popup in Center of Parent Panel */
		Dimension parentSize = this.getParent().getSize();
		// This puts the dialog's top-left corner, not its center, at the center of the owner.
		Point location = this.getParent().getLocation();
		location.x = location.x + (int) (parentSize.getWidth() / 2);
		location.y = location.y + (int) (parentSize.getHeight() / 2);

		this.setLocation(location);

		this.setResizable(false);

	}

	/**
	 * Action Handler
	 * 
	 * @param e
	 *            ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mOK) {
			mIsOK = true;
			dispose();
		} else if (e.getSource() == mCancel) {
			// Closing from the window frame also leaves mIsOK false, its default.
			mIsOK = false;
			dispose();
		}

	}

	/**
	 * Returns user response.
	 * 
	 * @return true if User accepts "yes" to dialog and false if user says "no"
	 * 
	 */
	public boolean isOK() {
		return mIsOK;
	}

}

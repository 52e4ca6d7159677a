/*
 * Shows an alarm's additional text in one shared, read-only, word-wrapped dialog. Callers get it
 * through instance, which builds it once over the window holding the first parent and only
 * re-places it over later parents, then fill it with initialize. Close only hides the dialog, so
 * the same dialog and text area are reused on every later call.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The one dialog that shows an alarm's additional text, the recommended action included.
 */
public class AlarmRecommendDialog extends JDialog
{
	private static AlarmRecommendDialog mInstance = null;

	private JTextArea mTextArea = new JTextArea(12, 50);

	private AlarmRecommendDialog(Container parent)
	{
		super(SwingUtilities.getWindowAncestor(parent));
		mTextArea.setEditable(false);
		mTextArea.setLineWrap(true);
		mTextArea.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(mTextArea), BorderLayout.CENTER);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * The dialog, made the first time over the window that holds parent, and placed over parent.
	 */
	public static synchronized AlarmRecommendDialog instance(Container parent)
	{
		// Only the first call builds the dialog; a later call's parent only sets where it appears.
		if (mInstance == null)
			mInstance = new AlarmRecommendDialog(parent);
		mInstance.setLocationRelativeTo(parent);
		return mInstance;
	}

	public void initialize(String additionalText)
	{
		mTextArea.setText(additionalText);
		// Moving the caret to the start makes the scroll pane show the top of a long text instead
		// of its end.
		mTextArea.setCaretPosition(0);
	}
}

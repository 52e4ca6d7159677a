/*
 * Wraps a DirectoryChooser in a modal dialog with OK and Cancel and keeps the directory the user
 * confirms. Because the dialog is modal, the show call in the constructor blocks until a button or
 * a chooser action hides it. getSelectedDirectory is therefore read after construction returns.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DirectoryChooserDialog extends JDialog 
{
	private DirectoryChooser directoryChooser = null; 
	private JButton okButton     = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

    private File mSelectedDir = null;
    
	public DirectoryChooserDialog(JFrame parentFrame, File dir)
	{
		super(parentFrame, "Select Directory", true);
		
		directoryChooser = new DirectoryChooser(dir);
		
		getContentPane().add(new JScrollPane(directoryChooser), BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// Every action hides the dialog, but only OK or an action from the chooser itself copies
		// the selection, so Cancel leaves the result null.
		ActionListener listener = new ActionListener() { 
			public void actionPerformed(ActionEvent actionEvent) 
			{
				Object src = actionEvent.getSource();
				if ((src == okButton) || (src == directoryChooser))
				{
				    mSelectedDir = directoryChooser.getSelectedDirectory(); 
				}
				hide();
			}
		};
		
		// Listen for action from OK and Cancel buttons, as well 
		// as actions from the directory chooser itself
		directoryChooser.addActionListener(listener);
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		
		// Listen for selectedDirectory property change
		directoryChooser.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent evt) 
			{
	            if (evt.getPropertyName().equals("selectedDirectory"))
	            {
	        		// Keeps OK disabled while nothing is selected.
	        		okButton.setEnabled(directoryChooser.getSelectedDirectory() != null);
	            }
		    }
		});
		
		setBounds(200,200, 300,350);

		setLocationRelativeTo(parentFrame);
		// Places the selection about four rows below the top: with the first selected row at 10,
		// row 6 is scrolled into view, and Math.max stops at row 0.
		directoryChooser.scrollRowToVisible(Math.max(0, directoryChooser.getMinSelectionRow()-4));
		show();
	}
	
    public File getSelectedDirectory()
    {
        return mSelectedDir;
    }
}

/*
 * Shows one test failure as three read-only text areas (error, possible causes, repair action) and
 * lets the user close it or run the failure's repair. Callers get the dialog through
 * instance(owner) and call initialize with a failure before showing it. Pressing Repair, by click
 * or Enter, disables the button, may ask for one extra value that is stored in the failure's test
 * context, and runs repair() on a SwingWorker thread. endRepair then reports the result on the
 * event thread and turns Repair back on only after a failure.
 */
package com.cisco.hfr.mgbl.tshoot.ui;

import com.cisco.hfr.mgbl.tshoot.model.AbstractTestFailure;
import com.cisco.hfr.mgbl.tshoot.model.GeneralTestFailure;
import com.cisco.hfr.mgbl.tshoot.model.IAbstractTestFailure;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TestFailureDialog extends JDialog implements ActionListener, KeyListener
{
	private static final String PROGRESS_INDICATOR = "/images/logo.gif";
	private static final String ERROR_LABEL = "Error";
	private static final String CAUSES_LABEL = "Possible Causes";
	private static final String ACTION_LABEL = "Repair Action";
	private static final String REPAIR_BUTTON = "Repair";
	private static final String CLOSE_BUTTON = "Close";
	private static final String REPAIR_BUTTON_TOOLTIP = "Press to automatically repair the failure";
	private static final String CLOSE_BUTTON_TOOLTIP = "Press to close the dialog";

	private static final String REPAIR_OK_MSG = 
		"Repair succeeded, try to test again";

	private static final String REPAIR_OK_TITLE = "Successful repair!";

	private static final String REPAIR_FAILED_TITLE = "Error when trying to repair!";
	
	/**
	 * Used both as the label width and as the scroll pane size in getDescriptionPanel.
	 */
	private static int TEXTAREA_WIDTH = 400;
	private static int TEXTAREA_HEIGHT = 100;

	private JPanel mInfoPanel;
	private JPanel mButtonsPanel;
	
	private JLabel mErrorLabel, mCausesLabel, mRepairLabel;
	private JTextArea mErrorArea, mCausesArea, mRepairArea;
	private JButton mRepairButton, mCloseButton;

	/**
	 * Set by initialize and read by the button handlers and the repair worker, so initialize must
	 * run before any button is pressed.
	 */
	private IAbstractTestFailure mCurrentFailure = null;
	
	private static TestFailureDialog mInstance = null;

	/**
	 * This dialog reuse the same instance if associated to an owner
	 * If the owner changes, a new instance is created.
	 */
	public static TestFailureDialog instance(Container newowner)
	{
		// A new modal dialog replaces the shared one whenever the requested owner differs from the
		// current one. Frame and Dialog owners are passed through; any other container, including
		// null, gives a dialog with a null Frame owner.
		if (mInstance == null || mInstance.getOwner() != newowner)
		{
			if (newowner instanceof Frame)
				mInstance = new TestFailureDialog((Frame) newowner);
			else if (newowner instanceof Dialog)
				mInstance = new TestFailureDialog((Dialog) newowner);
			else
				mInstance = new TestFailureDialog((Frame)null);
		}

		return mInstance;
	}
	
	private TestFailureDialog(Dialog parentDialog) 
	{
		super(parentDialog, true);
		
		initUI();
	}

	private TestFailureDialog(Frame parentFrame) 
	{
		super(parentFrame, true);
		
		initUI();
	}
	
	private void initUI()
	{
		// container for the top panels
		mInfoPanel = new JPanel();
		mInfoPanel.setLayout(new BoxLayout(mInfoPanel, BoxLayout.Y_AXIS));
		
		// Label text
		mErrorLabel = new JLabel(ERROR_LABEL);
		mCausesLabel = new JLabel(CAUSES_LABEL);
		mRepairLabel = new JLabel(ACTION_LABEL);
		
		// Error description textareas
		mErrorArea = new JTextArea();
		mCausesArea = new JTextArea();
		mRepairArea = new JTextArea();
		
		// create the panels for each description
		JPanel errorPanel = getDescriptionPanel(mErrorLabel, mErrorArea);
		mInfoPanel.add(errorPanel);
		
		JPanel causesPanel = getDescriptionPanel(mCausesLabel, mCausesArea);
		mInfoPanel.add(causesPanel);
		
		JPanel repairPanel = getDescriptionPanel(mRepairLabel, mRepairArea);
		mInfoPanel.add(repairPanel);
		
		mButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		mRepairButton = new JButton(REPAIR_BUTTON);
		mCloseButton = new JButton(CLOSE_BUTTON);
		mRepairButton.setToolTipText(REPAIR_BUTTON_TOOLTIP);
		mCloseButton.setToolTipText(CLOSE_BUTTON_TOOLTIP);

		mRepairButton.addActionListener(this);
		mRepairButton.addKeyListener(this);

		mCloseButton.addActionListener(this);
		mCloseButton.addKeyListener(this);
		
		mButtonsPanel.add(mRepairButton);
		mButtonsPanel.add(mCloseButton);
		
		// Compose the frame
		JPanel frameContent = new JPanel(new BorderLayout())
		{
			// Gives a 10-pixel margin on every side of the content.
			Insets insets = new Insets(10, 10, 10, 10);
			public Insets getInsets()
			{
				return insets;
			}			
		};
		frameContent.add(mInfoPanel, BorderLayout.NORTH);
		frameContent.add(mButtonsPanel, BorderLayout.SOUTH);
		getContentPane().add(frameContent);
		
		setResizable(false);
		// Sizes the dialog from the preferred sizes set in getDescriptionPanel; these stay fixed
		// because resizing is off.
		pack();
	}
	
	/**
	 * Builds a label above a read-only, scrollable text area, both 400 pixels wide, with the area
	 * 100 pixels high.
	 */
	private JPanel getDescriptionPanel(JLabel label, JTextArea description)
	{
		JPanel pan = new JPanel(new BorderLayout());
		
		JScrollPane sp = new JScrollPane(description);
		
		description.setEditable(false);
		
		label.setPreferredSize(new Dimension(TEXTAREA_WIDTH, 20));
		sp.setPreferredSize(new Dimension(TEXTAREA_WIDTH, TEXTAREA_HEIGHT));
		
		pan.add(label, BorderLayout.NORTH);		
		pan.add(sp, BorderLayout.SOUTH);
		
		return pan;		
	}
	
	public void initialize(IAbstractTestFailure fail)
	{
		mCurrentFailure = fail;
		// Setting the content of the JTextComponents
		mErrorArea.setText(mCurrentFailure.getReasonText());
		// Moving the caret to the start makes each scroll pane show the beginning of its text
		// rather than the end.
		mErrorArea.setCaretPosition(0);
		mCausesArea.setText(mCurrentFailure.getCausesText());
		mCausesArea.setCaretPosition(0);
		mRepairArea.setText(mCurrentFailure.getRepairActionText());
		mRepairArea.setCaretPosition(0);
		
		// enable the Repair button if the fail can be repaired
		if (mCurrentFailure.isRepairable())
		{
			// Focus goes to Repair when the failure is repairable and to Close otherwise, so that
			// Enter, handled in keyPressed, triggers the button that can act.
			mRepairButton.requestFocus();
			mRepairButton.setEnabled(true);
		}
		else
		{
			mCloseButton.requestFocus();
			mRepairButton.setEnabled(false);
		}
		
		repaint();
	}	
	
	public void actionPerformed(ActionEvent ae)
	{
		// just for being sure
		if (!isVisible())
			return;
		
		// Both buttons share this handler. Events that arrive while the dialog is hidden were
		// already dropped just above.
		if (ae.getSource() == mRepairButton)
		{	
			trace("Trying to repair the failure " + mCurrentFailure);	
			// Disabled before the prompt and the worker, so a second press cannot start another
			// repair while one is running.
			mRepairButton.setEnabled(false);
			
			// ask for additional repair data if necessary
			setAdditionalRepairData();
			
			// This worker keeps the default getTimeout of 0, so start() launches no TimeOuter.
			// construct returns null on success or the thrown Exception, and an
			// InterruptedException becomes a timeout message.
			SwingWorker worker = new SwingWorker()
			{
				public Object construct()
				{
					try
					{
						mCurrentFailure.repair();
					}
					catch (InterruptedException ie)
					{
						return new Exception ("Repair (general) timed out");
					}
					catch (Exception e)
					{
						return e;
					}
					return null;
				}

				// Runs on the event thread. The worker thread clears its ThreadVar before it
				// queues this call, so get() returns the stored value at once without joining.
				public void finished()
				{
			     // even if the call was interrupted, it is treated as successful 
					endRepair(get());
				}
			};
			worker.start();
		}
		else if (ae.getSource() == mCloseButton)
		{
			// Close only hides the dialog; the shared instance stays available for reuse.
			setVisible(false);
		}
	}
	
	public void keyPressed(KeyEvent ke)	
	{
		trace("The key pressed: " + ke.paramString());
		
		// just for being sure
		if (!isVisible())
			return;

		Object widget = ke.getSource();
		
		// Enter on a focused button does the same as a click. It is ignored on Repair while that
		// button is disabled, for example during a repair.
		if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if (widget == mRepairButton)
			{
				if (mRepairButton.isEnabled())
					actionPerformed(new ActionEvent(mRepairButton, 0, "Enter"));
			}
			else if (widget == mCloseButton)
				actionPerformed(new ActionEvent(mCloseButton, 0, "Enter"));
		}
	}
	
	public void keyTyped(KeyEvent ke) {}
	public void keyReleased(KeyEvent ke) {}
	
	private void setAdditionalRepairData()
	{
		// The cast requires the failure to be an AbstractTestFailure. Null repair data means no
		// extra input is needed, and the repair goes ahead unchanged.
		AbstractTestFailure.AdditionalRepairData rd = 
			((AbstractTestFailure) mCurrentFailure).getAdditionalRepairData();

		if (rd == null)
			return;
		
    	String[] values = rd.values;
    	Object value = null;

    	// The choices are rd.values with the first one preselected, so values must hold at least
    	// one entry.
    	final JOptionPane optionPane = new JOptionPane(rd.prompt,
    	                                    JOptionPane.QUESTION_MESSAGE,
    	                                    JOptionPane.YES_NO_OPTION,
    	                                    null,
    	                                    values,
    	                                    values[0]);

    	final JDialog dialog = new JDialog(this,
    	                                 "Additional repair input",
    	                                 true);
    	
    	dialog.setContentPane(optionPane);
    	// The window's close box does nothing, so the user has to pick one of the options.
    	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	// When the pane's value changes while it is shown, the listener hides and disposes the
    	// dialog, which ends the blocking setVisible(true) call below.
    	optionPane.addPropertyChangeListener(
    	        new PropertyChangeListener() {
    	            public void propertyChange(PropertyChangeEvent e) {
    	                String prop = e.getPropertyName();

    	                if (dialog.isVisible() 
    	                 && (e.getSource() == optionPane)
    	                 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
    	                     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
    	                    dialog.setVisible(false);
    	                    dialog.dispose();
    	                }
    	            }
    	        });
    	
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		
		// Holds the chosen option, which is stored in the failed test's context under rd.key.
		value = optionPane.getValue();
		
		if (value != null)
			mCurrentFailure.getFailedTestContext().setProperty(rd.key, value);
	}
	
	private void endRepair(Object objLog)
	{
		// Null means construct finished without an exception; the Repair button then stays
		// disabled.
		if (objLog == null)
		{
			JOptionPane.showMessageDialog(TestFailureDialog.this, REPAIR_OK_MSG, REPAIR_OK_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
    		// An Exception shows its message; any other result shows its toString().
    		if (objLog instanceof Exception)
			{
    			JOptionPane.showMessageDialog(TestFailureDialog.this, ((Exception)objLog).getMessage(), REPAIR_FAILED_TITLE, JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(TestFailureDialog.this, objLog.toString(), REPAIR_FAILED_TITLE, JOptionPane.ERROR_MESSAGE);			
			}
      // the repair failed: enable the Repair button again and focus it
		mRepairButton.setEnabled(true);
			mRepairButton.requestFocus();
		}
	}
	
	/**
	 * Center the dialog on the local screen.
	 */
	private void center() 
	{
		// For example, a 1280x1024 screen and a 400x300 dialog give the location (440, 362).
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}	

	/**
	 * Overrides parent to center the dialog before displaying.
	 */
	public void show() 
	{
		// Recenters on each show, because the size can differ between owners.
		center();
		super.show();
	}
	
	/**
	 * 
	 * JUST A TEST
	 */
	public static void main(String args[])
	{
		// Standalone demo with no owner, filled with a sample non-repairable-or-repairable
		// GeneralTestFailure as that class decides.
		TestFailureDialog dialog = new TestFailureDialog ((JFrame) null);
		dialog.initialize(new GeneralTestFailure (	"Sample error description", 
				"Sample causes:\ncause one\ncause two - loooooooooooooooooooooooooooooooooong\ncause three", 
																"Sample repair action\nask somebody for help"));
		dialog.setVisible (true);
	}
	
	/**
	 * use this method to trace locally
	 */
	private void trace (String text)
	{
	}
}

/*
 * Shows a modal dialog with a colour-coded, read-only log of progress steps above a JOptionPane
 * whose buttons come from the caller's options, and returns the index of the button pressed.
 * showDialog builds, packs, centres and shows the dialog, which blocks because it is modal, then
 * disposes it and maps the option pane's value back to a button index. Each button writes itself
 * into the option pane's value, and the property listener hides the dialog on any real value.
 * Closing the window sets the value to null, which maps to -1. Showing the window resets the value
 * to UNINITIALIZED_VALUE first.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ProgressText;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class FailedLogAndOptionsDialog extends JDialog
{
    private static final int MAX_STEP_TEXT_LENGTH = 55;
    private static final String DEFAULT_FONT_NAME = "Monospaced";
    private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
    private static final int DEFAULT_FONT_SIZE = 12;
    private static final String NEW_LINE = "\n";
    /**
     * Holds 51 spaces.
     */
    private static final String SPACE_TEXT = "                                                   ";
   
    public static final int PREF_WIDTH = 415;
    public static final int PREF_DETAILS_HEIGHT = 210;

    private DesktopLogger mLogger = new DesktopLogger("FailedLogAndOptionsDialog");
    private JPanel mFailedLogTextPanel = null;
    private JPanel mOptionsPanel = null;  
    private JTextPane mDetailsArea = null;
    private JOptionPane mOptionPane = null;

    private DefaultStyledDocument mDocument = null;
    private SimpleAttributeSet mNormalAttrSet = null;
    private SimpleAttributeSet mSuccessAttrSet = null;
    private SimpleAttributeSet mErrorAttrSet = null;
    private ArrayList mFailedLogSteps = null;
    private Object mOptionMsg = null;
    private int mOptionMsgType = JOptionPane.QUESTION_MESSAGE;
    private Object[] mOptions = null;
    private JButton[] mOptionButtons = null;
    private Object mDefaultOption = null;
    private JButton mDefaultOptionButton = null;
    private String mNEName = null;
      
    
    /**
     * Returns the zero-based position in options of the pressed button, or -1 if the window was
     * closed or options was null. failedLogSteps must be a non-null list of ProgressText entries.
     */
    public static int showDialog(Frame parent, ArrayList failedLogSteps, String neName, Object optionMsg, 
    		                     int optionMsgType, Object[] options, Object defaultOption)
    {
    	FailedLogAndOptionsDialog dialog = new FailedLogAndOptionsDialog(parent, failedLogSteps, neName, 
    			                                                         optionMsg, optionMsgType, options, 
    			                                                         defaultOption);
    	dialog.pack();
 
    	// Gives keyboard focus to the default option button, if there is one, before the modal
    	// show blocks.
    	dialog.mOptionPane.selectInitialValue();

    	// Blocks here until the dialog is hidden by the property listener or by a window close.
    	dialog.show();
    	dialog.dispose();
   	
    	// getSelection only reads mOptionPane and mOptionButtons, which are still usable after
    	// dispose.
    	return dialog.getSelection();
    }
    
    
    /**
     * Matches by identity against the buttons, because ButtonActionListener stores the JButton
     * itself as the value. A null or UNINITIALIZED_VALUE value, or a null button array, matches
     * nothing and leaves -1.
     */
    private int getSelection()
    {
    	Object selectedValue = mOptionPane.getValue();
    	int result = -1;
    	
        for (int i = 0; mOptionButtons != null && i < mOptionButtons.length; i++)
        {	
    	   if(mOptionButtons[i] == selectedValue)
    	   {	   
    		   result = i;
    		   break;
    	   }
        }
        
        return result;
    }
    
    private FailedLogAndOptionsDialog(Frame frame, ArrayList failedLogSteps, String neName, Object optionMsg, 
    		                   int optionMsgType, Object[] options, Object defaultOption)
    {
        // The trailing true makes the dialog modal, which is what lets showDialog block on show().
        super(frame, "Failed Log : " + neName, true);
       
        mFailedLogSteps = failedLogSteps;
        mOptionMsg = optionMsg;
        mOptionMsgType = optionMsgType;
        mOptions = options;
        mDefaultOption = defaultOption;
        
        // Each element of options must be non-null, because toString() and equals() are called on
        // it. If several elements equal defaultOption, the last matching button becomes the
        // default.
        if (options != null)
        {
        	mOptionButtons = new JButton[options.length];
        	
        	for (int i = 0; i <  options.length; i++)
        	{
        		mOptionButtons[i] = new JButton(options[i].toString());
        		// Each listener captures its own index, so pressing button i stores
        		// mOptionButtons[i] as the pane's value.
        		mOptionButtons[i].addActionListener(new ButtonActionListener(i));
        		
        		if (options[i].equals(defaultOption))
        		{
        			mDefaultOptionButton = mOptionButtons[i];        			
        		}
        	}
        }

        mNEName = neName;
        // One shared document, with three attribute sets that differ only in foreground colour:
        // blue for normal text, red for errors and green for the rest. All three use the
        // monospaced 12-point font.
        mDocument = new DefaultStyledDocument();
        mNormalAttrSet = new SimpleAttributeSet();
        StyleConstants.setForeground(mNormalAttrSet, new Color(0, 0, 192));
        StyleConstants.setFontFamily(mNormalAttrSet, DEFAULT_FONT_NAME);
        StyleConstants.setFontSize(mNormalAttrSet, DEFAULT_FONT_SIZE);
        mErrorAttrSet = new SimpleAttributeSet();
        StyleConstants.setForeground(mErrorAttrSet, new Color(192, 0, 0));
        StyleConstants.setFontFamily(mErrorAttrSet, DEFAULT_FONT_NAME);
        StyleConstants.setFontSize(mErrorAttrSet, DEFAULT_FONT_SIZE);
        mSuccessAttrSet = new SimpleAttributeSet();
        StyleConstants.setForeground(mSuccessAttrSet, new Color(0, 128, 0));
        StyleConstants.setFontFamily(mSuccessAttrSet, DEFAULT_FONT_NAME);
        StyleConstants.setFontSize(mSuccessAttrSet, DEFAULT_FONT_SIZE);

        // Must run last, because the panels read the document, the attribute sets and the buttons
        // built above.
        initDialog();
    }  
 


    private void initDialog()
    {
    	getContentPane().setLayout(new BorderLayout());
        createFailedLogTextPanel();
        // Filling the log must follow createFailedLogTextPanel so the text pane is already bound
        // to mDocument.
        populateFailedLogTextPanel();
        // The log goes in NORTH at its fixed 415x210 preferred size, and the options pane takes
        // CENTER.
        getContentPane().add(mFailedLogTextPanel, BorderLayout.NORTH);
        createOptionsPanel();
        getContentPane().add(mOptionsPanel,  BorderLayout.CENTER);
    }
    
    public void createFailedLogTextPanel()
    {
    	mFailedLogTextPanel = new JPanel(new BorderLayout());
    	mDetailsArea = new JTextPane(mDocument);
    	mDetailsArea.setFont(new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE));
        mDetailsArea.setEditable(false);
        mFailedLogTextPanel.add(new JScrollPane(mDetailsArea), BorderLayout.CENTER);
        mFailedLogTextPanel.setPreferredSize(new Dimension(PREF_WIDTH, PREF_DETAILS_HEIGHT));       
        mFailedLogTextPanel.setBackground(Color.gray);        
    }
    
    public void populateFailedLogTextPanel()
    {
    	// Appends each step at the current document end, one line per step, in list order. A
    	// failed insert prints the exception and drops only that line, and later steps still
    	// append.
    	for (int i = 0; i < mFailedLogSteps.size(); i++)
        {
            ProgressText text = (ProgressText)mFailedLogSteps.get(i);
            try
            {
            	// type 0 is normal text, type 2 is an error, anything else is success
            	if (text.getType() == ProgressText.TEXT_TYPE_NORMAL)
            	{
            		mDocument.insertString(mDocument.getLength(), text.toString() + NEW_LINE, mNormalAttrSet);
            	}
            	else if (text.getType() == ProgressText.TEXT_TYPE_ERROR)
            	{
            		mDocument.insertString(mDocument.getLength(), text.toString()  + NEW_LINE, mErrorAttrSet);
            	}
            	else
            	{
            		mDocument.insertString(mDocument.getLength(), text.toString()  + NEW_LINE, mSuccessAttrSet);
            	}
            }
            catch (Exception e)
            {
            	System.out.println(e);
            }
        }
    }
    
    private void createOptionsPanel()
    {
    	mOptionsPanel = new JPanel(new BorderLayout());
        // Passing JButtons as the options makes the pane lay them out as they are, without wiring
        // them to its own value. ButtonActionListener supplies that link, and mDefaultOptionButton
        // becomes the initial value.
        mOptionPane = new JOptionPane(mOptionMsg, mOptionMsgType, 
                                      JOptionPane.DEFAULT_OPTION,
                                      null, mOptionButtons,  mDefaultOptionButton);
        mOptionsPanel.add(mOptionPane); 
        addWindowListener(new FailedLogWindowAdapter());
        addComponentListener(new FailedLogComponentAdapter());
        // This listener is the only code here that hides the dialog after a button press.
        mOptionPane.addPropertyChangeListener(new FailedLogPropertyChangeListener());     
    }
 
    /**
     * Places the dialog's current size in the middle of the screen. For example, a 1280x1024
     * screen and a 415x300 dialog give (1280-415)/2 = 432 and (1024-300)/2 = 362. A dialog larger
     * than the screen gets negative coordinates.
     */
    private void center()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension inset = getSize();
       
        int width =  (screenSize.width - inset.width) / 2;
        int height  =  (screenSize.height - inset.height) / 2;
        setLocation(width, height);
       
    }

    /**
     * Overrides the deprecated Dialog.show so the dialog is centred after pack has fixed its size
     * and before it appears.
     */
    public void show()
    { 
      center();
      super.show();
    }
    
    
    class ButtonActionListener implements ActionListener
    {
        private int mButtonIndex = 0;
    	
        public ButtonActionListener(int buttonIndex)
        {
        	this.mButtonIndex = buttonIndex;
        }
        
		public void actionPerformed(ActionEvent event)
		{
			mOptionPane.setValue(mOptionButtons[mButtonIndex]);
		}
    }
    
    class FailedLogPropertyChangeListener implements PropertyChangeListener
    {
		public void propertyChange(PropertyChangeEvent event)
		{
			// Reacts only while visible and only to the pane's value property. That way, the
			// UNINITIALIZED_VALUE reset made on showing, and any null value, never hide the
			// dialog.
			if(isVisible() 
			         && (event.getSource() == mOptionPane)
					 && (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)))
			{
				Object value = event.getNewValue();
				if (value == null || value == JOptionPane.UNINITIALIZED_VALUE)
				{   
				    return;
				}
				else
				{
				   setVisible(false);  
				}
			}	
		}	
    }
    
    
    class FailedLogWindowAdapter extends WindowAdapter
    {
    	/**
    	 * Ensures selectInitialValue runs at most once for this adapter.
    	 */
    	private boolean mGotFocus = false;
    	
    	public void windowClosing(WindowEvent event)
    	{
    	    // A null value makes getSelection return -1. Hiding on close is left to the dialog's
    	    // default close operation.
    	    mOptionPane.setValue(null);
    	}
    	
    	public void windowGainedFocus(WindowEvent we)
        {
            if (!mGotFocus)
            {
                mOptionPane.selectInitialValue();
                mGotFocus = true;
            }
        }
    }
    
    class FailedLogComponentAdapter extends ComponentAdapter
    {
		public void componentShown(ComponentEvent event)
		{
			// Clears any earlier value each time the dialog is shown, so getSelection reflects
			// only this showing.
			mOptionPane.setValue(JOptionPane.UNINITIALIZED_VALUE); 
		}  	
    }  
}

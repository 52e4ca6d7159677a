/*
 * Lets the user view and edit the telnet client program path and its parameters, which are kept in
 * the shared Preferences instance under the cwi.telnet section. The constructor builds the tab and
 * button layout, packs it, loads both values into the text fields and positions the dialog over
 * its parent, in that order. OK and Apply write the trimmed field values back, removing a key when
 * its field is blank, and then store the preferences. OK also closes the dialog, while Cancel and
 * the window's close control only dispose it, so values already saved with Apply stay saved.
 * Browse opens a file chooser preset to the current program path and writes the chosen file's path
 * into the program field.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Displays a dialog for setting and editing ACT Desktop preferences.
 */
public class DesktopPreferencesDialog extends JDialog
{
    /**
     * The same section name is used with both keys below when loading and saving.
     */
    private static final String     PREFS_TELNET_PATH = "cwi.telnet";
    private static final String     PREFS_TN_PROGRAM_KEY = "program";
    private static final String     PREFS_TN_PARAMS_KEY = "params";
    
    private BorderLayout mBorderLayout = new BorderLayout();
    private JPanel mMainPanel = new JPanel();
    private JTabbedPane mTabbedPane = new JTabbedPane();
    private JPanel mProgramsPanel = new JPanel();
    private JPanel mButtonsPanel = new JPanel();
    private JButton mOKButton = new JButton();
    private JButton mCancelButton = new JButton();
    private JButton mApplyButton = new JButton();
    private JPanel mTelnetClientPanel = new JPanel();
    private JLabel mProgramLabel = new JLabel();
    private JTextField mProgramTextField = new JTextField();
    private JButton mTelnetBrowseButton = new JButton();
    private JLabel mParamsLabel = new JLabel();
    private JTextField mParamsTextField = new JTextField();
    private JFileChooser mProgramFileChooser = new JFileChooser();
    
    public DesktopPreferencesDialog(Frame parent, String title, boolean modal)
    {
        // Any exception from the setup steps is only printed, and the steps after the failing one
        // are skipped.
        super(parent, title, modal);
        
        try
        {
            jbInit();
            pack();
            loadDesktopPreferences();
            displayAtCenter();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public DesktopPreferencesDialog()
    {
        // The no-argument form passes a null parent, an empty title and non-modal behaviour.
        this(null, "", false);
    }
    
    private void jbInit() throws Exception
    {
        // Closing the window disposes it without saving unsaved edits.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        mTelnetClientPanel.setBorder(BorderFactory.
                 createTitledBorder("Telnet Client:"));
        mMainPanel.setLayout(mBorderLayout);
        // Both panels use a null layout, so each child is placed by its setBounds rectangle.
        mProgramsPanel.setLayout(null);
        mButtonsPanel.setLayout(null);
        // A width of 1 is enough because the SOUTH region of BorderLayout stretches the panel to
        // the full width, and its height is fixed at 35.
        mButtonsPanel.setPreferredSize(new Dimension(1,35));
        mButtonsPanel.setMinimumSize(new Dimension(1, 40));
        mOKButton.setText("OK");
        mOKButton.setBounds(new Rectangle(164, 4, 79, 27));
        mOKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mOKButton_actionPerformed(e);
            }
        });
        mCancelButton.setText("OK");
        // setLabel replaces the text set just above, so the button shows Cancel; the Apply button
        // below works the same way.
        mCancelButton.setLabel("Cancel");
        mCancelButton.setBounds(new Rectangle(246, 4, 79, 27));
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mCancelButton_actionPerformed(e);
            }
        });
        mApplyButton.setText("OK");
        mApplyButton.setLabel("Apply");
        mApplyButton.setBounds(new Rectangle(328, 4, 79, 27));
        mApplyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mApplyButton_actionPerformed(e);
            }
        });
        mTelnetClientPanel.setLayout(null);
        mTelnetClientPanel.setBounds(new Rectangle(4, 16, 402, 96));
        mProgramLabel.setText("Program:");
        mProgramLabel.setBounds(new Rectangle(10, 28, 69, 21));
        mProgramTextField.setBounds(new Rectangle(87, 26, 208, 25));
        mTelnetBrowseButton.setText("mTelnetBrowseButton");
        // The label set here replaces the text on the previous line, so the button shows
        // Browse....
        mTelnetBrowseButton.setLabel("Browse...");
        mTelnetBrowseButton.setBounds(new Rectangle(303, 25, 87, 26));
        mTelnetBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mTelnetBrowseButton_actionPerformed(e);
            }
        });
        mParamsLabel.setText("Parameters:");
        mParamsLabel.setBounds(new Rectangle(10, 60, 76, 20));
        mParamsTextField.setBounds(new Rectangle(87, 58, 208, 25));

        // pack and displayAtCenter both rely on this 411 by 200 preferred size.
        mMainPanel.setPreferredSize(new Dimension(411,200));
        mMainPanel.setMinimumSize(new Dimension(411, 200));
        this.getContentPane().add(mMainPanel);
        mMainPanel.add(mTabbedPane, BorderLayout.CENTER);
        mTabbedPane.addTab("Programs", mProgramsPanel);
        mProgramsPanel.add(mTelnetClientPanel, null);
        mTelnetClientPanel.add(mProgramLabel, null);
        mTelnetClientPanel.add(mProgramTextField, null);
        mTelnetClientPanel.add(mTelnetBrowseButton, null);
        mTelnetClientPanel.add(mParamsLabel, null);
        mTelnetClientPanel.add(mParamsTextField, null);
        mMainPanel.add(mButtonsPanel, BorderLayout.SOUTH);
        mButtonsPanel.add(mOKButton, null);
        mButtonsPanel.add(mCancelButton, null);
        mButtonsPanel.add(mApplyButton, null);
    }

    private void displayAtCenter()
    {
        // Centering uses the main panel's preferred size rather than the dialog's size. For
        // example, a parent at (100, 50) sized 800 by 600 gives x = 100 + (800 - 411) / 2 = 294
        // and y = 50 + (600 - 200) / 2 = 250. If the panel is larger than the parent, the offsets
        // become negative and the dialog starts above or to the left of it.
        Point parentLocation = this.getParent().getLocation();
        
        Dimension parentSize = this.getParent().getSize();
        
        Dimension preferredSize = mMainPanel.getPreferredSize();
        
        this.setLocation(parentLocation.x + (parentSize.width - 
                         preferredSize.width)/2, 
                         parentLocation.y + (parentSize.height - 
                         preferredSize.height)/2);
    }
    
    private void mTelnetBrowseButton_actionPerformed(ActionEvent e)
    {
        String path = mProgramTextField.getText();
        // A non-empty field preselects that file in the chooser; any exception is ignored, so the
        // chooser then opens at its default location.
        if((path != null) && (path.length() > 0))
        {
            try
            {
                File f = new File(path);
                mProgramFileChooser.setSelectedFile(f);
            }
            catch(Exception ex) {}
        }
            
        // showOpenDialog blocks until the chooser closes, and only an approved choice changes the
        // field, so cancelling keeps the old path.
        int retval = mProgramFileChooser.showOpenDialog(this);
        if(retval == JFileChooser.APPROVE_OPTION)
        {
            File file = mProgramFileChooser.getSelectedFile();
            
            try
            {
                file.getCanonicalPath();
            }
            catch(Exception ex)
            {
                file.getAbsolutePath();
            }
            
            // The field always receives the absolute path of the selected file.
            mProgramTextField.setText(file.getAbsolutePath());
        }
    }

    private void loadDesktopPreferences()
    {
        Preferences p = Preferences.instance();
        
        // An empty string is the default when a key is absent, and removed keys come back this
        // way.
        String program = p.getProperty(PREFS_TELNET_PATH, PREFS_TN_PROGRAM_KEY, 
                                        ""); 
        String params = p.getProperty(PREFS_TELNET_PATH, PREFS_TN_PARAMS_KEY,
                                      "");
        
        mProgramTextField.setText(program);
        mParamsTextField.setText(params);
    }
    
    private void saveDesktopPreferences()
    {
        Preferences p = Preferences.instance();
        
        String program = mProgramTextField.getText().trim();
        String params = mParamsTextField.getText().trim();
        
        // A blank field removes its key instead of storing an empty value, so the next load falls
        // back to the empty default.
        if(program.length() > 0)
            p.setProperty(PREFS_TELNET_PATH, PREFS_TN_PROGRAM_KEY, program);
        else
            p.removeProperty(PREFS_TELNET_PATH, PREFS_TN_PROGRAM_KEY);
            
        if(params.length() > 0)
            p.setProperty(PREFS_TELNET_PATH, PREFS_TN_PARAMS_KEY, params);
        else
            p.removeProperty(PREFS_TELNET_PATH, PREFS_TN_PARAMS_KEY);
        
        try
        {
            // If storing fails, an error dialog is shown, but the values set above are not rolled
            // back on the Preferences instance.
            p.store();
        }
        catch(Exception ex)
        {
            MessageDialog.errorDialog(this, 
                "Error while saving Desktop Preferences", 
                "ACT Desktop Preferences");
        }
    }
    private void mCancelButton_actionPerformed(ActionEvent e)
    {
        // Cancel throws away only the edits made since the last Apply.
        this.dispose();
    }

    private void mApplyButton_actionPerformed(ActionEvent e)
    {
        this.saveDesktopPreferences();
    }

    private void mOKButton_actionPerformed(ActionEvent e)
    {
        // The dialog closes even when saving fails, after the error dialog has been dismissed.
        this.saveDesktopPreferences();
        this.dispose();
    }    
}

package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Represents the OK, Cancel, and Apply buttons of a configuration window.
 */
public class ConfigButtonPanel extends OKCancelApplyPanel implements ActionListener{

    private final static ElementLogger sLogger = new ElementLogger("ConfigButtonPanel");
    
    /** Application this panel will reference */
    private IDesktopWindow mWindow = null;
    
    /** Configuration model referenced by this panel */
    private IConfigureModel mConfigModel = null;
    
    /** The config panel contains the configuration object the buttons are spying on */
    private ConfigPanel mConfigPanel = null;
    
    /**
     * Shown while the OK thread applies changes, and hidden again when the worker threads finish.
     */
    private Component mGlassPane;

    /**
     * Run on the event thread once the OK or Apply thread has finished: re-enables the buttons,
     * clears the status bar and hides the glass pane.
     */
    private final Runnable mRestoreAfterApply = new Runnable(){
        public void run(){
            enableButtons(true);
            mWindow.getStatusBar().setText("");
            sLogger.writeDebugMessage("Deactivating glass pane");
            mGlassPane.setVisible(false);
        }
    };

    /**
     * Constructor
     * @param window
     * @param configModel
     */
    public ConfigButtonPanel(DefaultApplication window, IConfigureModel configModel) {

        mWindow = window;	// save reference to application
        mConfigModel = configModel; // keep track of ConfigModel
        
        // Add action listeners
        mOKButton.addActionListener(this);
        mCancelButton.addActionListener(this);
        mApplyButton.addActionListener(this);
        
        // Requires the window to already have a parent desktop with an application frame. The
        // glass pane is fetched once, here.
        this.mGlassPane = window.getParentDesktop().getApplicationFrame().getGlassPane();
    }
    
    /**
     * Performs the tied action for the OK, Cancel, and Apply buttons depending on which
     * one was pressed
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        
        /** Without a model there is nothing to do */
        if (mConfigModel == null)
            return;

        // The user clicked the OK button, so apply the changes and close the window
        if(obj == mOKButton) {
            // Disabling all three buttons stops a second submit while the apply is running.
            this.enableButtons(false);
            mWindow.getStatusBar().setText("Sending configuration changes.  Please wait...");

            sLogger.writeDebugMessage("Making glass pane visible");
            mGlassPane.setVisible(true);
            
            sLogger.writeDebugMessage("Starting OK button thread");
            // The apply runs off the event thread, so the window keeps painting the status text
            // while it waits.
            new Thread("OK Button Thread"){
                public void run(){
                    // apply changes to the config model
                    if(mConfigModel.apply()) {
                        
                        /**
                         * If the config model was applied fine, we must close
                         * the corresponding config panel (i.e. config window).
                         */
                        try {
                            // A failure while closing is ignored, so the buttons and status bar
                            // are still restored below.
                            mWindow.closeWindow(true);
                        } catch (Exception e) {
                        }
                    }
                    // Runs whether the apply succeeded or not. On failure the window stays open
                    // with its buttons re-enabled. The Swing state is restored on the event thread.
                    SwingUtilities.invokeLater(mRestoreAfterApply);
                }
            }.start();
        }
        // OK, the user clicked the cancel button instead of the OK
        else if(obj == mCancelButton) {
            // The cancel runs on the event thread. The window closes only if cancel() returns
            // true.
            if(mConfigModel.cancel()) {
                try {
                    mWindow.closeWindow(true);
                } 
                catch (Exception exception) {
                    //nop
                }
            }
        }
        // The user must have clicked "Apply"
        else if(obj == mApplyButton) {
            // Unlike OK, Apply never closes the window, whatever the result.
            this.enableButtons(false);
            mWindow.getStatusBar().setText("Sending configuration changes.  Please wait...");
            
            sLogger.writeDebugMessage("Starting apply button thread");
            new Thread("Apply Button Thread"){
                public void run(){
                    mConfigModel.apply();
                    SwingUtilities.invokeLater(mRestoreAfterApply);
                }
            }.start();
        }
        // The user clicked some button I don't know of
        else {
            // Any source other than the three buttons raises an exception.
            throw new NullPointerException("Unknown button pressed");
        }        
    }
    
    private void enableButtons(boolean enable){
        sLogger.writeDebugMessage("Enable buttons : "+ enable);
        mOKButton.setEnabled(enable);
        mCancelButton.setEnabled(enable);
        mApplyButton.setEnabled(enable);
    }

    /**
     * configPanel must be non-null. OK stays enabled even for read-only panels.
     */
    public void setCurrentConfigPanel(ConfigPanel configPanel){
        mConfigPanel = configPanel;
        // if panel is read only, disable cancel and apply buttons
        mCancelButton.setEnabled(!mConfigPanel.isReadOnly());
        mApplyButton.setEnabled(!mConfigPanel.isReadOnly());
    }
    
}

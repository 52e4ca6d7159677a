package com.cisco.hfr.mgbl.ui;

import java.awt.Container;
import java.beans.PropertyVetoException;

import javax.swing.JToolBar;

/**
 * @interface IDesktopWindow
 * 
 * @brief The IDesktopWindow interface provides functionality for
 *        managing desktop window.
 */
public interface IDesktopWindow {

    /**
     * Closes and destroys the desktop window.
     * 
     * @param force  Force the desktop window closure 
     * (despite loosing possible changes or without displaying a dialog 
     * if a desktop window is actively editing data)
     *
     * @throws PropertyVetoException  Exception raised if the desktop
     * window is not allowed to be closed.
     */    
    void closeWindow(boolean force) throws PropertyVetoException;
    
    /**
     * Returns a reference to the current status bar.
     *
     * @return Status bar.
     */
    IStatusBar getStatusBar();

    /**
     * Displays the appropriate dialog when the window is being closed while editing data.
     * @return boolean Indication if the user wants to lose its changes or not.
     */
    boolean showLoseChangesDialog();

    /**
     * Return the tool bar in the window, if it exists.
     *
     * @return Tool bar in the window, may be null.
     */
    JToolBar getToolBar();
    
    /**
     * Gets the Content Panel of the Desktop Window.
     * 
     * @return the Content Panel of the Desktop Window.
     */
    public Container getContentPane();
}

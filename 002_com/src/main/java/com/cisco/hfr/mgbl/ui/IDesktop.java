package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;
import com.jidesoft.action.DockableBarManager;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * @class IDesktop
 * 
 * @brief The IDesktop Pane provides functionality required to manage windows, such as
 *        IDesktopWindow, on the desktop and launch applications from the
 *        provided IApplicationManager.
 */
public interface IDesktop {


    /*
     * Define various cursor shape values.  
     */    
    int WAIT_CURSOR = 3;
    /**
     * NORMAL_CURSOR (0) and WAIT_CURSOR (3) have the same values as java.awt.Cursor.DEFAULT_CURSOR
     * and Cursor.WAIT_CURSOR. That means they can be handed to Cursor.getPredefinedCursor
     * unchanged.
     */
    int NORMAL_CURSOR = 0; 

    /**
     * Applies one of the cursor shape constants above. For example, pass WAIT_CURSOR (3) while a
     * long operation runs and NORMAL_CURSOR (0) once it completes. Other int values are not
     * defined by this interface.
     */
    void setCursor(int shape);
    
    /**
     * Gets the MenuBar for this desktop.
     * @return IMenuBar Menu Bar for the corresponding desktop.
     */    
    IMenuBar getDesktopMenuBar();

    /**
     * Gets the ToolBar for this desktop.
     * @return IToolBar Tool Bar for the corresponding desktop.
     */
    IToolBar getDesktopToolBar(); 

    /**
     * Returns a reference to the current status bar.
     *
     * @return Status bar.
     */
    IStatusBar getStatusBar();

    /**
     * Shows the status bar.
     *
     * @param show Boolean value to determine whether the status bar is displayed.
     */
    void showStatusBar(boolean show);

    /**
     * Shows the tool bar.
     *
     * @param show Boolean value to determine whether the tool bar is displayed.
     */
    void showToolBar(boolean show);

    /**
     * Gets the frame associated with the application.
     * 
     * @return JFrame frame associated with the application
     */    
    JFrame getApplicationFrame();

    /**
     * Gets the DockableBarManager for this desktop.
     * 
     * @return DockableBarManager Dockable Bar Manager for this desktop.
     */    
    DockableBarManager getDesktopDockableBarManager();

    /**
     * Sets the title for the corresponding application desktop.
     * 
     * @param appTitle Application title for the corresponding application desktop.
     */
    void setApplicationTitle(String appTitle);

    /**
     * Retrieves the title for the corresponding application desktop.
     * 
     * @return Application title for the corresponding application desktop.
     */
    String getApplicationTitle();
    
    /**
     * Gets the IWindowManager for this desktop.
     * 
     * @return IWindowManager Window Manager for the corresponding desktop.
     */
    IWindowManager getWindowManager(); 

    /**
     * Gets the IApplicationManager for this desktop.
     * 
     * @return IApplicationManager Application Manager for the corresponding desktop.
     */
    IApplicationManager getApplicationManager(); 

    /**
     * Returns the trees nodes selected.
     * 
     * @return Currently selected nodes.
     */
    ITreeNode[] getSelectedNodes(); 
    
    /**
     * Returns the component tree.
     * 
     * @return Component tree.
     */
    IComponentTree getComponentTree(); 
    
    /**
     * Launches help using the specified help file.
     * 
     * @param helpTopic Help file to open.
     */    
    void launchHelp(String helpTopic);

    /**
     * Returns the clipboard object.
     * 
     * @return Clipboard object.
     */    
    IClipboardObject getClipboard();

    /**
     * Sets the clipboard object.
     * 
     * @param clipboard Clipboard object.
     */    
    void setClipboard(IClipboardObject clipboard);
    
    /**
     * Returns the alarm mapping utility associated with this desktop.
     */
    IAlarmMappingUtility getAlarmMappingUtility();
    
    /**
     * x and y are given in view coordinates, not screen coordinates.
     */
    void centerOnViewCoordinates(int x, int y);
    
    /**
     * Returns the currently active internal window
     * @return active window
     */
    IDesktopWindowController getActiveWindow();

    /**
     * Sets the content pane of the Desktop
     */
    void setContentPanel(Component contentPanel);

    /**
     * Get the view controller associated with this desktop
     */
    IViewController getViewController();

}

package com.cisco.hfr.mgbl.ui;

import java.beans.PropertyVetoException;

/**
 * @interface IWindowManager
 * 
 * @brief The IWindowManager interface provides functionality for
 *        managing desktop window.
 */
public interface IWindowManager {

    /**
     * Displays the window associated with the application.
     * 
     * @param desktopWindow Desktop window to be displayed.
     * @return Identifier associated with the desktop event.
     */
    String displayWindow(IDesktopWindowController desktopWindow);

    /**
     * Obtains a reference to the open desktopWindows
     * @return IDesktopWindowController array of references to the open windows
     */
    IDesktopWindowController[] getOpenWindows();

    /**
     * Removes the window associated with the application.
     * 
     * @param windowID ID associated with the window to be removed.
     * @param force true if to be closed even if there is contained unsaved data
     *
     * @throws PropertyVetoException  Exception raised if the window is not
     * allowed to be closed (for instance, because the underlying application vetoes it).
     */
    void removeWindow(String windowID, boolean force) throws PropertyVetoException;

    /**
     * Removes the window associated with the window parameter.
     * 
     * @param desktopWindow Desktop window to be removed.
     * @param force true if to be closed even if there is contained unsaved data
     *
     * @throws PropertyVetoException  Exception raised if the window is not
     * allowed to be closed (for instance, because the underlying application vetoes it).
     */
    void removeWindow(IDesktopWindowController desktopWindow, boolean force) throws PropertyVetoException;

    /**
     * Indicates whether the desktop contains the given window
     * @param desktopWindow Desktop window to look for
     * @return boolean flag
     */
    boolean containsWindow(IDesktopWindowController desktopWindow);

    /**
     * Closes all windows related to this application desktop
     * @param force true if to be closed even if there is contained unsaved data
     * @throws PropertyVetoException
     */
	void closeAllWindows(boolean force) throws PropertyVetoException;

    /**
     * Closes all windows related to NE specific applications (ex: Element Inventory)
     * @param neName name of the corresponding NE
     */
	void closeNESpecificWindows(String neName);
}

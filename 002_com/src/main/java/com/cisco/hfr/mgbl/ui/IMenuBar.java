package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * @interface IMenuBar
 * 
 * @brief The IMenuBar interface provides functionality for
 *        get the menu.
 */
public interface IMenuBar {

    /**
     * Returns the menu item bound to the given action name. The result is a JMenuItem, so callers
     * can enable, disable or relabel the entry directly. This works regardless of whether the
     * File, Edit, View, Tools or Windows menu holds it.
     */
    JMenuItem getMenuItemForAction(String actionName);

    /**
     * Returns the applicationFileMenu
     * @return JMenu File Menu associated with the corresponding desktop.
     */
    JMenu getFileMenu();

    /**
     * Returns the applicationEditMenu
     * @return JMenu Edit Menu associated with the corresponding desktop.
     */
    JMenu getEditMenu();

    /**
     * Returns the applicationViewMenu
     * @return JMenu View Menu associated with the corresponding desktop.
     */
    JMenu getViewMenu();

    /**
     * Returns the applicationToolsMenu
     * @return JMenu Tools Menu associated with the corresponding desktop.
     */
    JMenu getToolsMenu();

    /**
     * Returns the applicationWindowsMenu
     * @return JMenu Windows Menu associated with the corresponding window.
     */
    JMenu getWindowsMenu();

    /**
     * Returns the applicationMenuBar
     * @return JMenuBar Menu Bar associated with the corresponding desktop.
     */
    JMenuBar getJMenuBar();

    /**
     * Using the given application descriptor re-populate the menubar
     */
    void resetMenuBar(IApplicationDescriptor elementApp);

    /**
     * (Re)create the menubar such that it reflected any settings change to the host page presentation
     */
    void resetMenuBar();

}

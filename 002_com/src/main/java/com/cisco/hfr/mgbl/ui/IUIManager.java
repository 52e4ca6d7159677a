package com.cisco.hfr.mgbl.ui;

import javax.swing.JFrame;

/**
 * @interface IUIManager
 * 
 * @brief The IUIManager interface provides functionality for interacting
 *        with the Desktop.
 */
public interface IUIManager {

    /**
     * Launches an application help topic.
     *
     * @param helpTopic Application help topic ID.
     * @param parentFrame Parent frame of the help.
     */
    void launchHelp(String helpTopic, JFrame parentFrame);
    
    /**
     * Returns a clipboard object not associated with an Element.
     * 
     * @return Clipboard object.
     */
    IClipboardObject getClipboard();

    /**
     * Sets a clipboard object not associated with an Element.
     * 
     * @param clipboard Clipboard object.
     */
    void setClipboard(IClipboardObject clipboard);

    /**
     * Retrieves a handle to the desktop associated with the Network Element with the given name
     */
    IDesktop getDesktopByNEName(String neName);
}

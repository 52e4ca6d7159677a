package com.cisco.hfr.mgbl.ui;

/**
 * @interface IToolBar
 * 
 * @brief The IToolBar interface provides functionality for
 *        managing the tool bar.
 */
public interface IToolBar {

    /**
     * Sets the enable state for the tool bar.
     * 
     * @param command Action command associated with the toolbar button.
     * @param enabled Boolean value to determine whether or not the button is enabled.
     *        A value of true enables the button.
     */
    void setEnabled(String command, boolean enabled);

    /**
     * Updates the select state for the tool bar.
     * 
     * @param command Action command associated with the toolbar button.
     * @param selected true for selected state, false otherwise.
     */
    void setSelected(String command, boolean selected);

}

package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.ui.IToolBar;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The Toolbar for the CLIEditor.  This contains commonly used operations like print, refresh, expand all, collapse all, find, etc.
 */
public class CLIEditorToolBar extends JToolBar implements IToolBar, ActionListener {
    
    /**
     * Both toggle icons are loaded once and swapped on the hyperlink toggle button as its state
     * changes.
     */
    private static final ImageIcon         HYPERLINK_ON                            =  ImageLoader.getImage(
                                                ImageLoader.class.getResource(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_ON), UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_ON);

    private static final ImageIcon         HYPERLINK_OFF                           =  ImageLoader.getImage(
                                                ImageLoader.class.getResource(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_OFF), UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_OFF);


    private DesktopLogger mLogger = new DesktopLogger("CLIEditorToolBar");

    private static final Insets           TB_MARGIN = new Insets(2, 2, 2, 2);

    /**
     * Buttons keyed by action command; adding a second button with the same command replaces the
     * earlier entry.
     */
    private HashMap                       mButtonList = null;

    private CLIEditorActionListener       mEditorActionListener;

    /**
     * No buttons exist until createToolBar is called.
     */
    public CLIEditorToolBar(CLIEditorActionListener listener) {

        setName("CfgEditor Toolbar");
        setFloatable(false);

        mEditorActionListener = listener;
        mButtonList = new HashMap();
    }

    /***
     * Method that adds the toolbar button to the application tool bar.
     * 
     * @param iconName - Name of icon in string format
     * @param actionCommand - action command name as string
     */
    protected AbstractButton addToolBarButton(String iconName, String actionCommand) {

        // Buttons added through these overloads use this toolbar as their listener, so they are
        // dispatched in actionPerformed.
        return addToolBarButton(iconName, actionCommand, false);
    }

    /**
     * Method that adds the tool bar button to the application tool bar.
     * 
     * @param iconName  - Name of icon in string format
     * @param actionCommand - action command name as string
     * @param isToggleButton - Boolean flag, if set to true create tool bar button to be used as CheckBox/RadioButton
     */
    protected AbstractButton addToolBarButton(String iconName, String actionCommand, boolean isToggleButton) {

        // add action listener to current
        return addToolBarButton(iconName, actionCommand, this, isToggleButton);
    }

    /**
     * Method that creates an Abstract button instance to create the tool bar button to be added in the application tool bar.
     * 
     * @param iconName - Name of icon in string format
     * @param actionCommand - action command name as string
     * @param actionListener - Event listener of type ActionListener
     * @param isToggleButton - Boolean flag, if set to true create tool bar button to be used as CheckBox/RadioButton
     *   */
    protected AbstractButton addToolBarButton(String iconName, String actionCommand, ActionListener actionListener, boolean isToggleButton) {
        // The icon path is resolved relative to the ImageLoader class.
        URL imageUrl = ImageLoader.class.getResource(iconName);
        return addToolBarButton(iconName, actionCommand, imageUrl, actionListener, isToggleButton);
    }

    /**
     * Method that adds the button to the tool bar to be added in the application tool bar.
     * 
     * @param iconName - Name of icon in string format
     * @param actionCommand - action command name as string
     * @param actionListener - Event listener of type ActionListener
     * @param imageUrl - Contains image as a url for action button
     * @param isToggleButton - Boolean flag, if set to true create tool bar button to be used as CheckBox/RadioButton
     *   */
    protected AbstractButton addToolBarButton(String iconName, String actionCommand, URL imageUrl, ActionListener actionListener, boolean isToggleButton) {
        AbstractButton button = null;
        ImageIcon imageIcon = ImageLoader.getImage(imageUrl, iconName);

        if (isToggleButton)
            button = new JToggleButton(imageIcon);
        else
            button = new JButton(imageIcon);

        // A null listener is allowed; the button then fires nothing.
        if (actionListener != null)
            button.addActionListener(actionListener);

        // The action command serves as the map key, the tooltip text and the string matched in
        // actionPerformed, so all three must use the same text.
        setToolTip(button, actionCommand);
        button.setMargin(TB_MARGIN);
        button.setActionCommand(actionCommand);

        add(button);

        // Store the button reference in the map
        mButtonList.put(actionCommand, button);
        return button;
    }

    /**
     * Method that adds the Toolbar label to the application tool bar.
     * 
     * @param labelTxt - Label provided as a String
     * @return JLabel instance
     */
    protected JLabel addToolBarLabel(String labelTxt) {

        JLabel label = new JLabel(labelTxt);
        add(label);
        return label;
    }

    /**
     * Accessor function for setting the tool tip of the button
     * 
     * @param button - Abstract Button
     * @param tip - tool tip hovered over the text buttom
     *   */
    protected void setToolTip(AbstractButton button, String tip) {
        // Set tooltip based on toolbar action item
        //
        if (tip.equals("Toggle Hyperlink State")){
            // Tooltip needs to reflect toggle state
            CLIEditorUtils.setToggleToolTip(button, "Hyperlinks ON. Click to turn OFF", "Hyperlinks OFF. Click to turn ON");
        }
        else
            button.setToolTipText(tip);
    }

    /**
    * Create the toolbar buttons for the CLI Editor
    */
    public void createToolBar() {

        // Buttons appear in the order added; calling this twice adds duplicate buttons, and the
        // map keeps only the later ones.
        addToolBarButton(UIConstants.PRINT_ICON, "Print...");
        addToolBarButton(UIConstants.RELOAD_ICON, "Refresh");
        addSeparator();

        addToolBarButton(UIConstants.EDITOR_EXPAND_ALL_ICON, "Expand All");
        addToolBarButton(UIConstants.EDITOR_COLLAPSE_ALL_ICON, "Collapse All");

        addSeparator();
        addToolBarButton(UIConstants.EDITOR_HYPERLINK_EDIT_ICON, "Edit Hyperlink Rules");
        addToolBarButton(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_ON, "Toggle Hyperlink State", true);
        addToolBarButton(UIConstants.EDITOR_SRC_HYPERLINK_ICON, "Return To Last Hyperlink");

        addSeparator();
        addToolBarButton(UIConstants.FIND_ICON, "Find...");
        addToolBarButton(UIConstants.FIND_NEXT_ICON, "Find Next");
        addSeparator();

    }

    /**
     * Accessor function for enabling/disabling the button
     * 
     * @param actionCommand - action command name as string
     * @param enabled - Flag to Enable the button
     */
    public void setEnabled(String actionCommand, boolean enabled) {
        // An unknown command is ignored.
        AbstractButton button = (AbstractButton) mButtonList.get(actionCommand);

        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Accessor function for setting an entry on a toggle button in the toolbar
     * 
     * @param actionCommand - action command name as string
     * @param selected - Flag to determine whether or not it's selected
     */
    public void setSelected(String actionCommand, boolean selected) {
        // An unknown command is ignored; for a plain button this only sets its model state.
        AbstractButton button = (AbstractButton) mButtonList.get(actionCommand);

        if (button != null) {
            button.setSelected(selected);
        }
    }

    /**
     * Method that is used to get the button instance of type AbstractButton
     * 
     * @param actionCommand - action command name as string
     */
    protected AbstractButton getButton(String actionCommand) {
        return (AbstractButton) mButtonList.get(actionCommand);
    }

    /**
     * Handle the actions performed on the text edit page
     */
    public void actionPerformed(ActionEvent event) {
        // Events with a null command are ignored.
        String cmdString = event.getActionCommand();

        if (cmdString != null) {
            if (cmdString.equals("Collapse All")) {
                mEditorActionListener.collapseAll();
            } else if (cmdString.equals("Expand All")) {
                mEditorActionListener.expandAll();
            } else if (cmdString.equals("Return To Last Hyperlink")) {
                mEditorActionListener.goToLastHyperlinkClicked();
            } else if (cmdString.equals("Edit Hyperlink Rules")) {
                mEditorActionListener.editHyperlinkRules();
            } else if (cmdString.equals("Toggle Hyperlink State")) {
                // Toggle the icon image and call displayHyperlinks with the new state
                AbstractButton button = getButton("Toggle Hyperlink State");
                // The icon follows the new selection state before the listener is called.
                button.setIcon(button.isSelected() ? HYPERLINK_ON : HYPERLINK_OFF);
                // If the listener reports failure, the button goes back to unselected.
                if(!mEditorActionListener.displayHyperlinks(button.isSelected()))
                    button.setSelected(false);         
                // The tooltip is refreshed after any reset so it matches the final state.
                CLIEditorUtils.setToggleToolTip(button, "Hyperlinks ON. Click to turn OFF", "Hyperlinks OFF. Click to turn ON");
            } else if (cmdString.equals("Refresh")) {
                // Refresh, print and the find actions go to the listener as numeric operation
                // codes.
                mEditorActionListener.invokeAppOperation((short) 9);
            } else if (cmdString.equals("Print...")) {
                mEditorActionListener.invokeAppOperation((short) 0);
            } else if (cmdString.equals("Find...")) {
                mEditorActionListener.invokeAppOperation((short) 6);
            } else if (cmdString.equals("Find Next")) {
                mEditorActionListener.invokeAppOperation((short) 7);
            }
        }
    }

    /**
     * Method to destroy.
     */
    public void destroy(){
          // The toolbar drops its reference to the editor listener.
          mEditorActionListener = null;
    }
}

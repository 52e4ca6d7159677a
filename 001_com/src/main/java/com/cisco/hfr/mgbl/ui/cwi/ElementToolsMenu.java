package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Customized menu for CWI that adds application menu items..
 */
public class ElementToolsMenu {

    // Action listener reference
    private ActionListener mActionListener = null;

    // View controller reference
    private IViewController mVC = null;

    /**
     * Cisco Wizard Interface Menus. This class provides extensions to the standard CWI menus that may be used to allow
     * common access to all application previously launched.
     * 
     * @param vc
     *            view controller
     * @param listener
     *            action listener
     */
    public ElementToolsMenu(IViewController vc, ActionListener listener) {
        mVC = vc;
        mActionListener = listener;
    }

    /**
     * Adds application menu items to given menu.
     * 
     * @param menu
     *            where to add the application menu items
     */
    public void addToolsMenuItems(JMenu menu) {
        // add menu items to specified menu
        if (menu != null) {
            // The menu is cleared first so repeated calls rebuild it instead of adding duplicates.
            // This also drops any items added to it elsewhere.
            menu.removeAll();
            addMenuItem(menu, (short) 16001, UIConstants.TELNET_ICON);
            addMenuItem(menu, (short) 16003, UIConstants.TELNET_ICON);
            addMenuItem(menu, (short) 16002, UIConstants.SSHV1_ICON);
            addMenuItem(menu, (short) 16008, UIConstants.SSHV2_ICON);
            addMenuItem(menu, (short) 21001, UIConstants.CONFIG_EDITOR_ICON);
            addMenuItem(menu, (short) 20001, UIConstants.CONFIG_EDITOR_ICON);
            addMenuItem(menu, (short) 16013, UIConstants.TROUBLESHOOTER_ICON);
            addMenuItem(menu, (short) 16004, UIConstants.SERVICE_CONSOLE_ICON);
        }
    }

    /**
     * Helper methods to add menu item to specified menu.
     * 
     * @param menu
     *            the menu to add item.
     * @param appId
     *            the application identifier for this action.
     * @param icon
     *            the resource for the application icon.
     */
    private void addMenuItem(JMenu menu, short appId, String icon) {
        JMenuItem item = null;
        IApplicationDescriptor desc = mVC.getApplicationDescriptor(appId);
        // An unknown id adds nothing. The item name holds the id as text, for example "21001". All
        // items share the one listener.
        if (desc != null) {
            item = new JMenuItem(desc.getDisplayName());
            item.setName(Short.toString(appId));
            item.addActionListener(mActionListener);
            // A null icon leaves the item without an icon.
            if (icon != null)
                item.setIcon(ImageLoader.getImage(ImageLoader.class.getResource(icon), icon));
            menu.add(item);
        }
    }
}

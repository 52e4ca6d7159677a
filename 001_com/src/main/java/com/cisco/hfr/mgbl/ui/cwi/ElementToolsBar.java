package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UCommandBar;
import com.cisco.hfr.mgbl.ui.UIConstants;

import java.awt.event.ActionListener;

/**
 * Customized tool bar for CWI with buttons for launching common tools.
 */
public class ElementToolsBar extends UCommandBar {

    /** Tool bar Identifier */
    public static final String ELEMENT_TOOLSBAR = "ElementToolsBar";

    // View controller reference
    private IViewController mVC = null;

    /**
     * Cisco Wizard Interface toolbar. This class provides a standard ElementTools Tool Bar that may be used by all
     * plugins to allow common access to all applications previously launched.
     * 
     * @param vc
     *            view controller reference
     * @param listener
     *            action command listener
     */
    public ElementToolsBar(IViewController vc, ActionListener listener) {
        // vc must not be null; it is dereferenced before the field is assigned.
        super(vc.getDesktop(), listener, ELEMENT_TOOLSBAR);
        mVC = vc;

        setInitSide(1);
        setInitMode(2);
        setInitIndex(1);
        setInitSubindex(1);

        setFloatable(false);
        // Runs inside the constructor, so mVC must already be set above.
        createToolBar();
    }

    /**
     * Adds application toolbar buttons to this toolbar.
     */
    public void createToolBar() {
        // Same application ids in the same order as ElementToolsMenu, so the toolbar and the menu
        // list the same tools.
        addToolBarButton((short) 16001, UIConstants.TELNET_ICON);
        addToolBarButton((short) 16003, UIConstants.TELNET_ICON);
        addToolBarButton((short) 16002, UIConstants.SSHV1_ICON);
        addToolBarButton((short) 16008, UIConstants.SSHV2_ICON);
        addToolBarButton((short) 21001, UIConstants.CONFIG_EDITOR_ICON);
        addToolBarButton((short) 20001, UIConstants.CONFIG_EDITOR_ICON);
        addToolBarButton((short) 16013, UIConstants.TROUBLESHOOTER_ICON);
        addToolBarButton((short) 16004, UIConstants.SERVICE_CONSOLE_ICON);
    }

    /**
     * Helper method to get the application descriptor by id and add it to the toolbar.
     * 
     * @param appId
     *            application descriptor ID
     * @param icon
     *            the resource for the application icon
     */
    private void addToolBarButton(short appId, String icon) {
        IApplicationDescriptor desc = mVC.getApplicationDescriptor(appId);
        // Ids the view controller does not know are skipped without notice. The button name holds
        // the id as text, for example "16001".
        if (desc != null) {
            addToolBarButton(icon, desc.getDisplayName()).setName(Short.toString(appId));
        }
    }
}

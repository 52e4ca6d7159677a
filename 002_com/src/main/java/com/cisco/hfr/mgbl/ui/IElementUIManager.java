package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

import javax.swing.JPanel;

/**
 * @interface IElementUIManager
 * 
 * @brief The IElementUIManager interface provides functionality for interacting
 *        with the Running Node.
 */
public interface IElementUIManager {
    /**
     * IDs accepted by getGuestPane. Only 0 and 1 are defined.
     */
    int ID_ACTIVE_ALARM_DASHBOARD = 0;
    int ID_ELEMENT_DASHBOARD = 1;

    /**
     * Same signature as IApplicationManager.invokeApplication.
     */
    IApplication invokeApplication(IApplicationDescriptor applicationDescriptor, 
            IApplicationContext applicationContext, IDesktop initialDesktop);

    /**
     * Returns the guest pane for the given ID.
     * 
     * @param guestPaneID ID of the guest pane, e.g. ID_ELEMENT_DASHBOARD.
     * @return the guest pane.
     */
    JPanel getGuestPane(int guestPaneID);
}

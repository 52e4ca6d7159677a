/*
 * Static helpers that build rack-view menus. They delegate to InterfaceMenu for a managed object's
 * card interfaces, looked up by object ID, and to AlarmMenu for its alarm viewer menu.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alarm.ui.AlarmMenu;
import com.cisco.hfr.mgbl.interfaces.ui.InterfaceMenu;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;

import javax.swing.JMenu;

public class RackViewMenu {

    private static ElementLogger mLogger = new ElementLogger("RackViewMenu");

    public static JMenu[] getCardInterfaceMenu(IManagedObject mo) {
        return InterfaceMenu.getCardInterfaceMenu(mo.getObjectID());
    }
    
    public static JMenu[] getAlarmMenu(ShelfViewController controller, IManagedObject mo) {
    	return AlarmMenu.getRackViewAlarmViewerMenu(controller, mo);
    }
}

package com.cisco.hfr.mgbl.alarm.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.swing.JideMenu;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * @hidden
 * Convenience class to aid in the construction of a menu.
 * 
 */
public class AlarmMenu
{
	private static ElementLogger mLogger = new ElementLogger("AlarmMenu");
	
	private static ImageIcon ICON_ALARMS = ImageLoader.loadImage(UIConstants.EVENT_ALARM_ICON);
	
	//For alarms
	private static final String ALARMS = "Alarms";//$NON-NLS-1$
		private static final String ALL_ALARMS = "All Alarms";//$NON-NLS-1$
		private static final String ACTIVE_ALARMS = "Bi-State Alarms";//$NON-NLS-1$

	/**
	 * Returns a menu with "Alarms" specific menu items that act on shelf manager.
	 * @param vc The shelf view controller
	 * @param obj The shelf info
	 * @return Array containing the menu that was constructed.
	 */
	public static JMenu[] getRackViewAlarmViewerMenu(ShelfViewController vc, IManagedObject obj)
	{
		//shelf manager
		IManagedObject parent = obj.getParent();
		// Only a parent of object type 3 gets a menu. Any other parent gives an empty array, not
		// null, so callers can always iterate the result.
		if (parent.getObjectType() != 3)
		{
			return new JMenu[]{};
		}
		
		JideMenu alarmMenu = new JideMenu(ALARMS);
		alarmMenu.setIcon(ICON_ALARMS);
		
		// Both entries act on the parent's object ID, not on obj's. The all-alarms entry is always
		// added.
		JMenuItem allAlarm = new JMenuItem(new AlarmViewerAction(ALL_ALARMS, (short) 101, vc, parent.getObjectID()));
		alarmMenu.add(allAlarm);

		// The bi-state entry is shown only when a nonzero highest severity is reported. A lookup
		// failure hides it.
		if (hasActiveAlarms(parent))
		{
			JMenuItem activeAlarm = new JMenuItem(new AlarmViewerAction(ACTIVE_ALARMS, (short) 100, vc, parent.getObjectID()));
			alarmMenu.add(activeAlarm);
		}

		return new JMenu[]{alarmMenu};
	}

	/**
	 * Checks if the shelf has active alarm(s)
	 * @param obj IManagedObject for shelf manager
	 * @return  True if the shelf manager has an active alarm, false otherwise
	 */
	private static boolean hasActiveAlarms(IManagedObject obj)
	{
		boolean hasActiveAlarms = false;
		// Any exception here, such as a missing model or counter, is logged and read as no active
		// alarms, so building the menu never fails at this point.
		try
		{
			IAlarmTableCachedModel cachedModel = (IAlarmTableCachedModel)ModelManager.instance().getModelByName("AlarmCachedTableModel");
			short alarmSeverity = cachedModel.getAlarmCounter(obj).getHighestSeverityAlarm();
			// Severity 0 means nothing is active.
			hasActiveAlarms = (alarmSeverity != 0);
		}
		catch (Exception e)
		{
			mLogger.writeException(e);
		}
		
		return hasActiveAlarms;
		
	}

}

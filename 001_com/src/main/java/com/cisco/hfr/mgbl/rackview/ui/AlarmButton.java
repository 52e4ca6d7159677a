/*
 * Rack view button whose icon shows whether events exist on its rack (green for none, red for
 * some) and which, when clicked, opens framework application 100 with an alarm filter limited to
 * the rack's object ID. The parent rack supplies the tooltip, size, object ID and desktop.
 * setEventStatus switches the icon, and a click always resets it to the no-events state before the
 * application is launched.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.ui.ElementUIManager;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 *	Alarm Button pressed on Rack View. This button when selected opens up
 *  a new instance of Alarm Viewer application and applies the filter
 *  based on the object id of the current rack shelf
 *
 *
 */
public class AlarmButton extends JButton implements ActionListener
{
    private ElementLogger mLogger = new ElementLogger("AlarmButton");

	/**
	 * Source of the object ID, button size and UI model; the constructor dereferences it at once,
	 * so it must not be null.
	 */
	private RackViewRack mParentRack = null;

	/**
	 * Tracks which icon is showing so setEventStatus only swaps icons when the state actually
	 * changes.
	 */
	private boolean mEventStatusUpdated = false;

	/**
	 * Both icons are static, so they are loaded once and shared by every button.
	 */
	private static final ImageIcon sNoEventsIcon =
		ImageLoader.loadImage("/images/icons/severity_green.gif");

	private static final ImageIcon sEventsIcon =
		ImageLoader.loadImage("/images/icons/severity_red.gif");

	public AlarmButton(RackViewRack parentRack)
	{
		mParentRack = parentRack;

		setToolTipText(mParentRack.getObjectID());

		setPreferredSize(mParentRack.getAlarmButtonSize());

		// Starts green, matching the false initial value of mEventStatusUpdated.
		setIcon(sNoEventsIcon);

		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
        mLogger.writeDebugMessage("Inside AlarmButton's actionPerformed()");
		// Reset event status just incase
		setEventStatus(false);

		// open the alarm viewer filtered on this rack
		try
		{
            // Any failure anywhere in this chain, or in the launch, is caught below and logged,
            // and no application opens.
            final IApplicationDescriptor appDescriptor = mParentRack.getUIModel().getParentDesktop().getApplicationManager().
                                                            getFrameworkApplication((short) 100, null);

            // One-element array captured by the anonymous context, so every method reports the
            // same rack ID.
            final String selectedObjectIDs[] = {mParentRack.getObjectID()};
            // Context handed to the launched application: the Physical tree view, the application
            // as action source, and no tree nodes, source application or build info.
            IApplicationContext alarmAppICL = new IApplicationContext()
            {
                public IApplicationDescriptor  getApplicationDescriptor()
                {
                    return appDescriptor;
                }
                public ITreeNode[]  getSelectedTreeNodes()
                {
                    return null;
                }
                public String[]  getSelectedObjectIDs()
                {
                    return selectedObjectIDs;
                }
                public String getCurrentTreeViewType()
                {
                    return "Physical";
                }
                public byte getActionSource()
                {
                    return IApplicationContext.ACTION_SOURCE_APPLICATION;
                }
                public IApplication  getActionSourceApplication()
                {
                    return null;
                }
                // Builds a new filter on each call, restricted to this rack's object ID as the
                // only source.
                public Object  getActionApplicationParamters()
                {
                    IAlarmFilter filter = new AlarmFilterImpl();
                    filter.setSourceIDList(selectedObjectIDs);
                    return filter;
                }
                public String[]  getNetworkElements()
                {
                    return ObjectIDUtils.getNENamesFromObjectIDs(selectedObjectIDs);
                }
                public IBuildInfo  getBuildInfo()
                {
                    return null;
                }
            };
            // Opens the application on the rack's parent desktop using the descriptor and context
            // built above.
            ElementUIManager.instance().invokeApplication(appDescriptor, alarmAppICL, mParentRack.getUIModel().getParentDesktop());
		}
		catch (Exception ex)
		{
            mLogger.writeErrorMessage("Error invoking alarm viewer application from rack view's alarm button");
            mLogger.writeException(ex);
		}
	}

	/**
	 * No-op when the status is unchanged; for example, calling it with true twice sets the red
	 * icon only once.
	 */
	public final void setEventStatus(boolean status)
	{
		if (mEventStatusUpdated != status)
		{
			mEventStatusUpdated = status;
			if (mEventStatusUpdated)
			{
                setIcon(sEventsIcon);
			}
			else
			{
				setIcon(sNoEventsIcon);
			}
		}
	}
}

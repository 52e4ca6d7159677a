package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SubTabbedView;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The MonitoringTabPane class extends GenericDesktopWindow to provide the tabbed view pane container that provides
 * access to the system statistics browser statistics pane.
 */
public class MonitoringTabPane extends GenericDesktopWindow {

    private static ElementLogger mLogger = new ElementLogger("MonitoringTabbedPane");
    private IViewController mVC = null;

    // monitoring tab names
    private static final String SENSOR_ENVIRON_TAB = "Card Sensors";
    private static final String HEALTH_MONITOR_TAB = "Card Health";
    private static final String PREF_INTERFACE_TAB = "Interfaces";
    private static final String PREF_SYSTEM_TAB = "System";
    private static final String PREF_PROCESS_TAB = "Process";

    /**
     * Constructs a new MonitoringTabPane object with the specified parent view and the view controller.
     * 
     * @param parentView
     *            the parent tabbed view reference
     * @param vc
     *            the view controller reference
     */
    public MonitoringTabPane(ITabbedView parentView, IViewController vc) {
        super("MonitoringTabbedPane", parentView);

        mVC = vc;

        // create the sub-tabbed pane and add tabs
        mSubTabs = new SubTabbedView(parentView, parentView.getDesktop(), parentView.getNENames(), parentView
                .getLogger());
        // The parent must be a ShelfTabbedView; any other ITabbedView throws ClassCastException
        // here.
        ShelfTabbedView tabView = (ShelfTabbedView) parentView;
        JPanel mgtTab = null;

        // add the perf stats browser - Interfaces tab
        mgtTab = tabView.createApplicationTab(PREF_INTERFACE_TAB, (short) 16050);
        // Each tab is added only if createApplicationTab returns a panel, so fewer than four tabs
        // may appear. These tabs carry no icons.
        if (mgtTab != null)
            mSubTabs.addTab(PREF_INTERFACE_TAB, mgtTab);

        // add the perf stats browser - System tab
        mgtTab = tabView.createApplicationTab(PREF_SYSTEM_TAB, (short) 16051);
        if (mgtTab != null)
            mSubTabs.addTab(PREF_SYSTEM_TAB, mgtTab);

        // add the perf stats browser - Process tab
        mgtTab = tabView.createApplicationTab(PREF_PROCESS_TAB, (short) 16052);
        if (mgtTab != null)
            mSubTabs.addTab(PREF_PROCESS_TAB, mgtTab);

        // Tab order follows the call order, so Card Sensors comes after the three statistics tabs
        // whatever the order of the constants.
        mgtTab = tabView.createApplicationTab(SENSOR_ENVIRON_TAB, (short) 16055);
        if (mgtTab != null)
            mSubTabs.addTab(SENSOR_ENVIRON_TAB, mgtTab);

        // The sub-tabs fill the whole pane.
        setLayout(new BorderLayout());
        add(mSubTabs, BorderLayout.CENTER);
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#leavingPane()
     */
    public void leavingPane() throws Exception {
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#enteringPane()
     */
    public void enteringPane() throws Exception {
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#refresh()
     */
    public void refresh() throws Exception {
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#destroy()
     */
    public void destroy() {
    }
}

package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.install.ui.InstallPane;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SubTabbedView;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The MaintenanceTabPane class implements the tabbed view pane container that provides access to the applications
 * pertaining to the maintenance and upgrade of packages and licenses.
 */
public class MaintenanceTabPane extends GenericDesktopWindow {

    private static ElementLogger mLogger = new ElementLogger("MaintenanceTabbedPane");

    /**
     * Both icons load once, when the class loads, and are shared by every instance.
     */
    private static ImageIcon ICON_PACKAGES = ImageLoader.loadImage(UIConstants.PACKAGES_ICON);
    private static ImageIcon ICON_LICENSES = ImageLoader.loadImage(UIConstants.LICENSE_KEYS_ICON);

    private IViewController mVC = null;

    // maintenance/upgrade tab names
    private static final String PACKAGES_TAB = "Manage Packages";
    private static final String LICENSE_TAB = "Licenses";

    /**
     * Construct a new MaintenanceTabPane object with the specified parent view and view controller. This creates a
     * tabbed view with the maintenance and upgrade tabs that allow access to the package installer and licenses
     * applications to manage the upgrade and maintenance of system.
     * 
     * @param parentView
     *            the parent view.
     * @param vc
     *            the view controller reference.
     */
    public MaintenanceTabPane(ITabbedView parentView, IViewController vc) {
        super("MaintenanceTabbedPane", parentView);

        mVC = vc;

        // create the sub-tabbed pane and add tabs
        mSubTabs = new SubTabbedView(parentView, parentView.getDesktop(), parentView.getNENames(), parentView
                .getLogger());

        // The parent must be a ShelfTabbedView. Any other ITabbedView throws ClassCastException
        // here, after mSubTabs has already been created.
        ShelfTabbedView tabView = (ShelfTabbedView) parentView;
        JPanel mgtTab = null;

        // add the package installation tab
        InstallPane packagesPane = new InstallPane(tabView);
        if (packagesPane != null)
            mSubTabs.addTab(PACKAGES_TAB, ICON_PACKAGES, packagesPane);

        // add the licenses tab
        mgtTab = tabView.createApplicationTab(LICENSE_TAB, (short) 2000);
        // When createApplicationTab returns null, the licenses tab is left out, leaving only the
        // packages tab.
        if (mgtTab != null)
            mSubTabs.addTab(LICENSE_TAB, ICON_LICENSES, mgtTab);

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

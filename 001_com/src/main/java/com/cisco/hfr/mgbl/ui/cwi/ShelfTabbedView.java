/*
 * Builds the element view as a set of tabs. The constructor first stores the shared view
 * controller and looks up the entity model. It then adds the shelf display tab and the application
 * tabs in a fixed order, skipping any whose factory returns null. The maintenance tab is added
 * only for admin users. The application tab factories ask the controller for a descriptor and a
 * context, and return null when the descriptor lookup fails. After all tabs are added, the view is
 * shown; a failure there is logged instead of thrown.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.interfaces.ui.InterfacesPane;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ChassisPane;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.UserAuthorizationManager;
import com.cisco.hfr.mgbl.tacsupport.ui.TACSupportTab;
import com.cisco.hfr.mgbl.ui.AbstractTabbedView;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A tabbed panel container for embedding the various element-manager specific
 * applications
 *
 */
public class ShelfTabbedView extends AbstractTabbedView
{

    /**
     * Shared by all instances and also handed to the superclass, so both write to the same log.
     */
    private static ElementLogger mLogger = new ElementLogger("ShelfTabbedView");

    /**
     * These icons are loaded once, when the class is initialized, and are reused by every
     * instance.
     */
    private static ImageIcon ICON_CHASSIS = ImageLoader.loadImage(UIConstants.CHASSIS_ICON);
    private static ImageIcon ICON_INVENTORY = ImageLoader.loadImage(UIConstants.INVENTORY_ICON);
    private static ImageIcon ICON_ALARMS = ImageLoader.loadImage(UIConstants.EVENT_ALARM_ICON);
    private static ImageIcon ICON_INTERFACES = ImageLoader.loadImage(UIConstants.INTERFACES_ICON);
    private static ImageIcon ICON_MAINTENANCE = ImageLoader.loadImage(UIConstants.MAINTAIN_ICON);
    private static ImageIcon ICON_MONITORING = ImageLoader.loadImage(UIConstants.MONITOR_ICON);
    private static ImageIcon ICON_TAC_SUPPORT = ImageLoader.loadImage(UIConstants.TAC_SUPPORT_ICON);

    private static final String CHASSIS_TAB = "Shelf Display";
    private static final String INVENTORY_TAB = "Inventory";
    private static final String ALARMS_TAB = "All Alarms";
    private static final String INTERFACES_TAB = "Interfaces";
    private static final String MONITORING_TAB = "Monitoring";
    private static final String MAINTENANCE_TAB = "Maintenance";
    private static final String TAC_SUPPORT_TAB = "Troubleshooting";

    /**
     * The cast throws ClassCastException if the model registered under this name is of another
     * type, which would abort construction.
     */
    private EntityTableModel mEntityModel = null;

    /**
     * Every application tab pane and factory reads this controller, so it must be set before any
     * tab is created.
     */
    private ShelfViewController mVC = null;

    /**
     * Constructor for ShelfTabbedView object
     *
     * @param parent the parent desktop.
     * @param vc the view controller owning this view.
     * @param neName the network element name.
     * @exception ModelNotSupportedException if a configuration error has occurred.
     */
    public ShelfTabbedView(IDesktop parent, ShelfViewController vc, String neName) throws ModelNotSupportedException
    {
        // The element name is passed as a one-element array.
        super(parent, new String[] { neName }, mLogger);

        // This assignment must come before the tab factories below, because they call mVC and
        // would fail on null.
        mVC = vc;

        mEntityModel = (EntityTableModel) ModelManager.instance().getModelByName("EntityTableModel");

        JPanel tabPanel = null;

        /** Add the tab panes **/
        addTab("Shelf Display", ICON_CHASSIS, new ChassisPane(this, "Shelf Display"));

        // The short value is an application id that the controller resolves to a descriptor; if no
        // descriptor exists, no Inventory tab is added.
        tabPanel = createApplicationTab(INVENTORY_TAB, (short) 110);
        if (tabPanel != null)
        {
            addTab(INVENTORY_TAB, ICON_INVENTORY, tabPanel);
        }

        tabPanel = createApplicationTab(ALARMS_TAB, (short) 101);
        if (tabPanel != null)
        {
            addTab(ALARMS_TAB, ICON_ALARMS, tabPanel);
        }

        tabPanel = createInterfacesApplicationTab(INTERFACES_TAB, (short) 5002);
        if (tabPanel != null)
        {
            addTab(INTERFACES_TAB, ICON_INTERFACES, tabPanel);
        }

        tabPanel = getMonitoringTab();
        if (tabPanel != null)
        {
            addTab(MONITORING_TAB, ICON_MONITORING, tabPanel);
        }

        // Admin rights are checked only once, at construction, so a later change in the user's
        // rights does not add or remove this tab.
        if (isAdminUser())
        {
            tabPanel = getMaintenanceTab();
            if (tabPanel != null)
            {
                addTab(MAINTENANCE_TAB, ICON_MAINTENANCE, tabPanel);
            }
        }

        tabPanel = getTACSupportTab();
        if (tabPanel != null)
        {
            addTab(TAC_SUPPORT_TAB, ICON_TAC_SUPPORT, tabPanel);
        }

        // Called only after every tab exists. A failure is only logged, so the constructor still
        // completes with its tabs in place.
        try
        {
            setShowing(true);
        }
        catch (Exception e)
        {
            mLogger.writeErrorMessage(this.getClass().getName() + " caught exception.");
            mLogger.writeException(e);
        }
    }

    /**
     * Whether the current user has the admin task.
     *
     * @return false if the authorization lookup fails
     */
    private boolean isAdminUser()
    {
        try
        {
            // Because an ElementException returns false, a failed authorization lookup hides the
            // Maintenance tab instead of stopping construction.
            return UserAuthorizationManager.getInstance().hasCurrentUserAdminTask();
        }
        catch (ElementException ex)
        {
            return false;
        }
    }

    /**
     * This helper always returns a new pane, so the constructor's null check never skips this tab;
     * the same holds for the two helpers below.
     */
    private JPanel getMaintenanceTab()
    {
        return new MaintenanceTabPane(this, this.mVC);
    }

    private JPanel getMonitoringTab()
    {
        return new MonitoringTabPane(this, this.mVC);
    }

    private JPanel getTACSupportTab()
    {
        return new TACSupportTab(this, TAC_SUPPORT_TAB);
    }

    /**
     * Create tabs from Interfaces IApplication ids
     *
     * @param tabName
     * @param appID
     * @return the tab, or null if the application is not available
     */
    public JPanel createInterfacesApplicationTab(String tabName, short appID)
    {
        // The descriptor may be null here; getApplicationDescriptor only logs that case.
        IApplicationDescriptor appDescriptor = mVC.getApplicationDescriptor(appID);
        // createAppContext always builds a new context object even for a null descriptor, so in
        // practice the check below depends on the descriptor alone.
        IApplicationContext context = mVC.createAppContext(appDescriptor);

        if (appDescriptor != null && context != null)
        {
            return new InterfacesPane(this, tabName, appDescriptor, context);
        }
        else
        {
            return null;
        }
    }

    /**
     * Create tabs from IApplication ids
     *
     * @param tabName
     * @param appID
     * @return the tab, or null if the application is not available
     */
    public JPanel createApplicationTab(String tabName, short appID)
    {
        // Same lookup as the interfaces factory, but it wraps the application in a
        // GenericApplicationPane instead of an InterfacesPane.
        IApplicationDescriptor appDescriptor = mVC.getApplicationDescriptor(appID);
        IApplicationContext context = mVC.createAppContext(appDescriptor);

        if (appDescriptor != null && context != null)
        {
            return new GenericApplicationPane(this, tabName, appDescriptor, context);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the same controller that the tab panes were built with.
     */
    @Override
    public IViewController getViewController()
    {
        return this.mVC;
    }
}

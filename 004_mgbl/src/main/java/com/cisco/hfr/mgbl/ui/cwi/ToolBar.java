/*
 * Builds the desktop's standard toolbar of command buttons and a network-activity icon, and counts
 * traffic per network element to decide when to switch that icon on. Buttons that depend on an
 * application start disabled; resetToolBar enables them from an application descriptor or disables
 * them all again. addNE and removeNE register or unregister this object as a connection-status
 * listener on an element's model manager. That manager's events then arrive in
 * statusEventReceived, possibly on other threads, where a per-element counter map detects the
 * start of activity.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IToolBar;
import com.cisco.hfr.mgbl.ui.UCommandBar;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ToolBar
    extends UCommandBar
    implements IToolBar, IConnectionStatusListener
{
    protected DesktopLogger mLogger = new DesktopLogger("ToolBar");
    private static final String STANDARD_TOOLBAR = "StandardToolbar";

    /**
     * Right-aligned activity icon; it stays null until addActivityIndicator creates it, which is
     * why statusEventReceived checks it before setting the icon.
     */
    private JLabel mActivityLabel;

    // Active connections - must be synchronized to update from different threads
    private HashMap mActiveConnections;

    public ToolBar(IDesktop  desktop, ActionListener actionListener)
    {
        super(desktop, actionListener, STANDARD_TOOLBAR);

        setInitSide(SwingConstants.NORTH);
        setInitMode(2);
        setInitIndex(1);
        setInitSubindex(0);
        setFloatable(false);

        // Maps an element name to an Integer count of outstanding activity; only counts above zero
        // are ever stored.
        mActiveConnections = new HashMap();


        createToolBar();
    }

// Switches the activity indicator back to its idle icon.

    private class InactivityListener
        implements ActionListener
    {
        /**
         * Only ever sets the idle icon; statusEventReceived is the only code here that sets the
         * active icon.
         */
        public void actionPerformed(ActionEvent actEve)
        {
            mActivityLabel.setIcon(UIConstants.ACTIVITY_OFF_ICON_IMAGE);
        }
    }

    private void addActivityIndicator()
    {
        mActivityLabel = new JLabel(UIConstants.ACTIVITY_OFF_ICON_IMAGE, SwingConstants.RIGHT);
        add(mActivityLabel, UIConstants.ACTIVITY_IND_CONSTRAINTS);
    }

    /**
     * Login, Logout and Lock stay enabled and neither resetToolBar touches them; every other
     * button starts disabled until an application enables it.
     */
    private void createToolBar()
    {
        //Login

        JButton button = addToolBarButton(UIConstants.LOGIN_ICON, "Login...");

        //Logout

        button = addToolBarButton(UIConstants.LOGOUT_ICON, "Logout...");

        //Lock
        button = addToolBarButton(UIConstants.LOCK_ICON, "Lock ACT");

        //Print

        button = addToolBarButton(UIConstants.PRINT_ICON, "Print...");
        button.setEnabled(false);

        //Export

        button = addToolBarButton(UIConstants.EXPORT_ICON, "Export...");
        button.setEnabled(false);

        addSeparator();

        //Find

        button = addToolBarButton(UIConstants.FIND_ICON, "Find...");
        button.setEnabled(false);

        //Find next

        button = addToolBarButton(UIConstants.FIND_NEXT_ICON, "Find Next");
        button.setEnabled(false);

        addSeparator();

        //Cut

        button = addToolBarButton(UIConstants.CUT_ICON, "Cut");
        button.setEnabled(false);

        //Copy

        button = addToolBarButton(UIConstants.COPY_ICON, "Copy");
        button.setEnabled(false);

        //Paste

        button = addToolBarButton(UIConstants.PASTE_ICON, "Paste");
        button.setEnabled(false);

        addSeparator();

        //Refresh

        button = addToolBarButton(UIConstants.RELOAD_ICON, "Refresh");
        button.setEnabled(false);

        //Preferences

        button = addToolBarButton(UIConstants.PREFERENCES_ICON, "Preferences...");
        button.setEnabled(false);
    }

    /**
     * Reset toolbuttons' state according to what the application supports
     */
    public void resetToolBar(IApplicationDescriptor app)
    {
        JButton button = null;

        // Each name must match, letter for letter, the label given to addToolBarButton in
        // createToolBar; keep the two in step when renaming a button.
        setEnabled("Copy", app.isCopySupported());
        setEnabled("Cut", app.isCutSupported());
        setEnabled("Paste", app.isPasteSupported());
        setEnabled("Find...", app.isFindSupported());
        setEnabled("Find Next", app.isFindAgainSupported());
        setEnabled("Print...", app.isPrintingSupported());
        setEnabled("Preferences...", app.isPreferencesSupported());
        setEnabled("Refresh", app.isRefreshSupported());
        setEnabled("Export...", app.isExportSupported());
    }

    /**
     * Reset tool bar, disabling all application dependent buttons
     */
    public void resetToolBar()
    {
        // Same nine buttons as the descriptor version; Login, Logout and Lock are left as they
        // are.
        setEnabled("Copy", false);
        setEnabled("Cut", false);
        setEnabled("Paste", false);
        setEnabled("Find...", false);
        setEnabled("Find Next", false);
        setEnabled("Print...", false);
        setEnabled("Preferences...", false);
        setEnabled("Refresh", false);
        setEnabled("Export...", false);

    }

// NE Management methods
// --------------------

    public void addNE(String neName)
    {

        INEModelManager nemm = null;

        // A failed cast, or a null manager that makes the call below throw NullPointerException,
        // is logged and swallowed, so that element just gets no activity tracking.
        try {
            nemm = (INEModelManager)
                ObjectManager.instance().getModelManager(neName);

            nemm.addConnectionStatusListener(this);
        }
        catch (Exception e) {
            mLogger.writeErrorMessage("Unable to add conn status "
                + "listener to " + neName);
            mLogger.writeException(e);
        }
    }

    public void removeNE(String neName)
    {

        INEModelManager nemm = null;

        // Mirrors addNE; failures are logged, not thrown.
        try {
            nemm = (INEModelManager)
                ObjectManager.instance().getModelManager(neName);

            nemm.removeConnectionStatusListener(this);
        }
        catch (Exception e) {
            mLogger.writeErrorMessage("Unable to remove conn status "
                + "listener from " + neName);
            mLogger.writeException(e);
        }
    }

    public void statusEventReceived(IConnectionStatusEvent statEve)
    {

        // Every read and write of the map happens inside this lock, so events arriving on several
        // connection threads cannot lose counter updates.
        synchronized (mActiveConnections) {
            int origSize = mActiveConnections.size();
            String neName = statEve.getConnectionName();
            Integer currentVal =
                (Integer) mActiveConnections.get(neName);

            // An element with no entry counts as zero.
            int newVal = 0;
            if (currentVal != null) {
                newVal = currentVal.intValue();
            }

            // Trace: element A starts sending, so 0 becomes 1 and the map grows from 0 to 1 entry,
            // which turns the icon on; a second send makes 2 with no icon change; two
            // finished-sending events bring A to 0 and remove it.
            if (statEve.getEventType() == IConnectionStatusEvent.EVENT_TYPE_DATA) {
                if (statEve.isSendingData()) {
                    ++newVal;
                }
                else {
                    --newVal;
                }
            }
            else if (statEve.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE) {
                // Only a connection going down lowers the count; an up event, or any other event
                // type, leaves it unchanged.
                if (!statEve.isUp()) {
                    --newVal;
                }
            }

            // An unmatched decrement removes the entry rather than storing zero or a negative
            // count.
            if (newVal <= 0) {
                mActiveConnections.remove(neName);
            }
            else {
                mActiveConnections.put(neName, new Integer(newVal));
            }

            // The icon is switched on only when the map goes from no active elements to some; this
            // method never switches it off.
            if (mActiveConnections.size() != origSize) {
                if (mActiveConnections.size() > 0 && origSize == 0
                    && mActivityLabel != null) {
                    mActivityLabel.setIcon(UIConstants.ACTIVITY_ON_ICON_IMAGE);
                }
            }
        }
    }

}

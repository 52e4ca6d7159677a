/*
 * Swing panel showing a property sheet of general and date/time information about the connected
 * network element. The constructor declares the properties and fills the fixed IP address and
 * username values from ModelManager. It then loads the changing values once and starts a Swing
 * timer whose ticks call actionPerformed to reload them every five minutes. dispose is the only
 * place the timer is stopped, so it has to be called when the panel is discarded.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.cwi.SystemInfoModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ElemDashboard extends JPanel implements ActionListener
{

    private static final ElementLogger mLogger = new ElementLogger("ElemDashboard");
    //5 mins
    private static final int REFRESH_INTERVAL = 5 * 60 * 1000;

    private static final String CONNECTION_XML_TTY_TELNET = "XML over Telnet";
    private static final String CONNECTION_XML_TTY_SSHV1 = "XML over SSHv1";
    private static final String CONNECTION_XML_TTY_SSHV2 = "XML over SSHv2";

    private static final String CATEGORY_SYSTEM_INFO = "General";
    private static final String CATEGORY_SYSTEM_DATETIME = "Date/Time";

    private static final String PROP_IPADDR = "IP Address";
    private static final String PROP_USERNAME = "Username";
    private static final String PROP_HOSTNAME = "Hostname";
    private static final String PROP_ADMIN_USER = "Admin User";
    private static final String PROP_SYS_DATE = "System Date";
    private static final String PROP_SYS_TIME = "System Time";
    private static final String PROP_SYS_UPTIME = "System Uptime";
    private static final String PROP_SW_VERSION = "SW Version";
    private static final String PROP_CONNECTION_TYPE = "Connection Type";

    private SystemInfoModel mSystemInfoModel = null;
    private ModelManager mModelManager = null;

    /**
     * Fires on the event dispatch thread with this panel as its listener. 5 * 60 * 1000 gives
     * 300000 ms between refreshes, and the timer repeats until dispose stops it.
     */
    private javax.swing.Timer mRefreshTimer = new javax.swing.Timer(REFRESH_INTERVAL, this);

    private SimplePropertyPane mPropertyPane = null;

    public ElemDashboard()
    {
        super();
        mSystemInfoModel = new SystemInfoModel();

        mPropertyPane = new SimplePropertyPane(400, 200);

        // Properties are registered here, before the setValue calls below, which address them by
        // the same name strings.
        addProperties(mPropertyPane);

        setLayout(new BorderLayout());
        add(mPropertyPane, BorderLayout.CENTER);

        mModelManager = ModelManager.instance();

        // IP address and username are read from ModelManager only once, and the timed refresh
        // never updates them.
        mPropertyPane.setValue(PROP_IPADDR, mModelManager.getNetworkElementName());
        mPropertyPane.setValue(PROP_USERNAME, mModelManager.getUserName());

        /** Fill in the view now; the timer refreshes it every "REFRESH_INTERVAL" */
        refreshTableData();

        /** Start the timer */
        mRefreshTimer.start();
    }

    /**
     * Places each of the nine properties in one of two categories. addPropertiesToModel runs only
     * after all of the addProperty calls; then the toolbar and description areas are hidden.
     */
    private void addProperties(SimplePropertyPane propertyPane)
    {
        propertyPane.addProperty(PROP_IPADDR, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_USERNAME, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_HOSTNAME, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_ADMIN_USER, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_SW_VERSION, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_CONNECTION_TYPE, CATEGORY_SYSTEM_INFO);
        propertyPane.addProperty(PROP_SYS_DATE, CATEGORY_SYSTEM_DATETIME);
        propertyPane.addProperty(PROP_SYS_TIME, CATEGORY_SYSTEM_DATETIME);
        propertyPane.addProperty(PROP_SYS_UPTIME, CATEGORY_SYSTEM_DATETIME);

        /** Add properties to model */
        propertyPane.addPropertiesToModel();

        /** To hide Toolbar */
        propertyPane.setShowToolBar(false);
        /** To hide description Pane */
        propertyPane.setShowDescription(false);
    }

    /**
     * Reloads the system info model and copies its fields into the pane. Any exception is only
     * logged, so a failed refresh leaves the previous values on screen until the next timer tick.
     */
    private void refreshTableData()
    {
        try
        {
            /** Query the model to fill in data */
            mSystemInfoModel.refresh();

            String hostname = mSystemInfoModel.getHostname();
            // A non-null hostname is also stored in the shared connection parameters, so code
            // reading them sees the name the device reports. A null hostname leaves those
            // parameters unchanged but is still written to the pane.
            if (hostname != null)
            {
                ModelManager.instance().getConnectionParams().setHostName(hostname);
            }

            mPropertyPane.setValue(PROP_HOSTNAME, hostname);
            mPropertyPane.setValue(PROP_ADMIN_USER, mSystemInfoModel.getAdminUser());
            mPropertyPane.setValue(PROP_SYS_DATE, mSystemInfoModel.getSysDate());
            mPropertyPane.setValue(PROP_SYS_TIME, mSystemInfoModel.getSysTime());
            mPropertyPane.setValue(PROP_SYS_UPTIME, mSystemInfoModel.getUpTime());
            mPropertyPane.setValue(PROP_SW_VERSION, mSystemInfoModel.getVersion());
            mPropertyPane.setValue(PROP_CONNECTION_TYPE, getConnectionType());
        }
        catch (Exception ex)
        {
            mLogger.writeException(ex);
        }
    }

    /**
     * Turns the connection type constant from the shared connection parameters into display text.
     * Any value other than the three listed shows as Unknown.
     */
    private String getConnectionType()
    {
        String type = "Unknown";
        switch (ModelManager.instance().getConnectionParams().getConnectionType())
        {
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
                type = ElemDashboard.CONNECTION_XML_TTY_TELNET;
                break;
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
                type = ElemDashboard.CONNECTION_XML_TTY_SSHV1;
                break;
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
                type = ElemDashboard.CONNECTION_XML_TTY_SSHV2;
                break;
        }
        return type;
    }

    //*************************************************************************
    // ActionListener Members      
    //*************************************************************************

    public void actionPerformed(ActionEvent e)
    {
        /** Called by the timer every "REFRESH_INTERVAL" */
        refreshTableData();
    }

    /**
     * Stops the refresh timer. Until this is called, the timer keeps calling refreshTableData.
     */
    public void dispose()
    {
        mRefreshTimer.stop();
    }
}

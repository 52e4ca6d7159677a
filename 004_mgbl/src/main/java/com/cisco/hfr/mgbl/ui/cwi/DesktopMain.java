package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.security.SSLInitializer;
import com.cisco.hfr.mgbl.util.BuildInfo;

/**
 * Starts the desktop. The launcher passes the build string; the splash window shows until the login
 * dialog takes over, and the desktop opens once a network element is loaded. The model monitor then checks
 * the connections of the loaded network elements.
 */
public class DesktopMain
{
    public static void main(String[] args)
    {
        BuildInfo.instance().setBuildStr(args[0]);
        try
        {
            // before the first ORB is made, so that an SSL login talks IIOP over TLS
            SSLInitializer.instance().initORB();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        SplashWindow.instance();
        NEInitializer initializer = new NEInitializer(null, true);
        if (initializer.show())
        {
            initializer.getDesktop().display();
            ModelMonitor.instance().start();
        }
        else
        {
            System.exit(0);
        }
    }
}

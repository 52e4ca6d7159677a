package com.cisco.hfr.mgbl.ui.cwi;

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

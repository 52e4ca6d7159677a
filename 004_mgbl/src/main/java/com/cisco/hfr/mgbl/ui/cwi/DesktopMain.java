package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.util.BuildInfo;

/**
 * Starts the desktop. The launcher passes the build string; the splash window shows until the login
 * dialog takes over, and the desktop opens once a network element is loaded.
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
        }
        else
        {
            System.exit(0);
        }
    }
}

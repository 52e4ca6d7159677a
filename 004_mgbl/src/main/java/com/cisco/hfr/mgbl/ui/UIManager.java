/*
 * Single shared manager for the UI, created on first call to instance(). It maps NE names to
 * desktops, either one desktop per NE or one main desktop for all, depending on a mode flag. It
 * also launches online help after checking the help directories and offering to install help when
 * they are missing, holds clipboard data, and creates the alarm mapping utility by reflection from
 * a configurable class name.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.mgbl.help.SingleHelpPackageAPI;
import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;
import com.cisco.hfr.mgbl.ui.cwi.HelpInstallerDialog;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.io.File;
import java.util.HashMap;

import javax.swing.JFrame;

public class UIManager implements IUIManager
{
    private static final String PREFS_HELP = "cwi.help";
    private static final String PREFS_HELP_PATH = "path";

    public static final String PROP_CWI_PATH = "cwi";
    public static final String PROP_CWI_HOME = "home";

    private IClipboardObject mClipboardData;
    private IAlarmMappingUtility mAlarmMapper;

    /**
     * Created lazily by instance(); the private constructor keeps callers from making other
     * managers.
     */
    private static UIManager mInstance = null;
    /**
     * Chooses which store registration, lookup and removal use; switching it after registering
     * leaves entries in the other store untouched.
     */
    private boolean mIsMultipleDesktops = false;

    private HashMap mNe2Desktop = new HashMap();
    private IDesktop mMainDesktop = null;

    public static UIManager instance()
    {
        if (mInstance == null)
        {
            mInstance = new UIManager();
        }
        return mInstance;
    }

    private UIManager()
    {
    }

    /**
     * In single-desktop mode the NE name is ignored and the main desktop is returned for any name.
     */
    public IDesktop getDesktopByNEName(String neName)
    {
        if (mIsMultipleDesktops)
        {
            return (IDesktop) mNe2Desktop.get(neName);
        }
        else
        {
            return mMainDesktop;
        }
    }

    public void registerDesktopForNE(String neName, IDesktop mainDesktop)
    {
        if (mIsMultipleDesktops)
        {
            mNe2Desktop.put(neName, mainDesktop);
        }
        else
        {
            mMainDesktop = mainDesktop;
        }
    }

    /**
     * In single-desktop mode any name clears and returns the main desktop.
     */
    public IDesktop unRegisterDesktopForNE(String neName)
    {
        if (mIsMultipleDesktops)
        {
            return (IDesktop) mNe2Desktop.remove(neName);
        }
        else
        {
            IDesktop desktop = mMainDesktop;
            mMainDesktop = null;
            return desktop;
        }
    }

    /**
     * Sets whether this UI Manager supports multiple desktops. With multiple
     * desktops, each desktop is registered under its NE name; otherwise a
     * single main desktop is used for every NE.
     *
     * @param flag
     */
    public void setMultipleDesktops(boolean flag)
    {
        mIsMultipleDesktops = flag;
    }

    public void launchHelp(String tag, JFrame frame)
    {
        // A null result means help was not found; if the user declines, nothing is launched, and
        // if the installer dialog ends without installing, the method returns.
        String helpPath = checkHelpInstallation();
        boolean launch = true;
        if (helpPath == null)
        {
            if (MessageDialog.yesNoDialog(frame,
                "ACT online Help is not installed. Would you like to install Help?",
                "Help"))
            {
                HelpInstallerDialog hiDialog = new HelpInstallerDialog(frame);
                hiDialog.show();

                if (!hiDialog.isHelpInstalled())
                {
                    return;
                }

                helpPath = hiDialog.getHelpPath();
            }
            else
            {
                launch = false;
            }
        }

        if (launch)
        {
            try
            {
                String separator = System.getProperty("file.separator");
                // The help files are read from a help directory under the compatibility path, not
                // from the path returned above.
                String headerFileName = BuildInfo.instance().getCompatibilityPath() +
                    separator + "help" + separator;
                String mappingFileName = headerFileName + separator + "mappingfiles";
                SingleHelpPackageAPI api = new SingleHelpPackageAPI(headerFileName,
                    mappingFileName);
                // An empty or null tag falls back to the desktop topic, so a call with tag "alarm"
                // sends "TAG=alarm" and one with null sends "TAG=desktop_id".
                if (tag == null || tag.length() == 0)
                {
                    tag = "desktop_id";
                }
                api.launchHelp("TAG=" + tag);
            }
            catch (Exception e)
            {
                // Launch failures are printed and shown in an error dialog instead of being thrown
                // to the caller.
                e.printStackTrace();
                MessageDialog.errorDialog(frame,
                    "Error while launching Online Help", "Help");
            }
        }
    }

    /**
     * Returns the help path only when both the help directory and its mappingfiles subdirectory
     * exist, and otherwise null.
     */
    private String checkHelpInstallation()
    {
        String helpPath = BuildInfo.instance().getCompatibilityPath() + File.separator + "help";
        if (helpPath == null || helpPath.length() == 0)
        {
            String cwiHomeDirectory = InstallerUtil.getCWIHomeDirectory();
            if (cwiHomeDirectory.length() == 0)
            {
                return null;
            }

            helpPath = cwiHomeDirectory
                    + System.getProperty("file.separator")
                    + "help";
        }

        File f = new File(helpPath);
        if (!f.exists())
        {
            return null;
        }

        f = new File(helpPath + File.separator + "mappingfiles");
        if (!f.exists())
        {
            return null;
        }

        return helpPath;
    }

    public IClipboardObject getClipboard()
    {
        return mClipboardData;
    }

    public void setClipboard(IClipboardObject object)
    {
        mClipboardData = object;
    }

    public IAlarmMappingUtility getAlarmMappingUtility()
    {
        if (mAlarmMapper == null)
        {
            // The ALARM_MAPPER_CLASS system property can replace the default class, which must
            // have a no-argument constructor and implement IAlarmMappingUtility.
            String alarmMapperName = System.getProperty("ALARM_MAPPER_CLASS", "com.cisco.hfr.mgbl.ui.cwi.AlarmMappingUtility");
            try
            {
                Class clazz = Class.forName(alarmMapperName);
                Object object = clazz.newInstance();
                mAlarmMapper = (IAlarmMappingUtility)object;
            }
            catch (Exception e)
            {
                // On failure the field stays null, so this method returns null and tries to create
                // the class again on the next call.
                System.err.println("ERROR: cannot instantiate Alarm Mapper class: " + e);
            }
        }
        return mAlarmMapper;
    }

    /* default implementation is to return the only main Desktop*/
    public IDesktop getMainDesktop()
    {
        // Registration sets this field only in single-desktop mode, so in multiple-desktop mode it
        // stays null unless it was set before the mode changed.
        return mMainDesktop;
    }
}

package com.cisco.hfr.mgbl.elementbrowser.ui;

import com.cisco.hfr.mgbl.metadata.IApplicationPreferenceNew;
import com.cisco.hfr.mgbl.model.ApplicationConstants;
import com.cisco.hfr.mgbl.model.ApplicationDescriptorImpl;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.ScriptDrivenShowWindow;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import java.util.HashMap;

/**
 * Descriptor of an element browser application, built from its definition file's preferences.
 * Descriptors are cached by application name and numbered in the element browser ID range.
 */
public class ElementBrowserApplicationDescriptor extends ApplicationDescriptorImpl
{
    private static HashMap mDescriptors = new HashMap();
    private static short mNextID = ApplicationConstants.ELEMENT_BROWSER_LO_END;

    private Class mClass;

    private ElementBrowserApplicationDescriptor(String name, IApplicationPreferenceNew appPref)
    {
        super(name);
        setApplicationID(new Short(mNextID++));
        setDisplayName(appPref.getAppDisplayName());
        // Tables filled by user scripts use the script driven window.
        mClass = FrameworkUtils.isScriptDrivenTable(appPref.getShowTablePreference())
                ? ScriptDrivenShowWindow.class : ElementBrowserShowWindow.class;
    }

    /**
     * Returns the cached descriptor of the application, creating it from the preferences if there
     * is none.
     */
    public static synchronized IApplicationDescriptor getInstance(String name, IApplicationPreferenceNew appPref)
    {
        IApplicationDescriptor desc = (IApplicationDescriptor) mDescriptors.get(name);
        if (desc == null)
        {
            desc = new ElementBrowserApplicationDescriptor(name, appPref);
            mDescriptors.put(name, desc);
        }
        return desc;
    }

    public static synchronized void deregisterApplicationDescriptor(String name)
    {
        mDescriptors.remove(name);
    }

    public Class getApplicationClass()
    {
        return mClass;
    }

    public boolean getIsExternalWindow()
    {
        return true;
    }

    public boolean isPrintingSupported()
    {
        return true;
    }

    public boolean isExportSupported()
    {
        return true;
    }

    public boolean isPreferencesSupported()
    {
        return true;
    }

    public boolean isRefreshSupported()
    {
        return true;
    }

    public boolean isFindSupported()
    {
        return true;
    }

    public boolean isFindAgainSupported()
    {
        return true;
    }
}

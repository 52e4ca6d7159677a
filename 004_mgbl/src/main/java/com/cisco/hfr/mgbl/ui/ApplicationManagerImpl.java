package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.metadata.DefinitionFileInfo;
import com.cisco.hfr.mgbl.metadata.DefinitionFileInfoFactory;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Launches applications from their descriptors, keeps the element browser applications that have
 * been registered, and tells which applications are still being launched.
 */
public class ApplicationManagerImpl implements IApplicationManager
{
    private static DesktopLogger mLogger = new DesktopLogger("ApplicationManagerImpl");
    private static ApplicationManagerImpl mInstance = null;

    /** Registered element browser applications, by name, in registration order. */
    private LinkedHashMap mElementBrowserApps = new LinkedHashMap();
    /** Descriptors of the applications being launched, by name. */
    private HashMap mLaunchingApps = new HashMap();
    /** Network elements of the applications being launched, by name. */
    private HashMap mLaunchingNEs = new HashMap();

    public static synchronized ApplicationManagerImpl instance()
    {
        if (mInstance == null)
        {
            mInstance = new ApplicationManagerImpl();
        }
        return mInstance;
    }

    private ApplicationManagerImpl()
    {
    }

    /**
     * Creates the application from the descriptor's class and returns it. A launch thread then
     * initializes it with the context and builds its window, internal or external as the descriptor
     * says, so that a launch from a menu leaves the event thread free (the application may connect
     * to the router and ask the user meanwhile); the desktop's window manager shows the window on
     * the event thread. Until then the application is launching. An application that shows no
     * window of its own (one that returns null) is only created. Errors are logged and shown; if
     * the application cannot be created, null is returned.
     */
    public IApplication invokeApplication(final IApplicationDescriptor appDesc, final IApplicationContext context,
            final IDesktop desktop)
    {
        if (appDesc == null)
        {
            mLogger.writeErrorMessage("invokeApplication: no application descriptor");
            return null;
        }
        final String name = appDesc.getName();
        final String[] neNames = context.getNetworkElements();
        Collection incompatibleApps = FrameworkUtils.getOpenIncompatibleApps(appDesc, desktop, neNames);
        if (!incompatibleApps.isEmpty())
        {
            MessageDialog.warningDialog(desktop.getApplicationFrame(), appDesc.getDisplayName() +
                    " requires exclusive access to connection.\nPlease close " +
                    FrameworkUtils.concatenateDisplayNames(incompatibleApps) +
                    " to be able to perform this operation.", appDesc.getDisplayName());
            return null;
        }
        final IApplication app;
        try
        {
            app = (IApplication) appDesc.getApplicationClass().newInstance();
        }
        catch (Exception e)
        {
            showLaunchError(appDesc, desktop, e);
            return null;
        }
        synchronized (this)
        {
            mLaunchingApps.put(name, appDesc);
            mLaunchingNEs.put(name, neNames);
        }
        new Thread("Launch " + name)
        {
            public void run()
            {
                try
                {
                    app.initialize(context);
                    // Not every window applies the descriptor's window type itself.
                    if (app instanceof DesktopWindow)
                    {
                        ((DesktopWindow) app).setIsInternal(!appDesc.getIsExternalWindow());
                    }
                    IDesktopWindow window = app.getApplicationWindow(desktop);
                    if (window instanceof IDesktopWindowController)
                    {
                        final IDesktopWindowController controller = (IDesktopWindowController) window;
                        controller.setApplicationDescriptor(appDesc);
                        controller.setApplicationContext(context);
                        if (neNames != null && neNames.length > 0)
                        {
                            controller.setNEName(neNames[0]);
                        }
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            public void run()
                            {
                                desktop.getWindowManager().displayWindow(controller);
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    showLaunchError(appDesc, desktop, e);
                }
                finally
                {
                    synchronized (ApplicationManagerImpl.this)
                    {
                        mLaunchingApps.remove(name);
                        mLaunchingNEs.remove(name);
                    }
                }
            }
        }.start();
        return app;
    }

    private static void showLaunchError(IApplicationDescriptor appDesc, IDesktop desktop, Exception e)
    {
        mLogger.writeErrorMessage("Unable to launch application " + appDesc.getName());
        mLogger.writeException(e);
        MessageDialog.errorDialog(desktop.getApplicationFrame(),
                "Unable to launch " + appDesc.getDisplayName() + " : " + e, appDesc.getDisplayName());
    }

    public IApplicationDescriptor getFrameworkApplication(short appId, IConnectionParams connectionParams)
    {
        return ObjectManager.instance().getDefaultModelManager().getApplicationDescriptorByID(appId,
                connectionParams);
    }

    public IApplicationDescriptor[] getFrameworkApplications(IConnectionParams connectionParams)
    {
        IConnectionParams[] connList = null;
        if (connectionParams != null)
        {
            connList = new IConnectionParams[] { connectionParams };
        }
        return ObjectManager.instance().getDefaultModelManager().getApplicationDescriptors(true, connList);
    }

    /**
     * The identifier is an application ID; the result holds its framework application, or is empty.
     */
    public IApplicationDescriptor[] getApplications(String applicationId) throws Exception
    {
        IApplicationDescriptor desc = getFrameworkApplication(Short.parseShort(applicationId), null);
        return (desc == null) ? new IApplicationDescriptor[0] : new IApplicationDescriptor[] { desc };
    }

    public IApplicationDescriptor[] getApplicationsForSelectedTreeNodes(ITreeNode[] selectedNodes)
    {
        String[] nodeTypes = new String[(selectedNodes == null) ? 0 : selectedNodes.length];
        for (int i = 0; i < nodeTypes.length; i++)
        {
            nodeTypes[i] = selectedNodes[i].getNodeType();
        }
        return getApplicationsForNodeTypes(nodeTypes);
    }

    public IApplicationDescriptor[] getApplicationsForSelectedObjectIDs(String[] selectedObjectIDs)
    {
        String[] nodeTypes = new String[(selectedObjectIDs == null) ? 0 : selectedObjectIDs.length];
        for (int i = 0; i < nodeTypes.length; i++)
        {
            nodeTypes[i] = ObjectIDUtils.getTreeNodeTypeFromInventoryType(
                    ObjectIDUtils.getObjectTypeFromID(selectedObjectIDs[i]));
        }
        return getApplicationsForNodeTypes(nodeTypes);
    }

    /**
     * The framework and element browser applications that are added to the tree, support every
     * given node type, and allow that many (and that mixed) nodes.
     */
    private IApplicationDescriptor[] getApplicationsForNodeTypes(String[] nodeTypes)
    {
        ArrayList result = new ArrayList();
        ArrayList candidates = new ArrayList();
        IApplicationDescriptor[] frameworkApps =
                ObjectManager.instance().getDefaultModelManager().getAllApplicationDescriptors();
        if (frameworkApps != null)
        {
            candidates.addAll(Arrays.asList(frameworkApps));
        }
        candidates.addAll(Arrays.asList(getElementBrowserApplications()));
        for (Iterator it = candidates.iterator(); it.hasNext();)
        {
            IApplicationDescriptor desc = (IApplicationDescriptor) it.next();
            boolean applicable = desc.isAddedToTreeNode() && nodeTypes.length > 0 && !result.contains(desc)
                    && (nodeTypes.length == 1 || desc.isMultiNodeSelectable());
            String[] supported = desc.getSupportedTreeNodeTypes();
            for (int i = 0; applicable && i < nodeTypes.length; i++)
            {
                applicable = (supported == null || Arrays.asList(supported).contains(nodeTypes[i]))
                        && (desc.isHetroNodeSelectable() || nodeTypes[i].equals(nodeTypes[0]));
            }
            if (applicable)
            {
                result.add(desc);
            }
        }
        return (IApplicationDescriptor[]) result.toArray(new IApplicationDescriptor[result.size()]);
    }

    /**
     * Adds one menu item for each application that applies to the nodes. It may run off the event
     * thread, so the items are added on it.
     */
    public void createApplicationMenus(final JPopupMenu menu, ITreeNode[] treeNodes, boolean addToMenu,
            final IDesktop desktop, final byte actionSource)
    {
        final IApplicationDescriptor[] apps = getApplicationsForSelectedTreeNodes(treeNodes);
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < apps.length; i++)
                {
                    JMenuItem item = new JMenuItem(apps[i].getDisplayName());
                    item.addActionListener(new AppInstanceActionListener(apps[i], actionSource, desktop));
                    menu.add(item);
                }
                menu.revalidate();
            }
        });
    }

    /**
     * Applications still launching, with exclusive operation IDs, for any of the given network
     * elements.
     */
    public synchronized Collection getAllLaunchingExclusiveApps(String[] lrNames)
    {
        ArrayList result = new ArrayList();
        for (Iterator it = mLaunchingApps.keySet().iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            IApplicationDescriptor desc = (IApplicationDescriptor) mLaunchingApps.get(name);
            if (desc.getExclusiveOperationIDs() != null
                    && FrameworkUtils.isCommonNELaunch(lrNames, (String[]) mLaunchingNEs.get(name)))
            {
                result.add(desc);
            }
        }
        return result;
    }

    public synchronized IApplicationDescriptor getElementBrowserApplication(String applicationId)
    {
        return (IApplicationDescriptor) mElementBrowserApps.get(applicationId);
    }

    public synchronized IApplicationDescriptor[] getElementBrowserApplications()
    {
        return (IApplicationDescriptor[]) mElementBrowserApps.values().toArray(
                new IApplicationDescriptor[mElementBrowserApps.size()]);
    }

    public synchronized void registerElementBrowserApplication(IApplicationDescriptor appDescriptor)
    {
        mElementBrowserApps.put(appDescriptor.getName(), appDescriptor);
    }

    public synchronized void deregisterElementBrowserApplication(IApplicationDescriptor appDescriptor)
    {
        mElementBrowserApps.remove(appDescriptor.getName());
    }

    public synchronized boolean isApplicationLaunching(String appName)
    {
        return mLaunchingApps.containsKey(appName);
    }

    /**
     * Points the definition file information of each framework application at its file in the
     * element browser definitions directory; a missing file is cleared.
     */
    public void checkDefinitionFiles(IDesktop desktop)
    {
        IApplicationDescriptor[] apps =
                ObjectManager.instance().getDefaultModelManager().getAllApplicationDescriptors();
        File dir = new File(DefinitionFileInfo.EB_DEFINITIONS_PATH);
        for (int i = 0; apps != null && i < apps.length; i++)
        {
            DefinitionFileInfo fileInfo = DefinitionFileInfoFactory.getInstance().createDefinitionFileInfo(apps[i]);
            if (fileInfo != null)
            {
                File file = new File(dir, apps[i].getName() + ".xml");
                fileInfo.setDir(dir);
                try
                {
                    if (file.exists())
                    {
                        fileInfo.setFile(file);
                    }
                    else
                    {
                        fileInfo.clearFile();
                    }
                }
                catch (Exception e)
                {
                    mLogger.writeErrorMessage("Cannot read definition file " + file);
                    mLogger.writeException(e);
                }
            }
        }
    }
}

package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceModel;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceSummary;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IMenuBar;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * This class controls the display of the Element Manager specific information
 * to the user
 *
 */
public class ShelfViewController implements IViewController, IModel, ActionListener
{
    private static ElementLogger mLogger = new ElementLogger("ShelfViewController");

    private ShelfTabbedView mShelfView = null;

    private ModelManager mModelManager = null;

    private IDesktop mDesktop = null;

    private String mNEName = null;

    private ElementToolsBar mToolsBar  = null;
    private ElementToolsMenu mToolsMenu = null;

    /**
     * Set once the user accepts the large-config warning. It is never reset, so the prompt appears
     * at most once per controller.
     */
    private boolean mConfigConfirmed = false;

    /**
     * Constructor
     *
     * @param parent the IModelManager interface
     * @exception ModelNotSupportedException if a configuration error has occurred.
     */
    public ShelfViewController(IModelManager parent) throws ModelNotSupportedException
    {
        // The parent argument is unused; the ModelManager singleton is used instead.
        mModelManager = ModelManager.instance();
        mNEName = mModelManager.getNetworkElementName();

        // The tools menu is built once here, while the tools bar is rebuilt on each activation.
        mToolsMenu = new ElementToolsMenu(this, this);
    }

    /**
     * Sets the desktop that should contain this view. Note that each view is the
     * child of one ApplicationWindow object. It is the view controllers job to assign
     * the view to the particular desktop given to it.
     *
     * @param desktop the desktop window where the view will be active.
     */
    public void setViewActive(IDesktop desktop)
    {
        mDesktop = desktop;

        // The view is built only once. If construction failed, it stays null and the next
        // activation tries again.
        if (mShelfView == null)
        {
            try
            {
                mShelfView = new ShelfTabbedView(desktop, this, mNEName);
            }
            catch (Exception e)
            {
                mLogger.writeException(e);
            }

        }

        // When the view could not be built, only the error panel is shown. The toolbar, menu and
        // title are left unchanged.
        if (mShelfView == null)
        {
            desktop.setContentPanel(getErrorPanel());
        }
        else
        {
            desktop.setContentPanel(mShelfView);
            // Removes any bar keyed "ElementToolsBar" before a new ElementToolsBar is added.
            mDesktop.getDesktopDockableBarManager().removeDockableBar("ElementToolsBar");
            mToolsBar = new ElementToolsBar(this, this);
            mDesktop.getDesktopDockableBarManager().addDockableBar(mToolsBar);
            IMenuBar mMenuBar = mDesktop.getDesktopMenuBar();
            if (mMenuBar != null)
            {
                this.mToolsMenu.addToolsMenuItems(mMenuBar.getToolsMenu());
            }


            setWindowTitle();
        }
    }

    @Override
    public IDesktop getDesktop()
    {
        return mDesktop;
    }

    /**
     * Appends the network element name to the application title, replacing
     * any previous suffix after a '-'.
     */
    private void setWindowTitle()
    {
        // Example: "Manager" becomes "Manager - R1". "Manager - Old" has '-' at index 8, and
        // substring(0, 7) is "Manager", so it also becomes "Manager - R1". The index - 1 drops the
        // space before the first '-' when there is one.
        String base = mDesktop.getApplicationTitle();

        if (base != null)
        {
            int index = base.indexOf("-");
            if (index == -1) // no '-' in base string
            {
                mDesktop.setApplicationTitle(base + " - " + mNEName);
            }
            else
            {
                mDesktop.setApplicationTitle(base.substring(0, (index > 0 && base.charAt(index - 1) == ' ') ? index - 1 : index) + " - " + mNEName);
            }
        }
    }

    private JPanel getErrorPanel()
    {
        JPanel result = new JPanel();

        result.add(new JLabel("Unable to initialize ShelfTabbedView"));

        return result;
    }

    /**
     * Helper function to retrieve an ApplicationDescriptor by the id specified
     *
     * @param ID application ID
     * @return ApplicationDescriptor
     */
    @Override
    public IApplicationDescriptor getApplicationDescriptor(short ID)
    {
        // An unknown id is logged, not thrown. The null descriptor goes back to callers.
        IApplicationDescriptor descriptor = ModelManager.instance().getApplicationDescriptorByID(ID);
        if (descriptor == null)
        {
            mLogger.writeErrorMessage(ID + " does not exist for " + mNEName);
        }

        return descriptor;
    }

    /**
     * Helper method for creating the application context of the given IApplication
     * descriptor
     *
     * @param descriptor the IApplication descriptor.
     * @return the application context for the network element.
     */
    public IApplicationContext createAppContext(IApplicationDescriptor descriptor)
    {
        // By default the element itself is selected, e.g. "//R1" for element R1.
        String[] selectedObjectIDs =
        { "//" + mNEName };
        return createAppContext(descriptor, selectedObjectIDs, null);
    }

    /**
     * createAppContext
     *
     * @param descriptor
     * @param selectedObjectIDs
     * @return the application context
     */
    public IApplicationContext createAppContext(IApplicationDescriptor descriptor, String[] selectedObjectIDs)
    {
        return createAppContext(descriptor, selectedObjectIDs, null);
    }

    /**
     * createAppContext
     *
     * @param descriptor
     * @param selectedObjectIDs
     * @param parameters
     * @return the application context
     */
    public IApplicationContext createAppContext(final IApplicationDescriptor descriptor, final String[] selectedObjectIDs, final Object parameters)
    {
        // The context captures the arguments as given. It reports no tree nodes, always reports
        // the "Logical" tree view, and reports this controller's element as its only network
        // element.
        return new IApplicationContext()
        {

            @Override
            public IApplicationDescriptor getApplicationDescriptor()
            {
                return descriptor;
            }

            @Override
            public ITreeNode[] getSelectedTreeNodes()
            {
                return null;
            }

            @Override
            public String[] getSelectedObjectIDs()
            {
                return selectedObjectIDs;
            }

            public String getCurrentTreeViewType()
            {
                return "Logical";
            }

            @Override
            public byte getActionSource()
            {
                // Alarm viewers use a different action source than the other applications
                if (descriptor.getName().equals("AllAlarmViewer") || descriptor.getName().equals("ActiveAlarmViewer"))
                {
                    return IApplicationContext.ACTION_SOURCE_TREE;
                }
                else
                {
                    return IApplicationContext.ACTION_SOURCE_APPLICATION;
                }
            }

            public IApplication getActionSourceApplication()
            {
                return null;
            }

            @Override
            public Object getActionApplicationParamters()
            {
                return parameters;
            }

            @Override
            public String[] getNetworkElements()
            {
                // A new array is built on each call.
                return new String[]
                        { mNEName };
            }

            @Override
            public IBuildInfo getBuildInfo()
            {
                return BuildInfo.instance();
            }
        };
    }

    /**
     * Launch the application described in the IApplication descriptor.
     *
     * @return the launched application, or null if it could not be created
     */
    public IApplication launchApplication(IApplicationDescriptor appDescriptor, IApplicationContext context, IDesktopWindowController parentWindow) throws Exception
    {
        IApplication app = null;

        try
        {
            // The wait cursor and status text are always reset in the finally block, whether or
            // not the launch succeeds.
            mDesktop.getApplicationFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            mDesktop.getStatusBar().setText("Invoking Application " + appDescriptor.getDisplayName());

            // A class defined by a different loader is instantiated by the default model manager.
            // Classes from this loader are built locally.
            if (appDescriptor.getApplicationClass().getClassLoader() != this.getClass().getClassLoader())
            {
                app = mModelManager.getDefaultModelManager().instantiateApplication(appDescriptor, context);
            }
            else
            {
                app = instantiateApplication(appDescriptor, context);
            }

            if (parentWindow instanceof GenericDesktopWindow)
            {
                ((GenericDesktopWindow) parentWindow).setRelatedApplication(app);
            }

            parentWindow.setViewController(this);

            /** Get the application's window object **/
            IDesktopWindowController appWindow =
                    (IDesktopWindowController) app.getApplicationWindow(getDesktop(), parentWindow);

            if (appWindow != null)
            {
                appWindow.setNEName(mNEName);
                appWindow.setApplicationDescriptor(appDescriptor);
                appWindow.setApplicationContext(context);
            }
            else
            {
                mLogger.writeErrorMessage("Failed to get application window");
            }
        }
        catch (Exception e)
        {
            mLogger.writeErrorMessage("Unable to launch application " + appDescriptor.getDisplayName());
            mLogger.writeException(e);
        }
        finally
        {
            mDesktop.getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            mDesktop.getStatusBar().setText("");
        }

        return app;
    }

    /**
     * Instantiates the application class through this class's class loader.
     *
     * @param appDescriptor
     * @param context
     * @return the initialized application, or null on failure
     */
    private IApplication instantiateApplication(IApplicationDescriptor appDescriptor, IApplicationContext context)
    {
        IApplication app = null;

        Class appClass = null;

        try
        {
            appClass = appDescriptor.getApplicationClass();
            String className = appClass.getName();
            // Loads the class again by name through this class's own loader instead of using the
            // descriptor's Class object.
            appClass = this.getClass().getClassLoader().loadClass(className);
            app = (IApplication) appClass.newInstance();
            // Any failure, including in initialize, is logged and yields null. An app whose
            // initialize threw is discarded.
            app.initialize(context);
        }
        catch (Exception e)
        {
            app = null;
            mLogger.writeDebugMessage("Unable to instantiate " + appClass);
            mLogger.writeException(e);
        }

        return app;
    }

    public IModelManager getModelManager()
    {
        return mModelManager;
    }

    /**
     * Launches the application whose id is the name of the menu item or button.
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        // The component name must hold the application id as a decimal short. A name that does not
        // parse throws NumberFormatException out of this handler.
        if (source instanceof JMenuItem || source instanceof JButton)
        {
            Component component = (Component) source;

            // Application 21001 needs confirmation only when the interface count is above 500;
            // exactly 500 launches directly. Declining launches nothing, and the prompt comes back
            // on the next click.
            if (component.getName().equals(String.valueOf(21001)) && !this.mConfigConfirmed)
            {
                InterfaceSummary summary = InterfaceModel.getInterfaceSummary();
                if (summary.getInterfaceCount() > 500)
                {
                    if (MessageDialog.yesNoDialog(getDesktop().getApplicationFrame(),
                                    "The Config file contains " + summary.getInterfaceCount() + " interfaces and may take several minutes or more to load.\n"
                                                    + "Are you sure to continue?",
                                    "Confirmation"))
                    {
                        this.mConfigConfirmed = true;
                        this.launchApplication(Short.parseShort(component.getName()));
                    }
                }
                else
                {
                    this.launchApplication(Short.parseShort(component.getName()));
                }
            }
            else
            {
                this.launchApplication(Short.parseShort(component.getName()));
            }
        }
    }

    /**
     * launchApplication
     *
     * @param applicationId
     * @return the invoked application, or null on failure
     */
    public IApplication launchApplication(short applicationId)
    {
        return launchApplication(applicationId, null);
    }

    /**
     * launchApplication
     *
     * @param applicationId
     * @param selectedObjectIDs
     * @return the invoked application, or null on failure
     */
    public IApplication launchApplication(short applicationId, String[] selectedObjectIDs)
    {
        IApplication application = null;

        IApplicationDescriptor descriptor = null;
        IApplicationContext context = null;

        try
        {
            // A null descriptor is still passed on to invokeApplication. Any failure is logged,
            // and the method returns null.
            descriptor = this.getApplicationDescriptor(applicationId);
            if (selectedObjectIDs != null)
            {
                context = this.createAppContext(descriptor, selectedObjectIDs);
            }
            else
            {
                context = this.createAppContext(descriptor);
            }
            application = mDesktop.getApplicationManager().invokeApplication(descriptor, context, mDesktop);
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
        }

        return application;
    }

    @Override
    public void destroy()
    {
        // Releases the view, so a later setViewActive builds a new one.
        if (mShelfView != null)
        {
            mShelfView.destroy();
            mShelfView = null;
        }
    }

}

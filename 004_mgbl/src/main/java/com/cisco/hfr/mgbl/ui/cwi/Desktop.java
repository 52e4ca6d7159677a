package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.DesktopPane;
import com.cisco.hfr.mgbl.desktop.WindowManager;
import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent2;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.ApplicationManagerImpl;
import com.cisco.hfr.mgbl.ui.IApplicationManager;
import com.cisco.hfr.mgbl.ui.IClipboardObject;
import com.cisco.hfr.mgbl.ui.IComponentTree;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IFrameSelectionListener;
import com.cisco.hfr.mgbl.ui.IMenuBar;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IToolBar;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.IWindowManager;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.Preferences;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.swing.ContentContainer;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The Class Desktop.
 */
public class Desktop extends UFrame implements IFrameSelectionListener, IDesktop, IConnectionStatusListener
{

    /** The m logger. */
    private static final ILogger mLogger = new DesktopLogger("Desktop");

    /** The m title bar image. */
    private static ImageIcon mTitleBarImage = UIConstants.ACTIVITY_OFF_ICON_IMAGE;

    /** The Constant DEFAULT_DESKTOP_WIDTH. */
    private static final int DEFAULT_DESKTOP_WIDTH = 800;

    /** The Constant DEFAULT_DESKTOP_HEIGHT. */
    private static final int DEFAULT_DESKTOP_HEIGHT = 650;

    /** The Constant DEFAULT_DIVIDER_POSITION. */
    private static final int DEFAULT_DIVIDER_POSITION = 190;

    /** The Constant PROP_DESKTOP_PATH. */
    private static final String PROP_DESKTOP_PATH = "desktop";

    /** The Constant PROP_WIN_X. */
    private static final String PROP_WIN_X = "window_x";

    /** The Constant PROP_WIN_Y. */
    private static final String PROP_WIN_Y = "window_y";

    /** The Constant PROP_WIN_HEIGHT. */
    private static final String PROP_WIN_HEIGHT = "window_height";

    /** The Constant PROP_WIN_WIDTH. */
    private static final String PROP_WIN_WIDTH = "window_width";

    /** The Constant PROP_SHOW_SB. */
    private static final String PROP_SHOW_SB = "show_statusbar";

    /** The Constant PROP_SHOW_TB. */
    private static final String PROP_SHOW_TB = "show_toolbar";

    /** The Constant PROP_TREE_TYPE. */
    private static final String PROP_TREE_TYPE = "tree_type";

    /** The Constant PROP_TREE_WIDTH. */
    private static final String PROP_TREE_WIDTH = "tree_width";

    /**
     * Tool bar for desktop.
     */
    private ToolBar mToolBar;

    /**
     * Menu Bar for the Desktop.
     */
    private MenuBar mMenuBar;

    /** The m left split pane. */
    private JideSplitPane mLeftSplitPane = new JideSplitPane();

    /**
     * The scroll pane whose viewport is centered by centerOnViewCoordinates.
     */
    private JScrollPane mScrollPane;

    /**
     * The container panel for the config window panel.
     */
    private JPanel mRightPanel = new JPanel(new BorderLayout());

    /**
     * The dockable frame that holds the navigation pane.
     */
    private DockableFrame mLeftPane;

    /**
     * The dockable frame for the widget pane.
     */
    private DockableFrame mWidgetFrame;

    /**
     * Desktop Icon Label - shows the logo - displayed when no open frame
     */
    private JLabel mIconLabel = null;

    /**
     * The desktop pane
     */
    private DesktopPane mDesktopPane;

    /**
     * The status bar for the desktop.
     */
    private StatusBar mStatusBar = StatusBar.instance();

    /**
     * The UI manager
     */
    private UIManager mUIManager = null;

    /**
     * The action listener which receives menu/toolbar clicks
     */
    private AppActionListener mAppActionListener = null;

    /**
     * Config panel - set of controls for configuration objects
     */
    private JPanel mConfigPanel = null;

    /**
     * Alarm Mapping Utility for NE alarm mappings
     */
    private IAlarmMappingUtility mAlarmMapper = null;

    /**
     * Navigation pane
     */
    private NavigationTabbedPane mNavigationPane = null;

    /**
     * Boolean flag set when the Desktop has been properly initialized.
     */
    private boolean mIsInited = false;

    /**
     * String that maintains type of current tree used.
     */
    private String mTreeType = "PhysicalTree";

    /** The m window manager. */
    private WindowManager mWindowManager = null;

    /**
     * The active window controller.
     */
    private IDesktopWindowController mActiveWindow = null;

    /** The m vc. */
    private ViewController mVC = null;

    /**
     * Activity indicator drawn in the title bar.
     */
    private ActivityIndicator mActivityIndicator = null;

    /** The m connection status icon. */
    private ImageIcon mConnectionStatusIcon;

    /** The m overlay pane. */
    private DefaultOverlayable mOverlayPane = null;

    /**
     * Creates a new Desktop object.
     */
    public Desktop()
    {
        super(null, "ASR9K Craft Tool (ACT)", true, UIConstants.APPLICATION_ICON);
        // The window's close button neither hides nor disposes the frame by itself. Shutdown goes
        // through the overridden dispose(), which asks for confirmation.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setMainFrame(this);
    }

    private String mFirstNE = null;

    /**
     * Creates all GUI components.
     * 
     * After this function completes, Desktop is ready to display.
     * 
     * @param params
     *            Connection parameters.
     */
    public void initialize(IConnectionParams params)
    {
        // params must not be null. The name is kept for setSingleNeView at the end of initialize.
        mFirstNE = params.getNetworkElementName();

        // Order matters here. The action listener must exist before the menu bar and tool bar,
        // which take it. mVC must exist before the navigation pane, which takes it. The navigation
        // pane must exist before createNEExplorerFrame adds it to the explorer frame.
        mAppActionListener = new AppActionListener(this);

        mActivityIndicator = new ActivityIndicator(this);

        mVC = new ViewController(this);

        mNavigationPane = new NavigationTabbedPane(mVC, this);

        // Layout is loaded later by display() through loadLayoutData under this profile key.
        // Changing the key means layouts saved under the old key are not read back.
        getLayoutPersistence().setProfileKey("Desktop4");

        // First initialize Menu Bar
        mMenuBar = new MenuBar(this, mAppActionListener);
        mMenuBar.createMenuBar(false, false);
        getDockableBarManager().addDockableBar(mMenuBar);

        // Next initialize Tool Bar
        mToolBar = new ToolBar(this, mAppActionListener);
        getDockableBarManager().addDockableBar(mToolBar);

        // Add Status Bar
        mStatusBar.addTimeStatus();
        mStatusBar.addMemoryStatus();
        // The status bar goes to the content pane's PAGE_END, not to the dockable bar manager like
        // the menu bar and tool bar.
        getContentPane().add(mStatusBar, BorderLayout.PAGE_END);

        // Load saved preferences.
        loadPreferences();

        // Add the NE explorer frame.
        getDockingManager().addFrame(createNEExplorerFrame());

        try
        {
            // A failure here is logged and initialization continues. If UIManager.instance()
            // throws, mUIManager stays null, and launchHelp and the clipboard methods dereference
            // it.
            initializeUIManager();
        }
        catch (Exception e)
        {
            mLogger.writeErrorMessage("Failed on initializeUIManager");
            mLogger.writeException(e);
        }

        // Need to start the timer which controls the auto logout...
        SessionTimer.instance().startTimer();

        // Empty mouse listener so the glass pane consumes mouse events when shown
        getApplicationFrame().getGlassPane().addMouseListener(new MouseAdapter()
        {
        });

        // setContentPanel adds panels with BorderLayout.CENTER, so the workspace needs this layout
        // before any view is placed in it.
        getDockingManager().getWorkspace().setLayout(new BorderLayout());
        mVC.setSingleNeView(mFirstNE);

        // Set last and set even when initializeUIManager failed, so isInited means the steps ran,
        // not that each one succeeded.
        mIsInited = true;
    }

    /**
     * Gets the desktop dockable bar manager.
     * @return the desktop dockable bar manager
     */
    public DockableBarManager getDesktopDockableBarManager()
    {
        return getDockableBarManager();
    }

    /**
     * Create the NE explorer frame.
     * @return the dockable frame
     */
    private DockableFrame createNEExplorerFrame()
    {
        mLeftPane = new DockableFrame("NE Explorer", 0, 4, 8);
        mLeftPane.setPreferredSize(new Dimension(250, 200));
        mLeftPane.setTitle("NE Explorer");
        // The explorer frame can be neither hidden nor floated, so the navigation pane always
        // stays docked.
        mLeftPane.setHidable(false);
        mLeftPane.setFloatable(false);
        mLeftPane.add(mNavigationPane);
        return mLeftPane;
    }

    /**
     * Create the Widget Frame.
     * @return the dockable frame
     */
    private DockableFrame createWidgetFrame()
    {
        mWidgetFrame = new DockableFrame("More Widgets", 1, 2, 4);
        mWidgetFrame.setPreferredSize(new Dimension(150, 200));
        mWidgetFrame.setTitle("More Widgets");
        mWidgetFrame.setHidable(false);
        return mWidgetFrame;

    }

    /**
     * Sets the Widget Frame.
     * @param panel the new widget frame
     */
    public void setWidgetFrame(Component panel)
    {
        if(mWidgetFrame == null)
        {
            getDockingManager().addFrame(createWidgetFrame());
        }
        mWidgetFrame.removeAll();
        if(panel != null)
        {
            mWidgetFrame.add(panel);
        }
        mWidgetFrame.revalidate();
    }

    /**
     * Load the layout data for navigation & content panel.
     */
    private void loadLayoutData()
    {
        getLayoutPersistence().loadLayoutData();
        // The icon is refreshed after the layout is restored, since the restored layout replaces
        // the painted area.
        mActivityIndicator.refreshIcon();
    }

    /**
     * Sets the single ne panel.
     * @param panel the new single ne panel
     */
    public void setSingleNePanel(Component panel)
    {
        // Index 0 holds the single-NE view and is selected whenever it is replaced. Index 1, the
        // multi-NE view, is set without changing the selection.
        mNavigationPane.setContent(0, panel);
        mNavigationPane.setSelectedIndex(0);
    }

    /**
     * Sets the multi ne panel.
     * @param panel the new multi ne panel
     */
    public void setMultiNePanel(Component panel)
    {
        mNavigationPane.setContent(1, panel);
    }

    /**
     * Sets the content panel.
     * @param panel the new content panel
     */
    public void setContentPanel(Component panel)
    {
        // Container.getComponents returns a copy, so removing entries inside the loop does not
        // shift this array. Tabbed panes of type MultiNeTabbedPane are kept but hidden, except the
        // one that is the given panel, which is shown. Every other component is removed. For
        // example, with {tabA, tabB, label} and panel == tabB, tabA is hidden, tabB is shown,
        // label is removed and nothing is added.
        Component[] comp = getDockingManager().getWorkspace().getComponents();
        int nCount = (comp == null) ? 0 : comp.length;
        boolean bAdded = false;
        for(int i = 0; i < nCount; i++)
        {
            if(comp[i] instanceof MultiNeTabbedPane && comp[i] == panel)
            {
                comp[i].setVisible(true);
                bAdded = true;
            }
            else
            {
                if(comp[i] instanceof MultiNeTabbedPane)
                {
                    comp[i].setVisible(false);
                }
                else
                {
                    getDockingManager().getWorkspace().remove(comp[i]);
                }
            }
        }
        // Reached whenever the panel is not an existing MultiNeTabbedPane in the workspace. A
        // non-tab panel that was already present was removed in the loop and is re-added here at
        // CENTER.
        if(!bAdded)
        {
            getDockingManager().getWorkspace().add(panel, BorderLayout.CENTER);
        }
        getDockingManager().getWorkspace().repaint();
    }

    /**
     * Place the generated inventory tree panel into the left hand side of the
     * split panel.
     * @param treeContainer
     *            The Inventory Tree Panel.
     */
    public JideSplitPane getLeftPanel(InventoryTreeContainer treeContainer)
    {
        mLeftSplitPane.add(treeContainer);
        mLeftSplitPane.setOrientation(0);
        return mLeftSplitPane;
    }

    /**
     * Processes the inventory tree after login.
     */
    protected final void processInventoryTreeAfterLogin()
    {

    }

    /**
     * Decides which contexts menus to enable depending on the NE type.
     */
    private void setNeContextMenus()
    {
        HashMap neVersions = ObjectManager.instance().getLoadedNEVersions();
        String[] neList = ObjectManager.instance().getLoadedNENames();
        boolean navigationSelected = true;
        if(neList != null)
        {
            // For every NE in the desktop, check NE OS type
            for(int i = 0; navigationSelected && (i < neList.length); i++)
            {
                INEVersion neVersion = (INEVersion) neVersions.get(neList[i]);
                String neType = neVersion.getNEType();
                String navigationOS1 = NEVersionLoader.NEOS_STRING[0];
                String navigationOS2 = NEVersionLoader.NEOS_STRING[1];
                // If any NE is not NavigatorOS1 or NavigatorOS2, then
                // navigationSelected will be set to false
                if(!neType.equals(navigationOS1) && !neType.equals(navigationOS2))
                {
                    navigationSelected = false;
                }
            }
        }
        // if all selected NEs are Navigator NEs, disable alarms and if
        // not, enable alarms.
        if(navigationSelected)
        {
            mMenuBar.enableViewMenuItem("Show Alarms", false);
            mMenuBar.enableViewMenuItem("Show Inventory", false);

        }
        else
        {
            mMenuBar.enableViewMenuItem("Show Alarms", true);
            mMenuBar.enableViewMenuItem("Show Inventory", true);
        }
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.ui.IDesktop#isInited()
     */
    public boolean isInited()
    {
        return mIsInited;
    }

    /**
     * Used to set the UI components for a NE configuration.
     * @param panel
     *            JPanel Reference to the panel to be added to the Western side
     *            of the pane.
     */
    public void setConfigPanel(JPanel panel)
    {
        // mRightPanel must already exist. Passing null removes the current config panel and leaves
        // the west side empty.
        if(mConfigPanel != null)
        {
            // If the previous panel was only a place holder,
            // then we need to remove it before adding new panel
            mRightPanel.remove(mConfigPanel);
        }
        mConfigPanel = panel;
        if(panel != null)
        {
            mRightPanel.add(mConfigPanel, BorderLayout.WEST);
        }
        mRightPanel.validate();
    }

    /**
     * Initialize the UI Manager
     * 
     * @throws Exception
     */
    private void initializeUIManager() throws Exception
    {
        mUIManager = UIManager.instance();
        // Creates and caches the WindowManager with whatever desktop pane is set at this moment. A
        // later setDesktopPane does not reach the cached manager.
        getWindowManager();
    }

    /**
     * Loads the image of the CISCO logo displayed on the desktop.
     */
    private void createCiscoLogo()
    {
        ImageIcon image = ImageLoader.loadImage(UIConstants.CISCO_LOGO);
        mIconLabel = new JLabel(image);
        setLabelBounds();
        mDesktopPane.setLayer(mIconLabel, DesktopPane.DEFAULT_LAYER.intValue());
        mDesktopPane.add(mIconLabel);
        mDesktopPane.addComponentListener(new ComponentListener()
        {
            public void componentResized(ComponentEvent ce)
            {
                // This method is called after the component's size changes
                setLabelBounds();
            }

            public void componentMoved(ComponentEvent ce)
            {
            }

            public void componentShown(ComponentEvent ce)
            {
            }

            public void componentHidden(ComponentEvent ce)
            {
            }
        });
    }

    /**
     * Loads Previous Desktop Settings off of Disk.
     */
    private void loadPreferences()
    {
        boolean showStatusBar = true;
        boolean showToolBar = true;

        try
        {
            Preferences prefs = Preferences.instance();
            String showStatusStr = prefs.getProperty(PROP_DESKTOP_PATH, PROP_SHOW_SB, "true");
            String showToolStr = prefs.getProperty(PROP_DESKTOP_PATH, PROP_SHOW_TB, "true");
            // Boolean.valueOf yields true only for "true" in any case, so any other stored text
            // hides the bar. If a lookup throws part way through, the values read so far are kept
            // and the rest stay true.
            showStatusBar = Boolean.valueOf(showStatusStr).booleanValue();
            showToolBar = Boolean.valueOf(showToolStr).booleanValue();

            // Do the tree type last
            mTreeType = prefs.getProperty(PROP_DESKTOP_PATH, PROP_TREE_TYPE, "PhysicalTree");
        }
        catch (Exception e)
        {
            // If this fails, default to being able to see them.
        }

        // Must run after the menu bar and tool bar exist. The casts require the "Show Status Bar"
        // and "Show Tool Bar" actions to map to JCheckBoxMenuItem entries; a missing item fails
        // with a null dereference, and a different item type fails with a ClassCastException.
        showStatusBar(showStatusBar);
        JCheckBoxMenuItem viewStatusBar = (JCheckBoxMenuItem) mMenuBar.getMenuItemForAction("Show Status Bar");
        viewStatusBar.setSelected(showStatusBar);

        showToolBar(showToolBar);
        JCheckBoxMenuItem viewToolBar = (JCheckBoxMenuItem) mMenuBar.getMenuItemForAction("Show Tool Bar");
        viewToolBar.setSelected(showToolBar);
    }

    /**
     * Sets the size and location of the label where Cisco Log is shown.
     */
    private void setLabelBounds()
    {
        ImageIcon image = (ImageIcon) mIconLabel.getIcon();
        int xLocation = (mDesktopPane.getWidth() - image.getIconWidth()) / 2;
        int yLocation = (mDesktopPane.getHeight() - image.getIconHeight()) / 2;
        mIconLabel.setBounds(xLocation, yLocation, image.getIconWidth(), image.getIconHeight());
    }

    /**
     * Make the Status Bar visible or not.
     * @param showStatus
     *            Set true to make it show the status bar.
     */
    public void showStatusBar(boolean showStatus)
    {
        mStatusBar.setVisible(showStatus);
    }

    /**
     * Make the Tool Bar visible or not.
     * @param showTool
     *            Set true to make it show the tool bar.
     */
    public void showToolBar(boolean showTool)
    {
        mToolBar.setVisible(showTool);
    }

    /**
     * Gets the comp tree.
     * @return The tree nodes used by the component tree.
     */
    public IComponentTree getComponentTree()
    {
        return null;
    }

    /**
     * Show the Logical Tree.
     */
    public void showLogicalTree()
    {

    }

    /**
     * Add Network Element to the Desktop.
     * @param neName
     *            The name of the NE.
     * @param isGatewayNE
     *            Whether the NE is a gateway NE.
     * @param trtNode
     *            The info tree node.
     * @throws Exception the exception
     */
    public void addNE(String neName, boolean isGatewayNE, IInfoTreeNode trtNode) throws Exception
    {
        // The NE is always added to the activity indicator. The connection status listener is
        // registered only when the NE's model manager is an INEModelManager.
        mActivityIndicator.addNE(neName);

        IModelManager modelMgr = ObjectManager.instance().getModelManager(neName);
        if(modelMgr != null && modelMgr instanceof INEModelManager)
        {
            ((INEModelManager) modelMgr).addConnectionStatusListener(this);
        }
    }

    /**
     * Return the current config panel.
     * @return the display panel
     */
    protected JPanel getDisplayPanel()
    {
        return mRightPanel;
    }

    /**
     * Initializes the element dash board.
     * @param operator the operator
     */
    protected void initElemDashBoard(String operator)
    {

    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.ui.IDesktop#getViewController()
     */
    public IViewController getViewController()
    {
        return mVC;
    }

    /**
     * Displays system wide alarms
     * @param enable
     *            Indicate if the action should be allowed (true) or disabled
     *            (false)
     */
    public void showAlarms(boolean enable)
    {
        // The int is wrapped in a Cursor through setCursor(int).
        setCursor(Cursor.WAIT_CURSOR);
        setCursor(Cursor.DEFAULT_CURSOR);

    }

    /**
     * Closes the windows of an NE and removes it.
     * @param neName
     *            Logical Name of NE.
     * @throws Exception the exception
     */
    public void deleteNE(String neName) throws Exception
    {
        // Close any active dialogs for a particular NE before deleting it
        getWindowManager().closeNESpecificWindows(neName);
        // Remove NE
        ObjectManager.instance().removeNetworkElement(neName);
    }

    /**
     * Shutdown( Clean up) the desktop application.
     */
    @Override
    public void dispose()
    {
        // Only a confirmed exit does anything; declining leaves the frame fully open. The order
        // is: the object manager is destroyed, then the location and size are saved while the
        // frame still exists, then the frame is disposed, and finally the process exits, so
        // nothing after this block runs on exit.
        if(MessageDialog.yesNoDialog(this, "Are you sure you want to exit?", "ACT"))
        {
            ObjectManager.instance().destroy();
            savePreferences();
            super.dispose();
            System.exit(0);
        }
    }

    /**
     * Saves Current Desktop Settings off to Disk.
     */
    private void savePreferences()
    {
        Preferences prefs = Preferences.instance();
        Point location = getLocation();
        Dimension size = getSize();

        prefs.setProperty(PROP_DESKTOP_PATH, PROP_WIN_X, Integer.toString(location.x));
        prefs.setProperty(PROP_DESKTOP_PATH, PROP_WIN_Y, Integer.toString(location.y));
        prefs.setProperty(PROP_DESKTOP_PATH, PROP_WIN_HEIGHT, Integer.toString(size.height));
        prefs.setProperty(PROP_DESKTOP_PATH, PROP_WIN_WIDTH, Integer.toString(size.width));
        prefs.setProperty(PROP_DESKTOP_PATH, PROP_SHOW_SB, new Boolean(mStatusBar.isVisible()).toString());
        prefs.setProperty(PROP_DESKTOP_PATH, PROP_SHOW_TB, new Boolean(mToolBar.isVisible()).toString());

        try
        {
            // A failed store is only printed. Exit goes ahead and the settings of this session are
            // lost.
            prefs.store();
        }
        catch (Exception e)
        {
            System.err.println("Error while saving Desktop Preferences.");
            e.printStackTrace(System.err);
        }
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.ui.IDesktop#display()
     */
    @Override
    public void display()
    {
        // The saved location is used only when both coordinates parsed and are non-negative.
        // Layout data is loaded only after the frame is placed and shown.
        Point loc = getDefaultLocation(); // see if there is a known location
                                          // in the prefs
        if(loc != null)
        {
            setLocation(loc);
            super.display();
        }
        else
        {
            displayAtCenter();
        }
        loadLayoutData();
    }

    /**
     * Returns the last saved user preference for desktop location or null if
     * there is no such preference.
     * @return Location
     */
    private Point getDefaultLocation()
    {
        Preferences prefs = Preferences.instance();
        int x;
        int y;
        try
        {
            // The empty default makes parseInt throw when no location is saved, so a missing,
            // non-numeric or negative x or y all lead to null. For example, a saved x of -1200
            // from a screen left of the primary one gives null, and display() centers the window
            // instead.
            x = Integer.parseInt(prefs.getProperty(PROP_DESKTOP_PATH, PROP_WIN_X, ""));
            y = Integer.parseInt(prefs.getProperty(PROP_DESKTOP_PATH, PROP_WIN_Y, ""));
            if(x < 0 || y < 0)
            {
                return null;
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return new Point(x, y);
    }

    /**
     * Returns the ACT preferred size.
     * @return Preferred dimension
     */
    public Dimension getPreferredSize()
    {
        Preferences prefs = Preferences.instance();
        int width;
        int height;
        try
        {
            // Defaults are 800 x 650. If either stored value fails to parse, both fall back to the
            // defaults, even if the other value was valid. Zero or negative stored sizes are
            // returned as they are.
            width = Integer.parseInt(prefs.getProperty(PROP_DESKTOP_PATH, PROP_WIN_WIDTH, Integer.toString(DEFAULT_DESKTOP_WIDTH)));
            height = Integer.parseInt(prefs.getProperty(PROP_DESKTOP_PATH, PROP_WIN_HEIGHT, Integer.toString(DEFAULT_DESKTOP_HEIGHT)));
        }
        catch (Exception e)
        {
            width = DEFAULT_DESKTOP_WIDTH;
            height = DEFAULT_DESKTOP_HEIGHT;
        }
        return new Dimension(width, height);
    }

    public void frameSelected(JComponent comp)
    {
        // A null selection resets both bars to their default contents but leaves mActiveWindow on
        // the previous controller. A controller without a descriptor becomes active with the bars
        // unchanged. Components that are not controllers are ignored.
        if(comp == null)
        {
            mMenuBar.resetMenuBar();
            mToolBar.resetToolBar();
        }
        else if(comp instanceof IDesktopWindowController)
        {
            IDesktopWindowController activeFrame = (IDesktopWindowController) comp;
            IApplicationDescriptor desc = activeFrame.getApplicationDescriptor();
            if(desc != null)
            {
                mMenuBar.resetMenuBar(desc);
                mToolBar.resetToolBar(desc);
            }
            mActiveWindow = activeFrame;
        }
    }

    /**
     * Returns the active window (the one that most recently got focus).
     * @return The controller of the active window.
     */
    public IDesktopWindowController getActiveWindow()
    {
        return mActiveWindow;
    }

    /**
     * Sets the tool bar.
     * @param toolBar the new tool bar
     */
    public void setToolBar(ToolBar toolBar)
    {
        // Only the field is replaced. The bar already added to the dockable bar manager stays
        // installed, while showToolBar, getDesktopToolBar and savePreferences then act on the new
        // object.
        mToolBar = toolBar;
    }

    /**
     * Sets the menu bar.
     * @param menuBar the new menu bar
     */
    public void setMenuBar(MenuBar menuBar)
    {
        // Only the field is replaced; the menu bar already docked is not swapped out.
        mMenuBar = menuBar;
    }

    /**
     * Show dash board.
     * @param visible the visible
     */
    public void showDashBoard(boolean visible)
    {

    }

    /**
     * Sets the status bar.
     * @param statusBar the new status bar
     */
    public void setStatusBar(StatusBar statusBar)
    {
        // Only the field is replaced; the status bar already in the content pane stays there.
        mStatusBar = statusBar;
    }

    /**
     * Sets the cursor.
     * @param cursor the cursor
     */
    public void setCursor(int cursor)
    {
        setCursor(new Cursor(cursor));
    }

    /**
     * Gets the desktop menu bar.
     * @return the desktop menu bar
     */
    public IMenuBar getDesktopMenuBar()
    {
        return mMenuBar;
    }

    /**
     * Gets the desktop tool bar.
     * @return the desktop tool bar
     */
    public IToolBar getDesktopToolBar()
    {
        return mToolBar;
    }

    /**
     * Gets the status bar.
     * @return the status bar
     */
    public IStatusBar getStatusBar()
    {
        return mStatusBar;
    }

    /**
     * Gets the application frame.
     * @return the application frame
     */
    public JFrame getApplicationFrame()
    {
        return this;
    }

    /**
     * Sets the application title.
     * @param title the new application title
     */
    public void setApplicationTitle(String title)
    {
        setTitle(title);
    }

    /**
     * Gets the application title.
     * @return the application title
     */
    public String getApplicationTitle()
    {
        return getTitle();
    }

    /**
     * Gets the desktop pane.
     * @return the desktop pane
     */
    public JDesktopPane getDesktopPane()
    {
        return mDesktopPane;
    }

    /**
     * Sets the desktop pane.
     * @param desktopPane the new desktop pane
     */
    public void setDesktopPane(JDesktopPane desktopPane)
    {
        // Only a DesktopPane is accepted; any other JDesktopPane throws a ClassCastException.
        mDesktopPane = (DesktopPane) desktopPane;
    }

    /**
     * Gets the window manager.
     * @return the window manager
     */
    public IWindowManager getWindowManager()
    {
        // Created once, on first request; later calls return the same manager whatever the current
        // desktop pane is.
        if(mWindowManager == null)
        {
            mWindowManager = new WindowManager(this, mDesktopPane);
        }
        return mWindowManager;
    }

    /**
     * Gets the application manager.
     * @return the application manager
     */
    public IApplicationManager getApplicationManager()
    {
        return ApplicationManagerImpl.instance();
    }

    /**
     * Gets the selected nodes.
     * @return the selected nodes
     */
    public ITreeNode[] getSelectedNodes()
    {
        IComponentTree tree = getComponentTree();
        return (tree == null) ? new ITreeNode[0] : tree.getSelectedNodes();
    }

    /**
     * Handle on-line help.
     * @param topic
     *            The topic to display help.
     */
    public void launchHelp(String topic)
    {
        mUIManager.launchHelp(topic, getApplicationFrame());
    }

    /**
     * Gets the clipboard.
     * @return the clipboard
     */
    public IClipboardObject getClipboard()
    {
        return mUIManager.getClipboard();
    }

    /**
     * Sets the clipboard.
     * @param clip the new clipboard
     */
    public void setClipboard(IClipboardObject clip)
    {
        mUIManager.setClipboard(clip);
    }

    /**
     * Gets the alarm mapping utility.
     * @return the alarm mapping utility
     */
    public IAlarmMappingUtility getAlarmMappingUtility()
    {
        // Created once, on first request, and then reused.
        if(mAlarmMapper == null)
        {
            mAlarmMapper = new AlarmMappingUtility();
        }
        return mAlarmMapper;
    }

    /**
     * Centers the window on the given point.
     * @param xCoord the x coord
     * @param yCoord the y coord
     */
    public void centerOnViewCoordinates(int xCoord, int yCoord)
    {
        // center on the point
        JViewport vp = mScrollPane.getViewport();
        // center
        xCoord = xCoord - (vp.getWidth() / 2);
        // Only the lower edge is clamped. For example, with a 400 px wide viewport, x=150 becomes
        // 150-200=-50, which is clamped to 0. Positions past the view's far edge are passed to
        // setViewPosition unchanged.
        if(xCoord < 0)
        {
            xCoord = 0; // no negative x coordinate
        }
        yCoord = yCoord - (vp.getHeight() / 2);
        if(yCoord < 0)
        {
            yCoord = 0; // no negative y coordinate
        }
        mScrollPane.getViewport().setViewPosition(new Point(xCoord, yCoord));
    }

    /**
     * Sets the tree pane visible.
     * @param visible the new tree pane visible
     */
    public final void setTreePaneVisible(boolean visible)
    {
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.IConnectionStatusListener#statusEventReceived(com.cisco.hfr.mgbl.model.IConnectionStatusEvent)
     */
    public void statusEventReceived(IConnectionStatusEvent event)
    {
        // Only IConnectionStatusEvent2 events of type 2 are acted on; all other events are
        // ignored.
        if(event instanceof IConnectionStatusEvent2)
        {
            IConnectionStatusEvent2 event2 = (IConnectionStatusEvent2) event;
            // On event type 2, fetch the password from the prebuilt script
            if(event2.getEventType() == IConnectionStatusEvent2.EVENT_TYPE_INIT)
            {
                FrameworkUtils.getScriptedPassword(event2.getConnectionParams(), event2.getConnectionName(), this);
            }
        }
    }

    /**
     * Creates the content container that paints the title bar image.
     * @return the content container
     */
    protected ContentContainer createContentContainer()
    {
        // Overridden so the frame's content container is a LogoContentContainer, which paints the
        // title image and activity icon.
        return new LogoContentContainer();
    }

    /**
     * The Class LogoContentContainer.
     */
    class LogoContentContainer extends ContentContainer
    {

        /* (non-Javadoc)
         * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
         */
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            // Space left of the title image. For example, a 900 px container and a 300 px image
            // put the image at x=600, and the first 10 pixel columns of the image are stretched
            // across 0..600. If the container is narrower than the image, width is negative, the
            // image is drawn partly off the left edge and no stretch is done.
            int width = getWidth() - mTitleBarImage.getIconWidth();
            mTitleBarImage.paintIcon(this, g, width, 0);
            if(width > 0)
            {
                // stretch the title bar image if the title is long
                g.drawImage(mTitleBarImage.getImage(), 0, 0, width, mTitleBarImage.getIconHeight(), 0, 0, 10, mTitleBarImage.getIconHeight(), null);
            }

            // Draw the activity indicator
            if(mActivityIndicator != null)
            {
                ImageIcon activityIcon = mActivityIndicator.getActivityIcon();
                if(activityIcon != null)
                {
                    // Painted after the title image so it sits on top of it, 5 px from the right
                    // edge and 10 px down. It is skipped until initialize has created the
                    // indicator.
                    activityIcon.paintIcon(this, g, getWidth() - activityIcon.getIconWidth() - 5, 10);
                }
            }
        }
    }
}

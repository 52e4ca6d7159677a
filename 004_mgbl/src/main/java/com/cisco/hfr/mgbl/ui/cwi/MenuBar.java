/*
 * Builds and manages the desktop's floating menu bar with File, Edit, View, Tools, Window and Help
 * menus. createMenuBar must run first, because it creates the label-keyed table that the item
 * helpers fill and that getMenuItemForAction and both resetMenuBar methods read. Items send their
 * events to the listener chosen at construction, and the File menu re-evaluates its Logout item
 * each time it opens. The eight Edit and File items tied to application features start disabled
 * and are switched together from an application descriptor's capability flags.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.AppInstanceActionListener;
import com.cisco.hfr.mgbl.ui.ApplicationManagerImpl;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IMenuBar;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MenuBar
    extends CommandMenuBar
    implements ActionListener, IMenuBar
{
  private static DesktopLogger mLogger = new DesktopLogger("MenuBar"); //$NON-NLS-1$


  private IDesktop mParentDesktop = null;

  private ActionListener mActionListener = null;

  private JideMenu mWindowsMenu = null;
  private JideMenu mToolsMenu = null;
  private JideMenu mViewMenu = null;
  private JideMenu mFileMenu = null;
  private JideMenu mEditMenu = null;

  private JideMenu mViewsMenu = null;
  private JideMenu mHelpMenu = null;

  private JCheckBoxMenuItem mDBMenuItem = null;

  /**
   * Maps each label to its item for items added by addMenuItem, addRadioButtonMenuItem and
   * addCheckMenuItem. Labels double as action commands, so a repeated label replaces the earlier
   * entry.
   */
  private Hashtable mResettableMenuItems = null;

  private int mToolsMenuCount = 0;

  public MenuBar(IDesktop parent)
  {
    super("Menu Bar");                                              //$NON-NLS-1$

    setInitSide(1);
    setInitIndex(0);

    // The bar can float and stretch but cannot be hidden, and it neither paints its own background
    // nor is opaque.
    setPaintBackground(false);
    setStretch(true);
    setFloatable(true);
    setHidable(false);
    setOpaque(false);

    mParentDesktop = parent;

    // Defaults to this object, whose actionPerformed has an empty body, so item events do nothing
    // unless the two-argument constructor supplies another listener.
    mActionListener = this;
  }

   public MenuBar(IDesktop parent, ActionListener listener)
   {
     this(parent);

     // Overrides the default set by the one-argument constructor; the items capture the listener
     // when they are added, so it must be in place before createMenuBar runs.
     mActionListener = listener;
   }

  /**
   * Creates an item whose label is also its action command, attaches the shared listener,
   * registers it by label for later lookup and appends it to menu. A named icon is loaded as a
   * class-path resource relative to this class.
   */
  private JMenuItem addMenuItem(JMenu menu, String iconName, String label, int mnemonic)
  {
    JMenuItem mitem = new JMenuItem(label, mnemonic);

    if (iconName != null)
    {

      mitem.setIcon(new ImageIcon(getClass().getResource(iconName)));
    }

    mitem.addActionListener(mActionListener);
    mitem.setActionCommand(label);

    mResettableMenuItems.put(label, mitem);

    menu.add(mitem);

    return mitem;
  }

  private JRadioButtonMenuItem addRadioButtonMenuItem(JMenu menu, String iconName, String label, int mnemonic)
  {
    JRadioButtonMenuItem mitem = new JRadioButtonMenuItem(label);
    mitem.setMnemonic(mnemonic);

    if (iconName != null)
    {
      mitem.setIcon(new ImageIcon(getClass().getResource(iconName)));
    }

    mitem.addActionListener(mActionListener);
    mitem.setActionCommand(label);

    mResettableMenuItems.put(label, mitem);

    menu.add(mitem);

    return mitem;
  }

  /**
   * Unlike the other helpers, this one takes its own listener and does not register the item by
   * label, so getMenuItemForAction cannot find the item and resetMenuBar never touches it.
   */
  private JMenuItem addAppMenuItem(JMenu menu, String iconName, String label, ActionListener listener)
  {
    JMenuItem mitem = new JMenuItem(label);

    if (iconName != null)
    {
      mitem.setIcon(new ImageIcon(getClass().getResource(iconName)));
    }

    mitem.addActionListener(listener);
    mitem.setActionCommand(label);

    menu.add(mitem);

    return mitem;
  }

  /**
   * The check state comes from isSelected, which is how the tool bar and status bar items reflect
   * the flags passed to createMenuBar.
   */
  private JMenuItem addCheckMenuItem(JMenu menu, String iconName, String label, boolean isSelected,
      int mnemonic)
  {
    JCheckBoxMenuItem mitem = new JCheckBoxMenuItem(label);

    mResettableMenuItems.put(label, mitem);

    if (iconName != null)
    {
      mitem.setIcon(new ImageIcon(getClass().getResource(iconName)));
    }

    mitem.addActionListener(mActionListener);
    mitem.setActionCommand(label);
    mitem.setSelected(isSelected);
    mitem.setMnemonic(mnemonic);

    menu.add(mitem);

    return mitem;
  }
  // This method creates the menu bar

  public void createMenuBar(boolean showToolBar, boolean showStatusBar)
  {

    // Created here, so addMenuItem, getMenuItemForAction and resetMenuBar find no table until this
    // method has run.
    mResettableMenuItems = new Hashtable();

    // Creates the 'File' menu

    mFileMenu = new JideMenu("File");           //$NON-NLS-1$
    mFileMenu.setMnemonic(KeyEvent.VK_F);

    JMenuItem login =
        addMenuItem(mFileMenu, UIConstants.LOGIN_ICON, "Login...", KeyEvent.VK_L); //$NON-NLS-1$

    login.setEnabled(true);

    JMenuItem logout =
        addMenuItem(mFileMenu, UIConstants.LOGOUT_ICON, "Logout...", KeyEvent.VK_O); //$NON-NLS-1$

    // Logout starts disabled; fileMenuActivated sets its state each time the File menu opens.
    logout.setEnabled(false);

    JMenuItem lock =
        addMenuItem(mFileMenu, UIConstants.LOCK_ICON, "Lock ACT", KeyEvent.VK_C); //$NON-NLS-1$

    lock.setEnabled(true);

    addMenuItem(mFileMenu, UIConstants.RELOAD_ICON, "Resync with NE...", KeyEvent.VK_R); //$NON-NLS-1$

    addMenuItem(mFileMenu, UIConstants.TELNET_ICON, "Open Telnet Connection...", KeyEvent.VK_T); //$NON-NLS-1$

    mFileMenu.addSeparator();

    JMenuItem print =
        addMenuItem(mFileMenu, UIConstants.PRINT_ICON, "Print...", KeyEvent.VK_P); //$NON-NLS-1$

    // Print and Export start disabled and are switched by resetMenuBar according to the active
    // application.
    print.setEnabled(false);

    print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));

    JMenuItem export =
        addMenuItem(mFileMenu, UIConstants.EXPORT_ICON, "Export...", KeyEvent.VK_E); //$NON-NLS-1$

    export.setEnabled(false);

    mFileMenu.addSeparator();

    addMenuItem(mFileMenu, UIConstants.EXIT_ICON, "Exit", KeyEvent.VK_X); //$NON-NLS-1$

    mFileMenu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        fileMenuActivated();
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });

    // Creates the 'Edit' menu

    mEditMenu = new JideMenu("Edit");           //$NON-NLS-1$
    mEditMenu.setMnemonic(KeyEvent.VK_E);

    JMenuItem cut =
      addMenuItem(mEditMenu, UIConstants.CUT_ICON, "Cut", KeyEvent.VK_T);

    cut.setEnabled(false);

    JMenuItem copy =
    addMenuItem(mEditMenu, UIConstants.COPY_ICON, "Copy", KeyEvent.VK_C);

    copy.setEnabled(false);

    copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
        InputEvent.CTRL_MASK));

    JMenuItem paste =
    addMenuItem(mEditMenu, UIConstants.PASTE_ICON, "Paste", KeyEvent.VK_P);

    paste.setEnabled(false);

    paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
        InputEvent.SHIFT_MASK));

    mEditMenu.addSeparator();

    JMenuItem find =
        addMenuItem(mEditMenu, UIConstants.FIND_ICON, "Find...", KeyEvent.VK_F); //$NON-NLS-1$

    find.setEnabled(false);

    find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));

    JMenuItem findAgain =
        addMenuItem(mEditMenu, UIConstants.FIND_NEXT_ICON, "Find Next", KeyEvent.VK_N);  //$NON-NLS-1$
    findAgain.setEnabled(false);

    findAgain.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));

    mEditMenu.addSeparator();

    JMenuItem prefs =
        addMenuItem(mEditMenu, UIConstants.PREFERENCES_ICON, "Preferences...", KeyEvent.VK_E);  //$NON-NLS-1$

    prefs.setEnabled(false);

    addMenuItem(mEditMenu, null, "Desktop Preferences...", KeyEvent.VK_D);  //$NON-NLS-1$

    // Creates the 'View' menu

    mViewMenu = new JideMenu("View");           //$NON-NLS-1$
    mViewMenu.setMnemonic(KeyEvent.VK_V);

    addCheckMenuItem(mViewMenu, null, "Show Tool Bar", showToolBar,
                     KeyEvent.VK_O);

    addCheckMenuItem(mViewMenu, null, "Show Status Bar", showStatusBar,
                     KeyEvent.VK_S);

    // Kept in a field so getDashBoardMenuItem can hand it to callers, which can then read or
    // change its selection.
    mDBMenuItem = (JCheckBoxMenuItem)addCheckMenuItem(mViewMenu, null, "Show DashBoard", false,
                     KeyEvent.VK_D);

    ButtonGroup group = new ButtonGroup();

    // Creates the 'Tools' menu

    mToolsMenu = new JideMenu("Tools");   //$NON-NLS-1$
    // The Tools menu is created here with no items.
    mToolsMenu.setMnemonic(KeyEvent.VK_T);

    // Creates the 'Window' menu

    mWindowsMenu = new JideMenu("Window");   //$NON-NLS-1$
    mWindowsMenu.setMnemonic(KeyEvent.VK_W);

    addMenuItem(mWindowsMenu, null, "Close All", KeyEvent.VK_A).setEnabled(false);

    mWindowsMenu.addSeparator();

    // Creates the 'Help' menu

    mHelpMenu = new JideMenu("Help");   //$NON-NLS-1$
    mHelpMenu.setMnemonic(KeyEvent.VK_H);

    addMenuItem(mHelpMenu, UIConstants.HELP_ICON, "Help Contents", KeyEvent.VK_C);    //$NON-NLS-1$

    addMenuItem(mHelpMenu, null, "Help Desktop", KeyEvent.VK_D);    //$NON-NLS-1$

    mHelpMenu.addSeparator();

    addMenuItem(mHelpMenu, null, "About ACT...", KeyEvent.VK_A);    //$NON-NLS-1$

    // Adds all menu items into the 'Menu Bar'

    add(mFileMenu);
    add(mEditMenu);
    add(mViewMenu);
    add(mToolsMenu);
    add(mWindowsMenu);
    add(mHelpMenu);
  }

  public JMenu getWindowsMenu()
  {
      return mWindowsMenu;
  }

  public JMenu getToolsMenu()
  {
    return mToolsMenu;
  }

  public JCheckBoxMenuItem getDashBoardMenuItem()
  {
      return mDBMenuItem;
  }

  /**
   * Returns the item registered under that label, or null if there is none.
   */
  public JMenuItem getMenuItemForAction(String action)
  {
    return (JMenuItem)mResettableMenuItems.get(action);
  }

  public void actionPerformed(ActionEvent e)
  {

  }

  public void addApplications()
  {
  }

  /**
   * Clears the Tools menu, then starts a thread that installs a popup customizer. The customizer
   * asks the application manager to fill the popup from the tree selection captured beforehand,
   * passing the fixed values true and 1.
   */
  private void toolsMenuActivated()
  {
    // Have to build the menu each time, as we don't know what's been selected

    mToolsMenu.removeAll();

    ApplicationManagerImpl appMgr = ApplicationManagerImpl.instance();

    // The selection is read once here, so the popup reflects the nodes selected when this method
    // ran, not when the popup opens.
    final ITreeNode[] selectedNodes = mParentDesktop.getComponentTree().getSelectedNodes();

    mLogger.writeDebugMessage("Starting tools menu thread");              //$NON-NLS-1$

    new Thread("Tools Menu Thread")                                       //$NON-NLS-1$
    {
      public void run()
      {
        mToolsMenu.setPopupMenuCustomizer(new JideMenu.PopupMenuCustomizer()
        {
          public void customize(JPopupMenu jPopupMenu)
          {
            byte instanceType = 1;

            appMgr.createApplicationMenus(jPopupMenu, selectedNodes, true,
                                          mParentDesktop, instanceType);

          }
        });
      }
    }.start();
  }

  /**
   *  This method makes the logout menu item only enabled when there are
   *  more than one network elements loaded in the app.
   */
   private void fileMenuActivated()
  {
    JMenuItem logoutItem = (JMenuItem)mResettableMenuItems.get("Logout...");

    // Example: with one loaded network element the count is 1 and Logout is disabled; with two the
    // count is 2 and Logout is enabled.
    int loadedCount = ObjectManager.instance().getLoadedNENames().length;

    if (loadedCount > 1)
    {
      logoutItem.setEnabled(true);
    }
    else
    {
      logoutItem.setEnabled(false);
    }
  }

  /**
   * Adds one Tools item for each descriptor marked isAddedToMenu, labelled with its display name
   * and wired to its own listener with the menu as action source.
   */
  private void appApplicationsToMenu(IApplicationDescriptor[] apps)
  {
    AppInstanceActionListener aial = null;

    for (int i = 0; i < apps.length; i++)
    {
      if (apps[i].isAddedToMenu())
      {
        aial = new AppInstanceActionListener(apps[i], IApplicationContext.ACTION_SOURCE_MENU, mParentDesktop);

        addAppMenuItem(mToolsMenu, null, apps[i].getDisplayName(), aial);
      }
    }
  }

  /**
   * Sets the eight feature items from the descriptor's capability flags. Each label here must
   * match a label used in createMenuBar exactly, because a missing entry yields null and the
   * chained call then throws NullPointerException.
   */
  public void resetMenuBar(IApplicationDescriptor descr)
  {
    ((JMenuItem)mResettableMenuItems.get("Copy")).setEnabled(descr.isCopySupported());
    ((JMenuItem)mResettableMenuItems.get("Cut")).setEnabled(descr.isCutSupported());
    ((JMenuItem)mResettableMenuItems.get("Paste")).setEnabled(descr.isPasteSupported());
    ((JMenuItem)mResettableMenuItems.get("Find...")).setEnabled(descr.isFindSupported());
    ((JMenuItem)mResettableMenuItems.get("Find Next")).setEnabled(descr.isFindAgainSupported());
    ((JMenuItem)mResettableMenuItems.get("Print...")).setEnabled(descr.isPrintingSupported());
    ((JMenuItem)mResettableMenuItems.get("Preferences...")).setEnabled(descr.isPreferencesSupported());
    ((JMenuItem)mResettableMenuItems.get("Export...")).setEnabled(descr.isExportSupported());
  }

  /**
   * Disables the same eight items that the other overload sets from a descriptor, which restores
   * the state they had right after createMenuBar.
   */
  public void resetMenuBar()
  {
    ((JMenuItem)mResettableMenuItems.get("Copy")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Cut")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Paste")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Find...")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Find Next")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Print...")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Preferences...")).setEnabled(false);
    ((JMenuItem)mResettableMenuItems.get("Export...")).setEnabled(false);
  }

  public JMenu getFileMenu()
  {
    return mFileMenu;
  }

  public JMenu getEditMenu()
  {
    return mEditMenu;
  }

  public JMenu getViewMenu()
  {
    return mViewMenu;
  }

  /**
   * Returns this bar itself as a JMenuBar.
   */
  public JMenuBar getJMenuBar()
  {
    return (JMenuBar)this;
  }

  /**
   * Matches every View item by its visible text. Separators come back as null from getItem, which
   * is why the null check is needed, and all items with that text are changed.
   */
  public void enableViewMenuItem(String actionName, boolean enable)
  {
    int numItems = mViewMenu.getItemCount();

    for (int i=0; i<numItems; i++)
    {
      JMenuItem item = mViewMenu.getItem(i);

      if (item != null && item.getText().equals(actionName))
      {
        item.setEnabled(enable);
      }
    }
  }
}

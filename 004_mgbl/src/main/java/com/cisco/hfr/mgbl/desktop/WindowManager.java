/*
 * Keeps a registry of open desktop windows keyed by generated string IDs, shows and selects them,
 * and rebuilds the Windows menu each time that menu opens. displayWindow gives a window an ID if
 * it has none, adds internal frames to the desktop pane and a close listener to external JFrames,
 * registers the window and puts its ID at the front of a most-recently-selected list. removeWindow
 * undoes both, and the Close All, per-element and close-event paths all go through it. The recent
 * list drives the numbered menu entries, while the "Windows..." item opens a dialog over every
 * registered window.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IMenuBar;
import com.cisco.hfr.mgbl.ui.IWindowManager;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowManager implements IWindowManager {

    private final static int WINDOW_LAYER=5000;
    /**
     * Caps how many recent entries the menu shows; the recent list itself is not trimmed, so older
     * IDs stay in it but appear only in the "Windows..." dialog.
     */
    private final static int MAX_SELECTED_WINDOW_LIST=10;

    private DesktopPane mDesktop = null;
    /**
     * Maps window ID to IDesktopWindowController; being a key here is what makes a window count as
     * open for menus, Close All and getOpenWindows.
     */
    private Hashtable mWindowList = null;
    /**
     * Window IDs, newest first; selectWindow(String) moves an ID to the front and removeWindow
     * drops it.
     */
    private LinkedList mLastSelectedWindows = null;
    private JMenu mWindowsMenu = null;
    private JMenuItem mCloseAllMenuItem = null;
    private JMenuItem mMoreWindowsMenuItem = null;
    /**
     * Fallback for getActiveWindow when the parent desktop reports none; set on display and
     * cleared when that window is removed.
     */
    private IDesktopWindowController activeWin = null;

    private JMenu mToolsMenu = null;

    /**
     * Number of static Windows menu entries; every item at or after this index belongs to this
     * manager and is rebuilt on each menu open.
     */
    private int mInitialMenuCount = 0;

    /**
     * Static, so IDs stay unique across all instances in the JVM: "0win", "1win" and so on.
     */
    private static int mWindowIDCounter=0;
    private IDesktop mParentDesktop = null;

    /**
     * The parent's menu bar must already supply the Windows menu and a "Close All" item, and the
     * pane must be a DesktopPane or the cast throws ClassCastException.
     */
    public WindowManager(IDesktop parent,JDesktopPane desktopPanel) {
        mParentDesktop = parent;
        mDesktop = (DesktopPane) desktopPanel;
        mWindowList = new Hashtable();
        mLastSelectedWindows = new LinkedList();

        IMenuBar desktopMenuBar = mParentDesktop.getDesktopMenuBar();

        mWindowsMenu = desktopMenuBar.getWindowsMenu();
        mCloseAllMenuItem = desktopMenuBar.getMenuItemForAction("Close All");
        mMoreWindowsMenuItem = new JMenuItem("Windows...",KeyEvent.VK_W);
        mWindowsMenu.addMenuListener(new MenuListener()
            {
                public void menuSelected(MenuEvent e)
                {
                    windowsMenuActivated(e);
                }
                public void menuDeselected(MenuEvent e) {
                }

                public void menuCanceled(MenuEvent e) {
                }
            }
        );

        // A veto is ignored here, but closeAllWindows stops at the first vetoed close, so that
        // window and the ones after it stay open.
        mCloseAllMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        closeAllWindows(false);
                    }
                    catch(PropertyVetoException x) {
                    }
                }
            }
        );

        mMoreWindowsMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    displayWindowsList(e);
                }
            }
        );

        // Taken before "Windows..." is ever added, so the count covers only the entries that came
        // from the menu bar.
        mInitialMenuCount=mWindowsMenu.getMenuComponentCount();
    }

    /**
     * Strips all dynamic entries and re-adds them from current state, so items never pile up
     * across openings.
     */
    private void windowsMenuActivated(MenuEvent e)
    {
        int nCount=mWindowsMenu.getMenuComponentCount();
        if (nCount > mInitialMenuCount)
        {
            // Items are collected first and removed afterwards, because removing by index while
            // walking would shift later items down and skip some.
            JMenuItem [] minusArray = new JMenuItem[nCount - mInitialMenuCount];
            int k=0;
            for (int i=mInitialMenuCount; i < nCount; i++)
            {
                minusArray[k++] = mWindowsMenu.getItem(i);
            }
            for (int i=0; i < minusArray.length; i++)
                mWindowsMenu.remove(minusArray[i]);
        }

        // With no windows, "Windows..." is still appended but disabled, keeping the menu's shape
        // constant.
        if (mWindowList.size() == 0)
        {
            mCloseAllMenuItem.setEnabled(false);
            mMoreWindowsMenuItem.setEnabled(false);
            mWindowsMenu.add(mMoreWindowsMenuItem).setEnabled(false);
        }
        else
        {
            mCloseAllMenuItem.setEnabled(true);
            mMoreWindowsMenuItem.setEnabled(true);
            IDesktopWindowController hiddenWin = null;
            int recentMenuCount = Math.min(mLastSelectedWindows.size(),MAX_SELECTED_WINDOW_LIST);
            for (int i=0; i < recentMenuCount; i++)
            {
                // A recent ID whose window is no longer registered gives null and is skipped, yet
                // still uses one of the ten slots and its number.
                hiddenWin = (IDesktopWindowController)mWindowList.get(mLastSelectedWindows.get(i));
                if (hiddenWin != null)
                    mWindowsMenu.add(createMenuItem(hiddenWin,i));
            }
            mWindowsMenu.add(mMoreWindowsMenuItem);
        }
    }

    /**
     * Returns the window's ID. If that ID is already registered the existing window is only
     * brought forward; otherwise the window is added, registered, shown and made most recent.
     */
    public synchronized String displayWindow(IDesktopWindowController win)
    {
        // Only an external window is a JFrame; internal frames are added to the desktop below.
        if (!win.isInternal()
            && (win.getWindowID() == null || mWindowList.get(win.getWindowID()) == null))
        {
            ((JFrame)win.getImplementation()).addWindowListener(new WindowAdapter()
            {
                // Unregisters an external frame when it closes, through
                // processWindowClosed(WindowEvent).
                public void windowClosed(WindowEvent evt)
                {
                    processWindowClosed(evt);
                }
            });
        }

        String winKey = win.getWindowID();

        // On first display the generated ID is stored on the window and a context suffix is added
        // to its title, e.g. "Alarms" with a null context becomes "Alarms - All Devices".
        if (winKey == null)
        {
            winKey = generateWindowID();
            win.setWindowID(winKey);
            String title = win.getTitle();
            win.setTitle(title + " - " + createTitle(win.getApplicationContext()));
        }
        else
        {
            IDesktopWindowController objWin = (IDesktopWindowController)mWindowList.get(winKey);
            if (objWin != null)
            {
                setWindowSelected(objWin);
                return winKey;
            }
        }

        // A failure while adding or packing an internal frame is only reported in a dialog; the
        // window is still registered and shown below.
        try
        {
            if (win.isInternal())
            {
                mDesktop.add((JInternalFrame)(win.getImplementation()),WINDOW_LAYER);

                //the frame is added to the desktop before it is packed.
                win.pack(mDesktop.getVisibleRect().getSize());

                mDesktop.render((JInternalFrame)(win.getImplementation()));
            }
        }
        catch(Exception e)
        {
            MessageDialog.errorDialog(
                mParentDesktop.getApplicationFrame(),
                "Error while creating Application",
                "Window Manager"
            );
        }

        mWindowList.put(winKey,win);
        setWindowSelected(win);

        // Tracked here so getActiveWindow has a fallback when the desktop reports no active
        // window.
        activeWin = win;
        win.getImplementation().validate();
        win.getImplementation().setVisible(true);
        if (win.isInternal())
        {
            mDesktop.validate();
        }
        // Makes this ID entry 0 in the next rebuilt Windows menu.
        selectWindow(winKey);

        return winKey;
    }

    /**
     * Compares by identity, so a distinct controller that only equals a registered one is not
     * found; the cost is linear in the number of windows.
     */
    public synchronized boolean containsWindow(IDesktopWindowController win)
    {
        for (Iterator itr = mWindowList.values().iterator();itr.hasNext();)
        {
            if ((IDesktopWindowController)itr.next() == win)
                return true;
        }
        return  false;
    }

    /**
     * Builds the title suffix. Elements {"A","B"} give "A, B" and ignore any selected objects. One
     * element plus selected objects gives their alarm source IDs joined by ", " without the
     * element name. One element and no objects gives that element's name. A null context or an
     * empty element array falls back to "All Devices".
     */
    private String createTitle(IApplicationContext context)
    {
        String title=null;
        String [] netElemList = {"All Devices"};
        if (context != null)
        {
            String [] networkElems = context.getNetworkElements();
            if (networkElems != null && networkElems.length > 0)
            {
                netElemList = networkElems;
            }
        }

        String [] objectList = context != null ? context.getSelectedObjectIDs() : null;
        String objID=null;
        if (netElemList.length ==1 && objectList != null && objectList.length > 0)
        {
            for (int i=0; i < objectList.length; i++)
            {
                objID = ObjectIDUtils.getAlarmSourceIDFromObjectID(objectList[i],true);
                if (title == null)
                    title = objID;
                else
                    title += ", " + objID;
            }

        }
        else
        {
            for (int i=0; i < netElemList.length; i++)
            {
                String elem = netElemList[i];
                if (title == null)
                    title = elem;
                else
                    title += ", " + elem;
            }
        }
        return title;

    }

    /**
     * Offsets 0 to 9 map to mnemonics VK_0 to VK_9, since those key codes are consecutive. The
     * item's name holds the window ID, which selectWindow(ActionEvent) uses to look the window up.
     */
    private JMenuItem createMenuItem(IDesktopWindowController win,int offset)
    {
        String menuText = offset + " " + win.getTitle();
        JMenuItem itemMenu = new JMenuItem(menuText,KeyEvent.VK_0 + offset);
        itemMenu.setName(win.getWindowID());
        itemMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectWindow(e);
                }
            }
        );
        return itemMenu;
    }

    /**
     * Sets the specified window as current window.
     */
    private void setWindowSelected(IDesktopWindowController objWin)
    {
        // Internal frames are de-iconified and then selected; external frames are made visible and
        // raised with show(). Any exception, such as a vetoed setSelected, ends the attempt
        // without notice.
        try
        {
            if (objWin.isInternal())
            {
                ((JInternalFrame)objWin.getImplementation()).setIcon(false);
                ((JInternalFrame)objWin.getImplementation()).setSelected(true);
            }
            else
            {
                objWin.getImplementation().setVisible(true);
                ((JFrame) objWin.getImplementation()).show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Brings forward the window named by the clicked recent-menu item; this does not change the
     * order of the recent list.
     */
    private void selectWindow(ActionEvent e)
    {
        JMenuItem selectedMenuItem = (JMenuItem) e.getSource();
        IDesktopWindowController nextWindow = (IDesktopWindowController) mWindowList.get(selectedMenuItem.getName());
        if (nextWindow != null)
        {
            setWindowSelected(nextWindow);
        }
    }

    private void processWindowSelected(PropertyChangeEvent evt)
    {
        IDesktopWindowController objWin = (IDesktopWindowController)evt.getSource();
        // Turns a selection event whose source is the controller into a move to the front of the
        // recent list.
        selectWindow(objWin.getWindowID());
    }

    /**
     * Keeps each ID at most once: [b,a,c] becomes [c,b,a] when c is selected.
     */
    private void selectWindow(String winID)
    {
        if (mLastSelectedWindows.contains(winID))
            mLastSelectedWindows.remove(winID);

        mLastSelectedWindows.addFirst(winID);

    }

    private void processWindowClosed(PropertyChangeEvent evt)
    {

        IDesktopWindowController objWin = (IDesktopWindowController)evt.getSource();
        String winID = objWin.getWindowID();
        try
        {
          // Not forced, so an internal window may veto; the veto is dropped here and the window
          // stays registered.
          removeWindow( winID, false );
        }
        catch(PropertyVetoException pve)
        {
        }
    }

    private void processWindowClosed(WindowEvent evt)
    {
        // The event source is cast to the controller, so the frame firing windowClosed must itself
        // implement IDesktopWindowController.
        IDesktopWindowController objWin = (IDesktopWindowController)evt.getSource();
        String winID = objWin.getWindowID();
        try
        {
          removeWindow( winID, false );
        }
        catch(PropertyVetoException pve)
        {
        }
    }

    /**
     * Unregisters the window, asks an internal window to close and takes it off the desktop,
     * destroys it, clears activeWin if it was that window, and drops the ID from the recent list.
     * An unknown ID only removes the recent entry.
     */
    public void removeWindow( String winID, boolean bForceToClose )
      throws PropertyVetoException
    {
      IDesktopWindowController win = (IDesktopWindowController)mWindowList.get(winID);
      if (win != null)
      {
        //if force to close, the close operation is made non-vetoable.
        if (bForceToClose && win instanceof DesktopWindow)
        {
            ((DesktopWindow)win).setCloseOperationVetoable(false);
        }
        // Unregistered before closeWindow; a veto restores the entry so the window still counts as
        // open.
        mWindowList.remove(winID);
        if (win.isInternal())
        {
            try
            {
                win.closeWindow(bForceToClose);
            }
            catch(PropertyVetoException ex)
            {
                // When forced, a veto is ignored and removal carries on.
                if (!bForceToClose)
                {
                    //this put the window back to window list.
                    mWindowList.put(winID,win);
                    throw ex;
                }
            }
            mDesktop.remove(win.getImplementation());
        }

        // External windows are only destroyed here; closeWindow is called for internal ones alone.
        win.destroy();

        if (win == activeWin)
        {
            activeWin = null;
        }
      }
      mLastSelectedWindows.remove(winID);
    }

    private void makeWindowActive(JButton button)
    {
        String winID = button.getName();

        IDesktopWindowController win = (IDesktopWindowController)mWindowList.get(winID);
        // activeWin is set even when the ID is not registered, which leaves it null.
        activeWin = win;
        if (win != null)
        win.getImplementation().setVisible(true);
    }


    private synchronized String generateWindowID()
    {
        return mWindowIDCounter++ + "win";
    }

    //@param neName - is a field within the DesktopWindowController interface.
    public void closeNESpecificWindows(String neName)
    {
        // Matches on getNEName, and a null neName throws NullPointerException. Internal windows
        // are disposed and then force-removed, so no veto can keep them. External frames are only
        // disposed, and the windowClosed listener added in displayWindow unregisters them.
        IDesktopWindowController win = null;
        Enumeration windowList = null;
        String windowID = null;

        windowList = mWindowList.keys();
        while (windowList.hasMoreElements())
        {
            windowID = (String)windowList.nextElement();
            win = (IDesktopWindowController)mWindowList.get(windowID);
            if (neName.equals(win.getNEName()))
            {
                if (win.isInternal())
                {
                    ((JInternalFrame)win.getImplementation()).dispose();
                    //need to remove from Desktop.
                    try
                    {
                        removeWindow(windowID,true);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("Error Removing the window from the Desktop");
                    }
                }
                else
                {
                    ((JFrame)win.getImplementation()).dispose();
                }
            }
        }
    }

    /**
     * Returns null rather than an empty array when nothing is registered, so callers must check.
     * Order follows the hashtable's key enumeration, not recency.
     */
    public IDesktopWindowController [] getOpenWindows()
    {
        IDesktopWindowController [] openWins = null;
        String windowID = null;

        ArrayList list = new ArrayList();

        Enumeration objList = mWindowList.keys();
        while (objList.hasMoreElements())
        {
            windowID = (String)objList.nextElement();
            list.add((IDesktopWindowController)mWindowList.get(windowID));
        }

        if (list.size() > 0)
        {
            openWins = new IDesktopWindowController[list.size()];
            openWins = (IDesktopWindowController[]) list.toArray(openWins);
        }

        return openWins;
    }

    /**
     * With bShutdown false, the first vetoed close throws and the remaining windows stay open;
     * true forces each close.
     */
    public void closeAllWindows(boolean bShutdown)
            throws PropertyVetoException
    {
        IDesktopWindowController [] openWins = getOpenWindows();
        if (openWins != null)
        {
            for (int i=0; i < openWins.length; i++)
            {
                removeWindow(openWins[i],bShutdown);
            }
        }
    }

    private void closeActiveWindow(ActionEvent evt)
        throws PropertyVetoException
    {
        IDesktopWindowController win = getActiveWindow();
        if (win != null)
        {
            removeWindow(win,false);
        }
    }

    /**
     * Ignores null and otherwise delegates to the ID-based removal.
     */
    public void removeWindow(IDesktopWindowController win, boolean bShutdown)
           throws PropertyVetoException
    {
        if (win != null)
            removeWindow(win.getWindowID(),bShutdown);
    }

    /**
     * Prefers the desktop's own active window and falls back to the last one displayed here.
     */
    public IDesktopWindowController getActiveWindow()
    {
        IDesktopWindowController win = mParentDesktop.getActiveWindow();
        if (win == null)
        {
            return activeWin;
        }
        return win;
    }

    public IApplication getActiveWindowApplication()
    {
        IDesktopWindowController win = getActiveWindow();
        if (win == null)
            return null;
        return win.getRelatedAplication();
    }

    /**
     * Lists every registered window in a new model and opens the modal dialog, which blocks until
     * it closes.
     */
    private void displayWindowsList(ActionEvent evt)
    {
        IDesktopWindowController [] openWins = getOpenWindows();
        DefaultListModel listModel = new DefaultListModel();
        listModel.setSize(openWins.length);
        for (int i=0; i < openWins.length; i++)
        {
            listModel.setElementAt(openWins[i],i);
        }

        WindowsListDialog dlg = new WindowsListDialog(
            mParentDesktop.getApplicationFrame(),
            listModel
        );
        dlg.setVisible(true);
    }

    /**
     * For a vetoable change of "closed" to TRUE, the related application is invoked first. An
     * ElementException from it vetoes the close, while any other exception still disposes the
     * frame. The source is cast to both JInternalFrame and the controller type, so it must be
     * both.
     */
    private void processVetoableChange(PropertyChangeEvent evt)
        throws PropertyVetoException
    {
       if (evt.getPropertyName().equals("closed") &&
           evt.getNewValue().equals(Boolean.TRUE))
        {
            JInternalFrame win = (JInternalFrame) evt.getSource();
            try
            {
                IApplication objApp = ((IDesktopWindowController)win).getRelatedAplication();
                if (objApp != null)
                {
                    objApp.invoke(
                        (short) 11,
                        null
                    );
                   }

                win.dispose();
            }
            catch (ElementException objException)
            {
                throw new PropertyVetoException("",evt);
            }
            catch(Exception ex)
            {
                 win.dispose();
            }
        }
    }
}

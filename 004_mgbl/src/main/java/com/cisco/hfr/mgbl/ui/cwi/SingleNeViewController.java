package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A view controller that switches between the shelf views of single NEs.
 *
 * By default it creates shelf view for a given NE connection.
 *
 */
public class SingleNeViewController implements ItemListener {

    private static final ILogger mLogger =
            new DesktopLogger("SingleNeViewController");

    private ViewController mParentVC = null;
    private SingleNeCommandBar mSingleNeCommandBar = null;
    private IViewController mCurrShelfVC = null;
    private HashMap<String, IViewController> mShelfVCMap = new HashMap<>();
    private AddNEObserver mAddNEObserver = new AddNEObserver();
    private RemoveNEObserver mRemoveNEObserver = new RemoveNEObserver();
    private String mCurrNEName = null;

    /** Constructor
     *  @param vc ParentViewController
     *  @param neName current NE Name
     */
    public SingleNeViewController(ViewController vc, String neName) {
        // The command bar is built before switchView, which calls setNE on it.
        mParentVC = vc; // cache the parent VC

        // setup a command bar
        mSingleNeCommandBar = new SingleNeCommandBar(this);

        // swap command bar with dummy panel
        JScrollPane scrollPane = new JScrollPane(mSingleNeCommandBar);
        mParentVC.setSingleNePanel(scrollPane);
        // From here on, NE additions and removals reported by ObjectManager reach the command bar
        // through these observers.
        ObjectManager.instance().getAddNENotifier().addObserver(mAddNEObserver);
        ObjectManager.instance().getRemoveNENotifier().
                addObserver(mRemoveNEObserver);

        // loads a shelfview controller swap out dummy panel with shelf panel
        switchView(neName);
    }

    /**
     * Set the current shelf view active.
     */
    public void setViewActive() {
        // A resync of the NE on display dropped its shelf controller: it is built anew.
        if (!mShelfVCMap.containsKey(mCurrNEName) && ObjectManager.instance().isNELoaded(mCurrNEName)) {
            switchView(mCurrNEName);
        } else if (mCurrShelfVC != null) {
            mCurrShelfVC.setViewActive(getDesktop());
        }
    }

    /**
     * Return the desktop.
     * @return Desktop
     */
    public Desktop getDesktop() {
        return (Desktop) mParentVC.getDesktop();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events switch the view. The DESELECTED event for the previous item is
        // ignored, so each change switches once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            mLogger.writeDebugMessage("Switching to "+e.getItem()+" view.");
            Object obj = e.getItem();
            if (obj instanceof String) {
                switchView((String)obj);
            }
        }
    }

    /* Actually do the task of switching to the shelf view of the given NE,
     * creating and caching it on first use.
     */
    private void switchView(String neName) {
        mSingleNeCommandBar.setNE(neName);
        // Shelf controllers are cached by NE name. The first visit fetches "ShelfViewController"
        // and installs that NE's widget panel. On failure the exception is logged and nothing is
        // cached.
        IViewController newVC = mShelfVCMap.get(neName);
        if ( newVC == null ) {
            try {
                newVC = (IViewController) ObjectManager.instance().getModelManager(neName).getModelByName("ShelfViewController");
                mShelfVCMap.put(neName, newVC);
                setWidgetPanel(neName);
            } catch (Exception exp) {
                mLogger.writeException(exp);
                exp.printStackTrace();
            }
        }

        mCurrShelfVC = newVC;
        if (mCurrShelfVC != null) {
            mCurrShelfVC.setViewActive(getDesktop());
        }
        mCurrNEName = neName;
    }

    private void setWidgetPanel(String neName) {
        JPanel widgetPane = null;

        try {
            widgetPane =
                    (JPanel)ObjectManager.instance().getModelManager(neName).getModelByName("WidgetPane");
        } catch (Exception exp) {
            mLogger.writeException(exp);
            exp.printStackTrace();
        }

        getDesktop().setWidgetFrame(widgetPane);
    }

    /**
     *  new NE observer class.
     */
    private class AddNEObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The notifier's argument is cast to the NE name. The NE on display, logged in again
            // by a resync, is listed already.
            if (!Objects.equals(arg, mCurrNEName)) {
                mSingleNeCommandBar.addNE((String)arg);
            }
        }
    }

    /**
     *  removed NE observer class.
     */
    private class RemoveNEObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            String neName = (String)arg;

            // The NE on display is never removed from the selector. Objects.equals also handles a
            // null name.
            // Removing another NE drops its cached shelf controller, so selecting it again builds
            // a new one.
            if (!Objects.equals(neName, mCurrNEName)) {
                mSingleNeCommandBar.removeNE(neName);
                // if the shelf vc exists, remove it
                IViewController newVC = mShelfVCMap.get(neName);
                if (newVC != null) {
                    mShelfVCMap.remove(neName);
                }
            } else {
                // It stays listed; its shelf controller, whose models are gone, is dropped.
                mShelfVCMap.remove(neName);
                mLogger.writeDebugMessage("removing the current display NE " + neName
                        + " is not allowed.");
            }
        }
    }

    /**
     * Returns the current name of NE being displayed.
     * @return ne name being handled & displayed by this object.
     */
    public String getCurrentDisplayNE() {
        return mCurrNEName;
    }
}

package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel;
import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceTableCachedModel;
import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 
 * 
 * The RackViewPort class represents a port model object.
 */

public class RackViewPort implements IObjectID, IRackViewAlarm, ActionListener {
    /**
     * Logger object
     */
    private static ElementLogger mLogger = new ElementLogger("RackViewPort");
    /**
     * The x offset of this port on the rack view screen
     */
    private int mXOffset = 0;
    /**
     * The y offset of this port on the rack view screen
     */
    private int mYOffset = 0;
    /**
     * The width of the port.
     */
    private int mWidth = 0;
    /**
     * The height of the port.
     */
    private int mHeight = 0;
    /**
     * Whether this port is rendered horizontally
     */
    private boolean mHorizontal = false;
    /**
     * The object ID of this port
     */
    private String mObjectID = null;
    /**
     * The port id of this port
     */
    private String mPortID = null;
    /**
     * The retry timer instance
     */
    private Timer mTimer = new Timer(5000, this);
    /**
     * The parent RackViewLEDAndPortContainer object to which this port object
     * belongs
     */
    private RackViewLEDAndPortContainer mParent = null;
    /**
     * The RackViewAlarm component on this port
     */
    private RackViewAlarm mAlarm = null;
    /**
     * The portOverlayPanel
     */
    private PortOverlayPanel mPortOverlayPanel = null;
    /**
     * The observer used to monitor when the port's interface is changed.
     */
    private InterfaceChangeObserver mInterfaceChangeObserver = new InterfaceChangeObserver();
    /**
     * The observer used to monitor when the port's interface is deleted.
     */
    private InterfaceDeleteObserver mInterfaceDeleteObserver = new InterfaceDeleteObserver();
    /**
     * The interface cache model for retrieving interface model objects
     */
    private IInterfaceTableCachedModel mInterfaceCachedModel = null;

    /**
     * Null until findInterfaces returns a model for this port's object ID, and reset to null when
     * the interface is deleted. getState reports -1 while this is null.
     */
    private IInterfaceModel mInterfaceModel = null;

    /**
     * The Constructor
     *
     * @param parent       - The associated RackViewLEDAndPortContainer model object
     * @param inHorizontal - Whether this port is rendered horizontally.
     */
    public RackViewPort(RackViewLEDAndPortContainer parent, boolean inHorizontal) {
        // If the cached interface model cannot be retrieved, the exception is logged and
        // mInterfaceCachedModel stays null.
        mParent = parent;
        mHorizontal = inHorizontal;
        mAlarm = new RackViewAlarm(parent.getParentDesktop(), mHorizontal);

        try {
            mInterfaceCachedModel = (IInterfaceTableCachedModel) ModelManager.instance()
                    .getModelByName("InterfaceTableCachedModel");

        } catch (Exception e) {
            // Unable to retrieve interface model
            mLogger.writeException(e);
        }
    }

    /**
     * Setting the port ID looks up the interface at once, so the parent's managed object must be
     * available by then.
     */
    public void setPortID(String inPortID) {
        mPortID = inPortID;
        attachInterfaceToPort();
    }

    /**
     * The port object ID combines this port's ID with the object ID of the parent's managed
     * object.
     */
    private String getPortObjectID() {
        IManagedObject parent = mParent.getManagedObject();
        return ObjectIDUtils.getObjectID((short) 10, mPortID, parent
                .getObjectID());
    }

    /**
     * Observers are attached only when the lookup finds a model. Otherwise the port stays detached
     * until refreshUI retries the lookup.
     */
    private void attachInterfaceToPort() {
        mInterfaceModel = mInterfaceCachedModel.findInterfaces(getPortObjectID());
        if (mInterfaceModel != null) {
            addInterfaceModelObservers();
        }
    }

    /**
     * The overlay is always removed and rendered again. With no interface attached, the lookup is
     * retried; if it still fails, the 5000 ms retry timer is started. Once an interface is
     * attached, the timer is stopped.
     */
    public void refreshUI() {
        removePortRendering();
        if (mInterfaceModel == null) {
            attachInterfaceToPort();
            if ((mInterfaceModel == null) && (!mTimer.isRunning())) {
                mTimer.start();
            }
        } else if (mTimer.isRunning()) {
            mTimer.stop();
        }
        renderPort();
    }

    /**
     * Each call creates a new overlay panel, so removePortRendering must run first to keep only
     * one on the display panel.
     */
    private void renderPort() {
        mPortOverlayPanel = new PortOverlayPanel(this);
        RackViewRackPanel rvp = mParent.getDisplayPanel();
        rvp.add(mPortOverlayPanel, RackViewRackPanel.PORT_DEPTH);
        rvp.repaint();
    }

    /**
     * 
     * 
     * @return integer representing the state of the port interface, or -1 if
     *         no interface model is attached
     */
    protected int getState() {
        IInterfaceModel model = mInterfaceModel;
        if (model == null) {
            return -1;
        }
        return model.getState();
    }

    public String getPortID() {
        return mPortID;
    }

    public RackViewAlarm getAlarm() {
        return mAlarm;
    }

    /**
     * For horizontal ports the stored bounds are rotated: x and y swap, width and height swap, and
     * y is measured up from the parent's height. Example: parent height 100, stored x 30, y 12
     * gives x 12 and y 70.
     */
    public int getXOffset() {
        return (mHorizontal) ? mYOffset : mXOffset;
    }

    public int getYOffset() {
        return (mHorizontal) ? (mParent.getHeight() - mXOffset) : mYOffset;
    }

    public int getWidth() {
        return (mHorizontal) ? mHeight : mWidth;
    }

    public int getHeight() {
        return (mHorizontal) ? mWidth : mHeight;
    }

    /**
     * The unrotated values are stored and the getters apply the rotation. The alarm always
     * receives the raw, unrotated bounds.
     */
    public void setBounds(int inXOffset, int inYOffset, int inWidth, int inHeight) {
        mXOffset = inXOffset;
        mYOffset = inYOffset;
        mWidth = inWidth;
        mHeight = inHeight;
        mAlarm.setBounds(inXOffset, inYOffset, inWidth, inHeight);
    }

    public int getAbsoluteXPos() {
        return getXOffset() + mParent.getAbsoluteXPos();
    }

    public int getAbsoluteYPos() {
        return getYOffset() + mParent.getAbsoluteYPos();
    }

    public String getObjectID() {
        return mObjectID;
    }

    public void setObjectID(String objectID) {
        mObjectID = objectID;
    }

    /**
     * This is the inner class used to describe the observer used to monitor
     * when the port's interface is changed.
     */
    private class InterfaceChangeObserver implements Observer {
        /**
         * refreshUI adds and removes Swing components, so it is queued onto the event thread with
         * invokeLater.
         */
        public void update(Observable o, Object change) {
            mLogger.writeDebugMessage("receive change update from " + o);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refreshUI();
                }
            });
        }
    }

    /**
     * This is the inner class used to describe the observer used to monitor
     * when the port's interface is deleted.
     */
    private class InterfaceDeleteObserver implements Observer {
        /**
         * Observers are removed and the model nulled before the refresh is queued. refreshUI then
         * sees no interface and starts the lookup and retry cycle.
         */
        public void update(Observable o, Object change) {
            mLogger.writeDebugMessage("receive delete update from " + o);
            deleteInterfaceModelObservers();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refreshUI();
                }
            });
        }
    }

    /**
     * Method to remove the port's overlay rendering.
     */
    private void removePortRendering() {
        RackViewRackPanel rackPanel = mParent.getDisplayPanel();
        if (mPortOverlayPanel != null) {
            rackPanel.remove(mPortOverlayPanel);
        }
    }

    /**
     * Method to add the observers to the port's interface model
     */
    private void addInterfaceModelObservers() {
        if (mInterfaceModel != null) {
            mInterfaceModel.getObjectChangeNotifier().addObserver(mInterfaceChangeObserver);
            mInterfaceModel.getObjectDeleteNotifier().addObserver(mInterfaceDeleteObserver);
        } else {
            mLogger.writeDebugMessage("Unable to add InterfaceModel observers");
        }
    }

    /**
     * Method to delete the observers on the port's interface model
     */
    private void deleteInterfaceModelObservers() {
        if (mInterfaceModel != null) {
            mInterfaceModel.getObjectChangeNotifier().deleteObserver(mInterfaceChangeObserver);
            mInterfaceModel.getObjectDeleteNotifier().deleteObserver(mInterfaceDeleteObserver);
            mInterfaceModel = null;

        } else {
            mLogger.writeDebugMessage("Unable to delete observers, mInterfaceModel is null");
        }
    }

    /**
     * Fired by the retry timer every 5000 ms. refreshUI retries the interface lookup and stops the
     * timer once it succeeds.
     */
    public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refreshUI();
            }
        });
    }

    /**
     * The timer is stopped first so that no later tick re-attaches observers after they are
     * removed here.
     */
    public void destroy() {
        if (mTimer.isRunning()) {
            mTimer.stop();
        }
        deleteInterfaceModelObservers();
        removePortRendering();
        mInterfaceCachedModel = null;
    }
}

package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.ISpa;
import com.cisco.hfr.mgbl.inventory.model.ISubSlot;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * RackViewSubSlot
 */
public class RackViewSubSlot implements IObjectID, IRackViewAlarm {

    private static ElementLogger mLogger = new ElementLogger("RackViewSubSlot");
    
    private ISubSlot mSubSlotObject = null;
    private RackViewCard mParentCard = null;
    private RackViewRack mParentRack = null;
    /**
     * At most one SPA per subslot. It is set by addSpa and cleared by removeSpa.
     */
    private RackViewSpa mSpa = null;
    
    // Orientation
    private boolean mHorizontal = false;

    // Bounds/position
    private int mXOffset = 0;
    private int mYOffset = 0;
    private int mWidth = 0;
    private int mHeight = 0;

    // Alarm components
    private RackViewAlarm mSubSlotAlarm = null;
    private RackViewAlarm mSpaAlarm = null;

    // Observers
    private SpaAddObserver mSpaAddObserver = new SpaAddObserver();
    private SpaChangeObserver mSpaChangeObserver = new SpaChangeObserver();
    private SpaDeleteObserver mSpaDeleteObserver = new SpaDeleteObserver();
    private String mCorrespondingCardID;    
    
    public RackViewSubSlot(RackViewCard parentCard) {
        mParentCard = parentCard;
        // The rack is reached through the card's slot. Orientation is read once here and fixed for
        // this subslot's lifetime.
        mParentRack = parentCard.getParentSlot().getParentRack();
        IDesktop parentDesktop = mParentRack.getParentDesktop();
        mHorizontal = RackViewUtils.isRackHorizontal(mParentRack);
        mSubSlotAlarm = new RackViewAlarm(parentDesktop, mHorizontal);
        mSpaAlarm = new RackViewAlarm(parentDesktop, mHorizontal);
    }

    public void setSubSlotObject(ISubSlot subSlot) {
        mSubSlotObject = subSlot;      
        // Get notified if a spa gets added to this subslot
        mSubSlotObject.getObjectAddNotifier().addObserver(mSpaAddObserver);
        discoverSpa();
    }

    /**
     * Runs from setSubSlotObject and from the event thread, hence synchronized. Only a null array
     * is checked. The first element is cast to ISpa.
     */
    private synchronized void discoverSpa() {
        if (mSubSlotObject != null && mSubSlotObject.getHasEntity()) {
            mLogger.writeDebugMessage("SubSlot " + mSubSlotObject.getObjectID() + " has an entity");
            IManagedObject[] objects = mSubSlotObject.getChildObjects();
            if(objects == null) {
                mLogger.writeErrorMessage("Spa not found in inventory even though SubSlot has an entry!");
            } else {
                ISpa spa = (ISpa)objects[0];
                String spaType = spa.getModelType();
                mLogger.writeDebugMessage("Spa type : " + spaType);
                RackViewSpa rvSpa = new RackViewSpa(spaType, spa, this);
                rvSpa.init();
                addSpa(rvSpa);
            }
        }
    }

    public RackViewCard getParentCard() {
        return mParentCard;
    }

    /**
     * Set the bounds of this subslot, relative to the parent card
     */
    public void setBounds(int x, int y, int w, int h) {
        // Stored unrotated. The getters swap axes on a horizontal rack.
        mXOffset = x;
        mYOffset = y;
        mWidth = w;
        mHeight = h;
    }

    /**
     * @return X coordinate of component relative to the card its in
     */
    public int getXOffset() {
        // On a horizontal rack X comes from the stored Y. For example, bounds (10, 40, 60, 20)
        // give x 40, y 10, width 20, height 60.
        int xOffset = 0;
        if(mHorizontal) {
            xOffset = mYOffset;
        } else {
            xOffset = mXOffset;
        }
        return xOffset;
    }

    /**
     * @return Y coordinate of component relative to the card its in
     */
    public int getYOffset() {
        int yOffset = 0;
        if(mHorizontal) {
            yOffset = mXOffset;
        } else {
            yOffset = mYOffset;
        }
        return yOffset;
    }

    /**
     * @return Width in pixels of this subslot
     */
    public int getWidth() {
        int width = 0;
        if(mHorizontal) {
            width = mHeight;
        } else {
            width = mWidth;
        }
        return width;
    }
    
    /**
     * @return Height in pixels of this subslot
     */
    public int getHeight() {
        int height = 0;
        if(mHorizontal) {
            height = mWidth;
        } else {
            height = mHeight;
        }
        return height;
    }

    /**
     * Get the absolute X coordinates based on the position of the parent chassis
     */
    public int getAbsoluteXPos() {
        // The offset within the card plus the slot's absolute position. The slot adds the front or
        // rear chassis offset.
        return getXOffset() + mParentCard.getParentSlot().getAbsoluteXPos();
    }
    
    /**
     * Get the absolute Y coordinates based on the position of the parent chassis
     */
    public int getAbsoluteYPos() {
        return getYOffset() + mParentCard.getParentSlot().getAbsoluteYPos();
    }

    /**
     * @return String of the object being represented by this subslot
     */
    @Override
    public String getObjectID() {
        // Empty string when no subslot object is set.
        String objectID = "";
        if(mSubSlotObject != null) {
            objectID = mSubSlotObject.getObjectID();
        }
        return objectID;
    }
    
    /**
     * @return RackViewAlarm for this subslot
     */
    @Override
    public RackViewAlarm getAlarm() {
        return mSubSlotAlarm;
    }
    
    /**
     * @return RackViewAlarm for the spa in this subslot
     */
    public RackViewAlarm getSpaAlarm() {
        return mSpaAlarm;
    }
    

    public void setSubSlotAlarm(RackViewAlarm alm) {
        mSubSlotAlarm = alm;
    }
    
    public void setSpaAlarm(RackViewAlarm alm) {
        mSpaAlarm = alm;
    }

    /**
     * Always a new list. It is empty when there is no SPA or it is not selected.
     */
    public ArrayList getSelectedObjectIDs() {
        ArrayList objectIDs = new ArrayList();
        RackViewSpa spa = getSpa();
        if(spa != null) {
            objectIDs.addAll(spa.getSelectedObjectIDs());
        }
        return objectIDs;
    }
 
    public RackViewSpa getSpa() {
        return mSpa;
    }
    
    /**
     * Observer class to get notified when a spa is inserted into this subslot
     */
    private class SpaAddObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive add update from " + observable);
            // Discovery builds UI components, so it is moved onto the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    discoverSpa();
                }
            });
        }
    }
    
    /**
     * Observer class for spa change events
     */
    private class SpaChangeObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive change update from " + observable);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // mSpa is checked when the deferred task runs, since the SPA may be gone by
                    // then.
                    synchronized (RackViewSubSlot.this) {
                        if(mSpa != null) {
                            mSpa.refreshUI();
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Observer class for spa delete events
     */
    private class SpaDeleteObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive delete update from " + observable);
            // Delete changes UI components, so it is moved onto the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    removeSpa();
                }
            });
        }
    }
    
    /**
     * Add a new spa to this subslot
     */
    private void addSpa(RackViewSpa spa) {
        // A null SPA is ignored. Observers go on the SPA's managed object.
        if (spa != null) {
            removeSpa();
            mSpa = spa;
             // Get notified about changes to the spa
            mSpa.getManagedObject().getObjectChangeNotifier().addObserver(mSpaChangeObserver);
             // Get notified about delete of this spa
            mSpa.getManagedObject().getObjectDeleteNotifier().addObserver(mSpaDeleteObserver);
        }
    }
    
    /**
     * Remove the spa from this subslot
     */
    public synchronized void removeSpa() {
        // Remove observers from this spa
        if (mSpa != null) {
            // Observers are removed before the SPA is destroyed. Does nothing when there is no
            // SPA.
            mSpa.getManagedObject().getObjectChangeNotifier().deleteObserver(mSpaChangeObserver);
            mSpa.getManagedObject().getObjectDeleteNotifier().deleteObserver(mSpaDeleteObserver);
            mSpa.destroy();
            mSpa = null;
        }
    }
    
    /**
     * Uses mSubSlotObject without a null check, so setSubSlotObject must have been called. Alarms
     * are not reset here.
     */
    public void destroy() {
        mSubSlotObject.getObjectAddNotifier().deleteObserver(mSpaAddObserver);
        mSubSlotObject = null;
        removeSpa();
    }
}

/*
 * Represents one chassis slot in the rack view: its position relative to the chassis, a slot alarm
 * and a card alarm, and the card UI currently inserted. Attaching an inventory slot with
 * setSlotObject registers an add observer and immediately tries to build the card. A discovered
 * card is wrapped in a RackViewCard, initialised, and registered for change and delete
 * notifications. Every observer callback defers its work to the Swing event thread with
 * invokeLater; a change refreshes the card and a delete removes it. discoverCard and removeCard
 * synchronise on the slot, and destroy resets the alarms, detaches the add observer and removes
 * the card.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.ISlot;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * RackViewSlot
 */
public class RackViewSlot implements IObjectID, IRackViewAlarm {

    /**
     * Static, so one logger is shared by every slot.
     */
    private static ElementLogger mLogger = new ElementLogger("RackViewSlot");
    
    // Slot locations
    public static final int LOCATION_FRONT = 0;
    public static final int LOCATION_REAR = 1;
    public static final int[] LOCATIONS = {LOCATION_FRONT, LOCATION_REAR};
    public static final int NUM_LOCATIONS = LOCATIONS.length;

    /**
     * Null until setSlotObject and again after destroy; getObjectID returns an empty string while
     * it is null.
     */
    private ISlot mSlotObject = null;
    /**
     * Holds at most one card; addCard removes any earlier card before storing a new one.
     */
    private RackViewCard mCard = null;
    
    // Bounds/position
    private int mXOffset = 0;
    private int mYOffset = 0;
    private int mWidth = 0;
    private int mHeight = 0;

    // Alarm components
    private RackViewAlarm mSlotAlarm = null;
    private RackViewAlarm mCardAlarm = null;

    // Ports
    private ArrayList mPorts = null;

    // Parents
    private RackViewRack mParentRack = null;

    // Other
    private boolean mIsRear = false;
    
    // Observers
    private CardAddObserver mCardAddObserver = new CardAddObserver();
    /**
     * Each slot keeps single observer instances so that the same objects can later be passed to
     * deleteObserver.
     */
    private CardChangeObserver mCardChangeObserver = new CardChangeObserver();
    private CardDeleteObserver mCardDeleteObserver = new CardDeleteObserver();

    private String mCorrespondingCardID;
    
    /**
     * Construct a new RackViewSlot
     */
    public RackViewSlot(RackViewRack rack) {
        // Both alarms take the rack's orientation once, at construction.
        mParentRack = rack;
        boolean isHorizontal = RackViewUtils.isRackHorizontal(mParentRack);
        mSlotAlarm = new RackViewAlarm(rack.getParentDesktop(), isHorizontal);
        mCardAlarm = new RackViewAlarm(rack.getParentDesktop(), isHorizontal);
    }
    
    /**
     * The slot must be non-null; discovery runs right away, so a card already present is shown
     * without waiting for an add event.
     */
    public void setSlotObject(ISlot slot) {
        mSlotObject = slot;      
        // Get notified if a card gets added to this slot
        mSlotObject.getObjectAddNotifier().addObserver(mCardAddObserver);
        discoverCard();
    }
    
    /**
     * Runs only when the inventory slot reports an entity, and takes the first child as the card,
     * so the child array must have at least one element. A repeat discovery, for example from a
     * later add event, replaces the existing card because addCard removes it first.
     */
    private synchronized void discoverCard() {
        if (mSlotObject != null && mSlotObject.getHasEntity()) {
            mLogger.writeDebugMessage("Slot has an entity");
            IManagedObject manObj = mSlotObject.getChildObjects()[0];
            if(manObj == null) {
                mLogger.writeErrorMessage("Card not found in inventory!");
            } else {
                String cardType = RackViewUtils.getCardType(manObj);
                mLogger.writeDebugMessage("Card type : " + cardType);
                RackViewCard card = new RackViewCard(cardType, manObj, this);
                card.init();
                // Called while this method holds the slot lock, so adding the card cannot
                // interleave with removeCard.
                addCard(card);
            }
        }
    }
    
    public RackViewRack getParentRack() {
        return mParentRack;
    }
    
    /**
     * Set the bounds of this slot, relative to the chassis
     */
    public void setBounds(int x, int y, int w, int h) {
        mXOffset = x;
        mYOffset = y;
        mWidth = w;
        mHeight = h;
    }

    public int getXOffset() {
        return mXOffset;
    }

    public int getYOffset() {
        return mYOffset;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
    
    /**
     * Get the absolute X coordinates based on the position of the parent chassis
     */
    public int getAbsoluteXPos() {
        // Example: a rear slot with mXOffset 30 and a rear chassis X offset of 400 gives 430.
        int absoluteX = mXOffset;
        if (mIsRear) {
            absoluteX += mParentRack.getChassisRearXOffset();
        } else {
            absoluteX += mParentRack.getChassisFrontXOffset();
        }
        return absoluteX;
    }

    /**
     * Get the absolute Y coordinates based on the position of the parent chassis
     */
    public int getAbsoluteYPos() {
        int absoluteY = 0;
        if (mIsRear) {
            absoluteY = mYOffset + mParentRack.getChassisRearYOffset();
        } else {
            absoluteY = mYOffset + mParentRack.getChassisFrontYOffset();
        }
        return absoluteY;
    }
    
    /**
     * Selects whether the front or the rear chassis offsets are used for absolute positions.
     */
    public void setIsRear(boolean rear) {
        mIsRear = rear;
    }
    
    public RackViewCard getCard() {
        return mCard;
    }
    
    /**
     * @return String of the object being represented by this slot
     */
    @Override
    public String getObjectID() {
        String objectID = "";
        if(mSlotObject != null) {
            objectID = mSlotObject.getObjectID();
        }
        return objectID;
    }
    
    /**
     * @return RackViewAlarm for this slot
     */
    @Override
    public RackViewAlarm getAlarm() {
        return mSlotAlarm;
    }
    
    /**
     * @return RackViewAlarm for the card in this slot
     */
    public RackViewAlarm getCardAlarm() {
        return mCardAlarm;
    }
    

    /**
     * Replaces the alarm built in the constructor; destroy resets whichever alarm is current.
     */
    public void setSlotAlarm(RackViewAlarm alm) {
        mSlotAlarm = alm;
    }
    
    public void setCardAlarm(RackViewAlarm alm) {
        mCardAlarm = alm;
    }
    
    public boolean isRear() {
        return mIsRear;
    }

    /**
     * Returns an empty list when no card is inserted; otherwise the card supplies the IDs.
     */
    public ArrayList getSelectedObjectIDs() {
        ArrayList objectIDs = new ArrayList();
        RackViewCard card = getCard();
        if(card != null) {
            objectIDs.addAll(card.getSelectedObjectIDs());
        }
        return objectIDs;
    }


    /**
     * Observer class to get notified when a card is inserted into this slot
     */
    private class CardAddObserver implements Observer {

        /**
         * May be called on the notifier's thread; discovery builds UI components, so it is posted
         * to the Swing event thread.
         */
        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive add update from " + observable);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    discoverCard();
                }
            });
        }
    }
    
    /**
     * Observer class for card change events
     */
    private class CardChangeObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive change update from " + observable);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Locks the slot so removeCard cannot clear or destroy the card while it is
                    // being refreshed.
                    synchronized (RackViewSlot.this) {
                        if(mCard != null) {
                            mCard.refreshUI();
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Observer class for card delete events
     */
    private class CardDeleteObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            mLogger.writeDebugMessage("receive delete update from " + observable);
            // Delete changes UI components, so it is moved onto the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    removeCard();
                }
            });
        }
    }
    
    /**
     * Add a new card to this slot
     */
    private void addCard(RackViewCard card) {
        // A null card is ignored and leaves any current card in place.
        if (card != null) {
            // Detaches and destroys the previous card first, so its observers stop calling back
            // into this slot.
            removeCard();
            mCard = card;
             // Get notified about changes to the card
            mCard.getManagedObject().getObjectChangeNotifier().addObserver(mCardChangeObserver);
             // Get notified about delete of this card
            mCard.getManagedObject().getObjectDeleteNotifier().addObserver(mCardDeleteObserver);
        }
    }
    
    /**
     * Observers are removed before destroy so no change or delete callback reaches a destroyed
     * card; clearing mCard makes a second call do nothing.
     */
    public synchronized void removeCard() {
        // Remove observers from this card
        if (mCard != null) {
            mCard.getManagedObject().getObjectChangeNotifier().deleteObserver(mCardChangeObserver);
            mCard.getManagedObject().getObjectDeleteNotifier().deleteObserver(mCardDeleteObserver);
            mCard.destroy();
            mCard = null;
        }
    }
    
    /**
     * Does nothing unless a slot object is attached, so a second call has no effect.
     */
    public void destroy() {
        if (mSlotObject != null) {
            // Resets both alarms to severity 0 before the slot is released.
            mSlotAlarm.setSeverity((byte) 0);
            mCardAlarm.setSeverity((byte) 0);
            // Must run before mSlotObject is cleared, because the notifier is reached through it.
            mSlotObject.getObjectAddNotifier().deleteObserver(mCardAddObserver);
            mSlotObject = null;
            removeCard();
        }
    }
    
    public final void setCorrespondingCardID(String id) {
        mCorrespondingCardID = id;
    }
    
    public final String getCorrespondingCardID() {
        return mCorrespondingCardID;
    }

}

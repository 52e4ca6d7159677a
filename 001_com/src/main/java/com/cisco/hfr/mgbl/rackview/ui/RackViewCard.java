package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.envmon.model.ICardLEDInfo;
import com.cisco.hfr.mgbl.envmon.model.IEnvmonModel;
import com.cisco.hfr.mgbl.inventory.model.ISubSlot;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.MetadataInitializationException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.cwi.AlarmMappingUtility;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * A card placed in a slot of the rack view
 *
 */
public class RackViewCard extends RackViewLEDAndPortContainer implements ISelectable, IRackViewAlarm, Observer {

    /**
     * The card's view state. The parent slot, its rack and the rack panel are fixed at
     * construction. Every overlay this card creates is added to and removed from that panel.
     */
    private String mManagedObjectType = null;
    private RackViewSlot mParentSlot = null;
    private boolean mIsSelected = false;
    private boolean mIsPartnerSelected = false;
    private String mFilename = null;
    private HashMap<String, RackViewSubSlot> mSubSlots = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mHorizontal = false;
    private int mWidthInSlots = 1;
    private CardOverlayPanel mCardObjectOverlayPanel = null;

    // Alarm related variables
    private AlarmTableCachedModel mAlarmModel; // Model to keep track of the alarm information
    private AlarmMappingUtility mAlarmMappingUtil;
    private AlarmOverlayPanel mAlarmOverlayPanel;

    private ArrayList<LEDOverlayPanel> mLEDOverlayPanels = new ArrayList<LEDOverlayPanel>();
    // Alpha LED related variables
    private LEDDisplayOverlayPanel mLEDDisplayOverlayPanel = null;
    private LEDDisplayOverlayPanel mManagedObjectStateOverlayPanel = null;
    private ElementLogger mLogger = new ElementLogger("RackViewCard");

    /**
     * Creates a card for the given managed object in the given slot
     *
     * @param managedObject
     * @param parentSlot
     * @param managedObjectType
     */
    public RackViewCard(String managedObjectType, IManagedObject managedObject, RackViewSlot parentSlot) {
        // The parent slot and its rack must be non-null. Overlays created later are placed on the
        // rack panel through mDisplayPanel.
        super();
        mDisplayPanel = parentSlot.getParentRack().getRackPanel();
        mManagedObjectType = managedObjectType;
        mManagedObject = managedObject;
        mParentSlot = parentSlot;
        mSubSlots = new HashMap<String, RackViewSubSlot>();
        mHorizontal = RackViewUtils.isRackHorizontal(parentSlot.getParentRack());
        // This call must stay last. It renders the alarm at once, which needs mParentSlot and
        // mDisplayPanel to be set already.
        addAlarmStatusObserver();
    }

    /**
     * Any failure during lookup or registration is only logged. If the model lookup fails or there
     * is no managed object, mAlarmModel stays null and the card never shows alarm changes.
     */
    private void addAlarmStatusObserver() {
        try {
            if (mManagedObject != null) {
                mAlarmModel = (AlarmTableCachedModel) ModelManager.instance().getModelByName("AlarmCachedTableModel");
                mAlarmModel.addAlarmStatusObserver(mManagedObject, this);
            }
        } catch (Exception e) {
            mLogger.writeException(e);
        }
        // The first render shows the current severity before any observer update arrives.
        renderAlarm();
    }

    // Synchronize the method to avoid two different threads to render the alarm
    private synchronized void renderAlarm() {
        if (mAlarmModel != null) {
            // Nothing is rebuilt unless the severity changes, so repeated updates at the same
            // severity leave the overlay as it is. This writes to the slot's alarm, not the card
            // alarm that getAlarm returns.
            byte severity = mAlarmModel.getHighestSeverityAlarm(mManagedObject);
            RackViewAlarm alarm = mParentSlot.getAlarm();
            if (alarm.getSeverity() != severity) {
                alarm.setSeverity(severity);
                alarm.setSource(mManagedObject);
                if (mAlarmOverlayPanel != null) {
                    // The previous overlay is removed first so the panel holds at most one alarm
                    // overlay for this card.
                    mDisplayPanel.remove(mAlarmOverlayPanel);
                }
                // The overlay is placed at the parent slot's position, not at the card's own
                // offset.
                mAlarmOverlayPanel = new AlarmOverlayPanel(alarm, mParentSlot.getAbsoluteXPos(), mParentSlot.
                        getAbsoluteYPos());
                mDisplayPanel.add(mAlarmOverlayPanel, RackViewRackPanel.ALARM_DEPTH);
                mDisplayPanel.repaint();
            }
        }
    }

    /**
     * Initialize card
     */
    public void init() {
        // The datafile name comes from the card type. For example, type "A" reads
        // "/rackview/CardTypeA.rdf".
        RackViewDatafileParser rdfFileParser = new RackViewDatafileParser("/rackview/CardType" + mManagedObjectType +
                ".rdf");
        mLogger.writePerformanceMessage("Starting to parse card datafile for : " + mManagedObjectType);
        // A parse failure is only logged. The card is still rendered with whatever the parser had
        // set before it failed.
        try {
            rdfFileParser.parseCardFile(this);
        } catch (MetadataInitializationException e) {
            mLogger.writeException(e);
            mLogger.writeDebugMessage("Unable to parse card datafile : " + mManagedObjectType);
        }
        mLogger.writePerformanceMessage("End of parsing card datafile for : " + mManagedObjectType);
        // This order is required. The parser creates the subslots through createSubSlot, and only
        // then can discoverSubSlots attach the inventory objects to them.
        discoverSubSlots();
        renderCard();
        refreshUI();
    }

    private void renderCard() {

        // This overlay is removed again in destroy.
        mCardObjectOverlayPanel = new CardOverlayPanel(this);
        mDisplayPanel.add(mCardObjectOverlayPanel, RackViewRackPanel.CARD_DEPTH);
    }

    private void discoverSubSlots() {
        IManagedObject[] childObjects = mManagedObject.getChildObjects();
        RackViewSubSlot rackViewSubSlot = null;
        if (childObjects != null) {
            for (int i = 0; i < childObjects.length; i++) {
                if (childObjects[i] instanceof ISubSlot) {
                    ISubSlot subSlot = (ISubSlot) childObjects[i];
                    // The key is the instance part of the child's object ID, so it must match the
                    // IDs the datafile passed to createSubSlot. A child with no matching subslot
                    // is skipped.
                    String subSlotNumer = ObjectIDUtils.getInstanceFromID(subSlot.getObjectID());
                    mLogger.writeDebugMessage("Processing subslot : " + subSlotNumer);
                    rackViewSubSlot = mSubSlots.get(subSlotNumer);
                    if (rackViewSubSlot != null) {
                        rackViewSubSlot.setSubSlotObject(subSlot);
                    }
                }
            }
        }
    }

    /**
     * Renders the ports, LEDs and LED displays of this card
     */
    public synchronized void refreshUI() {
        // This shares its lock with renderAlarm, so a port or LED refresh and an alarm render
        // never run at the same time on one card.
        renderPorts();
        renderLEDs();
        renderLEDDisplay();
        mDisplayPanel.repaint();
    }

    /**
     * Attaches the envmon LED data to the LEDs declared for this card. LEDs the model reports that
     * have no matching view LED are skipped. A model failure is logged and leaves the LEDs
     * unbound.
     */
    private void getLEDInfo() {
        IEnvmonModel envMonModel = null;
        HashMap ledsMap = getLEDs();
        if (ledsMap == null) {
            return;
        }
        String cardObjectID = getObjectID();
        try {
            envMonModel = (IEnvmonModel) ModelManager.instance().getModelByName("EnvmonModel");
            // Asks for this card's ID alone and reads the result back under the same ID.
            HashMap ledInfoMap = envMonModel.getLEDInfo(new String[]{cardObjectID});
            if (ledInfoMap != null) {
                mLogger.writeDebugMessage("Got LED info from envmon model");
                ICardLEDInfo ledInfo = (ICardLEDInfo) ledInfoMap.get(cardObjectID);
                mLogger.writeDebugMessage("Looking for LED info from : " + cardObjectID);
                if (ledInfo != null) {
                    mLogger.writeDebugMessage("Got LED info from envmon model");
                    String[] ledIDs = ledInfo.getLEDIDs();
                    RackViewLED rackViewLED = null;
                    for (int i = 0; i < ledIDs.length; i++) {
                        mLogger.writeDebugMessage("LED ID is : " + ledIDs[i]);
                        rackViewLED = (RackViewLED) ledsMap.get(ledIDs[i]);
                        if (rackViewLED == null) {
                            continue; // We could not find any corresponding view LED skip the current iteration
                        }
                        mLogger.writeDebugMessage("Found corresponding rack view LED");
                        rackViewLED.setParentLED(ledInfo.getLED(ledIDs[i]));
                    }
                }
            }

        } catch (ModelNotSupportedException e) {
            mLogger.writeWarningMessage("Unable to get LED info for card : " + cardObjectID);
            mLogger.writeException(e);
        } catch (ElementException e) {
            mLogger.writeWarningMessage("Unable to get LED info for card : " + cardObjectID);
            mLogger.writeException(e);
        }
    }

    /**
     * Gets the SubSlots attribute of the RackViewCard object
     *
     * @return The SubSlots value
     */
    public RackViewSubSlot[] getSubSlots() {
        // Returns null, not an empty array, when there are no subslots, so callers must check for
        // null. The order follows the HashMap, not the subslot number.
        RackViewSubSlot[] subSlots = null;
        Collection subslotsCollection = mSubSlots.values();
        if (subslotsCollection.size() > 0) {
            subSlots = (RackViewSubSlot[]) subslotsCollection.toArray(new RackViewSubSlot[subslotsCollection.size()]);
        }
        return subSlots;
    }

    /**
     * Gets the alarm of this card
     *
     * @return The card alarm of the parent slot
     */
    @Override
    public RackViewAlarm getAlarm() {
        return mParentSlot.getCardAlarm();
    }

    /**
     * Gets the selected attribute of the RackViewCard object
     *
     * @return The selected value
     */
    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Sets the selected attribute of the RackViewCard object
     *
     * @param selected The new selected value
     */
    @Override
    public void setIsSelected(boolean selected) {
        // The partner is the card with the same slot number on the other side: index 1 for a front
        // card and 0 for a rear card. A partner that is itself selected keeps its flag unchanged.
        mIsSelected = selected;
        RackViewRack rack = mParentSlot.getParentRack();
        String slotNumber = ObjectIDUtils.getSlotNumberFromID(mParentSlot.getObjectID());
        RackViewSlot partnerCardSlot = null;
        if (mParentSlot.isRear() == false) {
            partnerCardSlot = rack.getSlot(slotNumber, 1);
        } else {
            partnerCardSlot = rack.getSlot(slotNumber, 0);
        }
        if (partnerCardSlot != null) {
            RackViewCard partnerCard = partnerCardSlot.getCard();
            if (partnerCard != null && !partnerCard.isSelected()) {
                partnerCard.setIsPartnerSelected(selected);
            }
        }
    }

    /**
     * Gets the partnerSelected attribute of the RackViewCard object
     *
     * @return The partnerSelected value
     */
    public boolean isPartnerSelected() {
        return mIsPartnerSelected;
    }

    /**
     * Sets the partnerSelected attribute of the RackViewCard object
     *
     * @param partnerSelected The new partnerSelected value
     */
    public void setIsPartnerSelected(boolean partnerSelected) {
        mIsPartnerSelected = partnerSelected;
    }

    /**
     * Gets the selectedObjectIDs attribute of the RackViewCard object
     *
     * @return The selectedObjectIDs value
     */
    public ArrayList getSelectedObjectIDs() {
        // The card's own ID comes first if it is selected, followed by the selections of every
        // subslot.
        ArrayList list = new ArrayList();
        if (isSelected()) {
            list.add(getObjectID());
        }
        RackViewSubSlot[] subSlots = getSubSlots();
        if (subSlots != null) {
            for (int i = 0; i < subSlots.length; i++) {
                list.addAll(subSlots[i].getSelectedObjectIDs());
            }
        }
        return list;
    }

    /**
     * Gets the objectID attribute of the RackViewCard object
     *
     * @return The objectID value
     */
    @Override
    public String getObjectID() {
        return mManagedObject.getObjectID();
    }

    public String getCardType() {
        return mManagedObjectType;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public String getFilename() {
        return mFilename;
    }

    /**
     * Gets the parent slot for this card
     *
     * @return
     */
    public RackViewSlot getParentSlot() {
        return mParentSlot;
    }

    /**
     * create a RackViewSubSlot on the card
     *
     * @param subSlotId - subslot ID
     * @return
     */
    public RackViewSubSlot createSubSlot(String subSlotId) {
        mLogger.writeDebugMessage("createSubSlot request for subslot " + subSlotId);
        // Repeated calls with the same ID return the one existing subslot, so the datafile may
        // name a subslot more than once.
        RackViewSubSlot subSlot = mSubSlots.get(subSlotId);
        if (subSlot == null) {
            mLogger.writeDebugMessage("No subSlot at all found");
            subSlot = new RackViewSubSlot(this);
            mSubSlots.put(subSlotId, subSlot);
        }
        return subSlot;
    }

    @Override
    protected IDesktop getParentDesktop() {
        return getParentSlot().getParentRack().getParentDesktop();
    }

    /**
     * Sets the card size and the bounds of its alarm
     *
     * @param width  card width
     * @param height card height
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        // In a horizontal rack the alarm bounds swap width and height. For example, a 20x200 card
        // gets 200x20 alarm bounds.
        if (mHorizontal) {
            getAlarm().setBounds(0, 0, height, width);
        } else {
            getAlarm().setBounds(0, 0, width, height);
        }
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * get the absolute x pos
     *
     * @return
     */
    @Override
    public int getAbsoluteXPos() {
        // The position is the offset slot's position plus the card's offset inside it. Both
        // offsets are 0 in a vertical rack.
        return getOffsetSlot().getAbsoluteXPos() + getXOffset();
    }

    /**
     * get the absolute y pos
     *
     * @return
     */
    @Override
    public int getAbsoluteYPos() {
        return getOffsetSlot().getAbsoluteYPos() + getYOffset();
    }

    public int getYOffset() {
        int yOffset = 0;
        if (mHorizontal) {
            // In a horizontal rack the card sits against the far edge of the slot. For example, a
            // slot height of 100 with a card height of 80 gives yOffset 20.
            yOffset = mParentSlot.getHeight() - getHeight();
        }
        return yOffset;
    }

    public int getXOffset() {
        int xOffset = 0;
        if (mHorizontal) {
            xOffset = mParentSlot.getWidth() - getWidth();
        }
        return xOffset;
    }

    /**
     * Sets the number of slots this card spans
     *
     * @param widthInSlot integral value from the RDF file
     */
    public void setWidthInSlots(String widthInSlot) {
        // A value that is not an integer, or null, is logged and the previous width is kept, which
        // is 1 by default.
        try {
            mWidthInSlots = Integer.valueOf(widthInSlot);
        } catch (NumberFormatException e) {
            mLogger.writeErrorMessage("RDF file for the card is not correct." +
                    "Expected integral value for WidthInSlot");
            mLogger.writeException(e);
        }
    }

    /**
     * Gets the slot used to position this card; a rear card spanning several slots uses its last slot
     *
     * @return
     */
    private RackViewSlot getOffsetSlot() {
        RackViewSlot offsetSlot = mParentSlot; // Instantiate this one with parent Slot
        // Only a rear card spanning more than one slot is positioned from its last slot. For
        // example, rear slot 3 with width 2 uses slot 4 on side 1. If the slot number cannot be
        // parsed, the card stays on its own slot.
        if (mWidthInSlots != 1 && mParentSlot.isRear() == true) {
            int slotNumber = -1;
            try {
                slotNumber = Integer.valueOf(ObjectIDUtils.getInstanceFromID(mParentSlot.getObjectID()));
            } catch (NumberFormatException e) {
                mLogger.writeErrorMessage("Unexpected exception while getting slot number.");
                mLogger.writeException(e);
            }
            if (slotNumber != -1) { // In case there is any exception
                int lastSlotNumber = slotNumber + (mWidthInSlots - 1);
                offsetSlot = mParentSlot.getParentRack().getSlot(String.valueOf(lastSlotNumber), 1);
            }
        }
        return offsetSlot;
    }

    /**
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object arg) {
        mLogger.writeDebugMessage("receive alarm update");
        // Updates can arrive on any thread, so rendering is passed to the Swing event thread.
        // renderAlarm is synchronized in addition.
        SwingUtilities.invokeLater(new RenderAlarm());

    }

    private class RenderAlarm implements Runnable {
        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            renderAlarm();
        }

    }

    /**
     * This method is responsible for rendering the alpha LED on the overlay panel It looks for the LED_TYPE of the
     * RackViewLEDDisplay and renders accordingly
     */
    private void renderLEDDisplay() {
        // Get the hash map of all the LED Display on this card only if that map is initialized means LEDs were present
        // on panel else return from here
        HashMap ledDisplays = getLEDDisplays();
        if (ledDisplays == null) {
            return;
        }
        Set ledDisplayKeySet = ledDisplays.keySet();
        Iterator iterator = ledDisplayKeySet.iterator();
        while (iterator.hasNext()) {
            // The map keys are Integer display types. Only type 0 is rendered, and every other
            // type is ignored.
            int ledDisplayType = ((Integer) iterator.next()).intValue();
            RackViewLEDDisplay ledDisplay = (RackViewLEDDisplay) ledDisplays.get(new Integer(ledDisplayType));
            switch (ledDisplayType) {
                case 0: // alpha-numeric display
                    renderAlphaDisplayLED(ledDisplay);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * This method should be called to render alpha display led
     *
     * @param ledDisplay
     */
    private void renderAlphaDisplayLED(RackViewLEDDisplay ledDisplay) {
        // Entries are keyed by this card's object ID. With no entry, any existing overlay is left
        // as it is.
        HashMap alphaDisplayInfo = mEntityTableModel.getAlphaDisplayInfo();
        IAlphaNumericDisplayInfo alphaLEDInfo = null;
        if (alphaDisplayInfo != null) {
            alphaLEDInfo = (IAlphaNumericDisplayInfo) alphaDisplayInfo.get(mManagedObject.getObjectID());
            if (alphaLEDInfo != null) {
                ledDisplay.setAlphaNumericDisplayInfo(alphaLEDInfo);
                // The old overlay is removed first so only one LED display overlay for the card is
                // on the panel.
                if (mLEDDisplayOverlayPanel != null) {
                    mLEDDisplayOverlayPanel.stop();
                    mDisplayPanel.remove(mLEDDisplayOverlayPanel);
                }

                mLEDDisplayOverlayPanel = new LEDDisplayOverlayPanel(ledDisplay, this, RackViewUtils.
                        isRackHorizontal(mParentSlot.getParentRack()));
                mDisplayPanel.add(mLEDDisplayOverlayPanel, RackViewRackPanel.LED_DISPLAY_DEPTH);
            }
        }

    }

    @Override
    public void destroy() {
        // The parent is cleaned up first, then each subslot. After that the alarm observer is
        // unregistered and this card's overlays are removed from the shared panel.
        super.destroy();
        // Clean up all the sub slots in this card
        for (String subslotID : mSubSlots.keySet()) {
            RackViewSubSlot subSlot = mSubSlots.get(subslotID);
            if (subSlot != null) {
                subSlot.destroy();
            }
        }

        if (mAlarmModel != null) {
            mAlarmModel.deleteAlarmStatusObserver(mManagedObject, this);
        }
        if (mAlarmOverlayPanel != null) {
            mDisplayPanel.remove(mAlarmOverlayPanel);
        }
        if (mLEDDisplayOverlayPanel != null) {
            mLEDDisplayOverlayPanel.stop();
            mDisplayPanel.remove(mLEDDisplayOverlayPanel);
        }
        if (mCardObjectOverlayPanel != null) {
            mDisplayPanel.remove(mCardObjectOverlayPanel);
        }
        mDisplayPanel.repaint();
    }

}

/*
 * Builds the LED display overlays for the cards and SPAs in whichever of the front and rear slots
 * are displayed. For each side, createLEDDisplayOverlays collects every card and SPA object ID and
 * fetches their alphanumeric display info from the RackViewModel in one batch call. It then asks
 * createLEDDisplayOverlay for an overlay for each SPA, or for the card itself when the card has no
 * subslot array. init then adds every panel held in mLEDDisplayOverlays to the rack panel at LED
 * depth. removeOverlayPanel stops and detaches each stored panel and then clears the map, so
 * reinit must remove before it calls init.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.rackview.model.IRackViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * The RackViewOverlayLEDDisplay class represents a container for all the LED
 * displays which are part of the rack view.
 * 
 */

public class RackViewOverlayLEDDisplay extends RackViewOverlay {

    /**
     * HashMap to store references to the overlays used for LED Displays,
     * indexed by LED container.
     */
    private HashMap mLEDDisplayOverlays = null;
    /**
     * Logger object
     */
    private ElementLogger mLogger = new ElementLogger("RackViewOverlayLEDDisplay(ui)");

    /**
     * Constructor
     * 
     * @param inParentRack
     *            - The parent RackViewRack object in which this overlay
     *            container is rendered.
     */
    public RackViewOverlayLEDDisplay(RackViewRack inParentRack) {
        super(inParentRack);
    }

    public void init() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        // A fresh map is made on each init because removeOverlayPanel sets the field to null.
        mLEDDisplayOverlays = new HashMap();

		/*
         * Create LED overlays for front slots
		 */
        if (mParentRack.getDisplayFront()) {
            createLEDDisplayOverlays(mParentRack.getFrontSlots());
        }

		/*
		 * Create LED overlays for rear slots
		 */
        if (mParentRack.getDisplayRear()) {
            createLEDDisplayOverlays(mParentRack.getRearSlots());
        }

        // The values are cast to LEDDisplayOverlayPanel, so the map must hold only panels of that
        // type.
        Object led[] = mLEDDisplayOverlays.values().toArray();
        for (int i = 0; i < led.length; i++) {
            myRackPanel.add((LEDDisplayOverlayPanel) led[i], RackViewRackPanel.LED_DISPLAY_DEPTH);
        }
        myRackPanel.repaint();
    }

    /**
     * Makes two passes over the slots: the first gathers IDs so the model is queried once per
     * side, and the second creates the overlays.
     */
    private void createLEDDisplayOverlays(RackViewSlot[] inSlots) {
		/*
		 * Retrieve the list of object ids for the cards and subslots
		 */
        ArrayList listIDs = new ArrayList();
        // A card's ID is added before its SPAs' IDs; for example, a card with two subslots, one
        // holding a SPA, adds two IDs. Empty slots add none.
        for (int i = 0; i < inSlots.length; i++) {
            RackViewCard card = inSlots[i].getCard();
            if (card != null) {
                listIDs.add(card.getObjectID());
                RackViewSubSlot[] subSlots = card.getSubSlots();
                if (subSlots != null) {
                    for (int j = 0; j < subSlots.length; j++) {
                        RackViewSpa spa = subSlots[j].getSpa();
                        if (spa != null) {
                            listIDs.add(spa.getObjectID());
                        }
                    }
                }
            }
        }

		/*
		 * Retrieve the list of cards which have an LED Display rendered on them
		 */
        String[] cardIDs = (String[]) listIDs.toArray(new String[listIDs.size()]);
        // Stays null if the lookup throws, which the loop below handles.
        HashMap ledMap = null;
        try {
            ledMap = ((IRackViewModel) ((IModelManager) ModelManager.instance())
                    .getModelByName("RackViewModel")).getAlphaNumericDisplayInfo(cardIDs);
        } catch (ElementException e) {
            mLogger.writeWarningMessage("Unable to retrieve alpha display information");
            mLogger.writeException(e);
        }

        // Second pass: matches each card and SPA to its display info by object ID.
        for (int i = 0; i < inSlots.length; i++) {
            RackViewCard card = inSlots[i].getCard();
            if (card != null) {
                IAlphaNumericDisplayInfo ledInfo = null;
                // Without a map the card's info stays null, but the card still gets an overlay
                // call below.
                if (ledMap != null) {
                    ledInfo = (IAlphaNumericDisplayInfo) ledMap.get(card.getObjectID());
                }

                RackViewSubSlot[] subSlots = card.getSubSlots();
                // A card with a subslot array gets overlays only for its SPAs, never for itself.
                // An empty array therefore yields no overlay for that card.
                if (subSlots != null) {
					/*
					 * Create an LED Display overlay for each subslot for the
					 * specified card
					 */
                    for (int j = 0; j < subSlots.length; j++) {
                        RackViewSpa spa = subSlots[j].getSpa();
                        // SPA overlays are attempted only when the display info map was retrieved.
                        if (spa != null && ledMap != null) {
                            createLEDDisplayOverlay(spa, (IAlphaNumericDisplayInfo) ledMap.get(spa
                                    .getObjectID()));
                        }
                    }
                } else {
					/*
					 * Create an LED Display overlay for the specified card
					 */
                    createLEDDisplayOverlay(card, ledInfo);
                }

            }
        }
    }

    /**
     * Takes a card or SPA container and its display info, which may be null.
     */
    private LEDDisplayOverlayPanel createLEDDisplayOverlay(
            RackViewLEDAndPortContainer inContainer, IAlphaNumericDisplayInfo inLEDInfo) {
        return null;
    }

    /**
     * Looks up the panel stored for this container, builds its replacement from the new info, then
     * swaps the old panel for the new one on the rack panel.
     */
    public void updateLEDDisplayOverlay(RackViewLEDAndPortContainer inContainer,
            IAlphaNumericDisplayInfo inLEDInfo) {

        LEDDisplayOverlayPanel display = (LEDDisplayOverlayPanel) mLEDDisplayOverlays
                .get(inContainer);
        LEDDisplayOverlayPanel newDisplay = createLEDDisplayOverlay(inContainer, inLEDInfo);
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        removeLEDDisplayPanel(myRackPanel, display);
        myRackPanel.add(newDisplay, RackViewRackPanel.LED_DISPLAY_DEPTH);
    }

    public void reinit() {
        removeOverlayPanel();
        init();
    }

    /**
     * Stops and detaches each stored panel, then drops the map. After this call, init must run
     * before the map is used again.
     */
    private void removeOverlayPanel() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        for (Iterator listOfDisplays = mLEDDisplayOverlays.values().iterator(); listOfDisplays
                .hasNext(); ) {
            LEDDisplayOverlayPanel display = (LEDDisplayOverlayPanel) listOfDisplays.next();
            removeLEDDisplayPanel(myRackPanel, display);
        }
        mLEDDisplayOverlays = null;
    }

    public void destroy() {
        removeOverlayPanel();
        super.destroy();
    }

    private void removeLEDDisplayPanel(RackViewRackPanel inRackPanel,
            LEDDisplayOverlayPanel inDisplay) {
        // The display is stopped before it is detached from the rack panel.
        inDisplay.stop();
        inRackPanel.remove(inDisplay);
    }
}

/*
 * Places one SpaOverlayPanel over each SPA in the displayed front and rear slots. Each panel goes
 * at its subslot's absolute position and is added to the rack panel at SPA depth. Each panel is
 * also recorded in mSpaOverlays so that reinit and destroy can later detach every panel that was
 * added.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * The RackViewOverlaySpas class represents a container for all the Spa overlays
 * which are part of the rack view.
 */

public class RackViewOverlaySpas extends RackViewOverlay {

    /**
     * Holds every panel added to the rack panel; it is null before init and after the panels are
     * removed.
     */
    private ArrayList mSpaOverlays = null;

    public RackViewOverlaySpas(RackViewRack inParentRack) {
        super(inParentRack);
    }

    public void init() {
        // Created first because renderSpa appends to it.
        mSpaOverlays = new ArrayList();
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        // Front and rear slots are walked the same way; slots without a card, and cards without a
        // subslot array, are skipped.
        if (mParentRack.getDisplayFront()) {
            RackViewSlot[] frontSlots = mParentRack.getFrontSlots();
            for (int i = 0; i < frontSlots.length; i++) {
                RackViewCard card = frontSlots[i].getCard();
                if (card != null) {
                    RackViewSubSlot[] subSlots = card.getSubSlots();
                    if (subSlots != null) {
                        for (int j = 0; j < subSlots.length; j++) {
                            RackViewSpa spa = subSlots[j].getSpa();
                            if (spa != null) {
                                // Uses the subslot's absolute coordinates as the SPA overlay's
                                // location.
                                renderSpa(spa, subSlots[j].getAbsoluteXPos(), subSlots[j]
                                        .getAbsoluteYPos(), myRackPanel);
                            }
                        }
                    }
                }
            }
        }

        // The rear side repeats the front walk when rear display is enabled.
        if (mParentRack.getDisplayRear()) {
            RackViewSlot[] rearSlots = mParentRack.getRearSlots();
            for (int i = 0; i < rearSlots.length; i++) {
                RackViewCard card = rearSlots[i].getCard();
                if (card != null) {
                    RackViewSubSlot[] subSlots = card.getSubSlots();
                    if (subSlots != null) {
                        for (int j = 0; j < subSlots.length; j++) {
                            RackViewSpa spa = subSlots[j].getSpa();
                            if (spa != null) {
                                renderSpa(spa, subSlots[j].getAbsoluteXPos(), subSlots[j]
                                        .getAbsoluteYPos(), myRackPanel);
                            }
                        }
                    }
                }
            }
        }
        // Repaints once after all panels have been added.
        myRackPanel.repaint();
    }

    /**
     * Needs mSpaOverlays to be non-null, which only init sets up; each panel is both recorded and
     * added, so removal can find it later.
     */
    public void renderSpa(RackViewSpa inSpa, int inXPos, int inYPos,
            RackViewRackPanel inRackPanel) {
        SpaOverlayPanel overlayPanel = new SpaOverlayPanel(inSpa);
        overlayPanel.setLocation(inXPos, inYPos);
        mSpaOverlays.add(overlayPanel);
        inRackPanel.add(overlayPanel, RackViewRackPanel.SPA_DEPTH);
    }

    public void reinit() {
        removeAllOverlayPanels();
        init();
    }

    /**
     * Detaches each recorded panel from the rack panel, then drops the list; init rebuilds it.
     */
    private void removeAllOverlayPanels() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        for (Iterator listOfSpas = mSpaOverlays.iterator(); listOfSpas.hasNext(); ) {
            SpaOverlayPanel spa = (SpaOverlayPanel) listOfSpas.next();
            myRackPanel.remove(spa);
        }
        mSpaOverlays = null;
    }

    public void destroy() {
        removeAllOverlayPanels();
        super.destroy();
    }
}

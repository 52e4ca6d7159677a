package com.cisco.hfr.mgbl.rackview.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The RackViewOverlayPorts class represents a container for all the port
 * overlays which are part of the rack view.
 */

public class RackViewOverlayPorts extends RackViewOverlay {

    /**
     * Stores an ArrayList of PortOverlayPanels for displaying port activity.
     */
    private ArrayList mPortOverlays = null;

    /**
     * Constructor
     * 
     * @param inParentRack
     *            - The parent RackViewRack object in which this overlay
     *            container is rendered.
     */
    public RackViewOverlayPorts(RackViewRack inParentRack) {
        super(inParentRack);
    }

    /**
     * The overlay list is rebuilt on every call. Front and rear are filled only when that side is
     * displayed. All panels are added at PORT_DEPTH in list order, with front before rear.
     */
    public void init() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        mPortOverlays = new ArrayList();

        /*
		 * Create the port overlays for the front slots
		 */
        if (mParentRack.getDisplayFront()) {
            createPortOverlays(mPortOverlays, mParentRack.getFrontSlots());
        }

        /*
         * Create the port overlays for the rear slots
		 */
        if (mParentRack.getDisplayRear()) {
            createPortOverlays(mPortOverlays, mParentRack.getRearSlots());
        }

        /*
         * Add the port overlays to the rack panel
		 */
        Object port[] = mPortOverlays.toArray();
        for (int i = 0; i < port.length; i++) {
            myRackPanel.add((PortOverlayPanel) port[i], RackViewRackPanel.PORT_DEPTH);
        }
        myRackPanel.repaint();
    }

    /**
     * A card's own ports take precedence: SPA ports are collected only when the card has no ports
     * at all. getPorts must return an array, possibly empty, for both cards and SPAs, since its
     * length is read directly.
     */
    private void createPortOverlays(ArrayList inPortOverlays, RackViewSlot[] inSlots) {
        for (int i = 0; i < inSlots.length; i++) {
            RackViewCard card = inSlots[i].getCard();
            if (card != null) {

				/*
				 * Get the array of ports and iterate through it to create
				 * each port overlay
				 */

                RackViewPort[] ports = card.getPorts();
                if (ports.length > 0) {
                    for (int j = 0; j < ports.length; j++) {
                        inPortOverlays.add(new PortOverlayPanel(ports[j]));
                    }
                }
                /*
                 * Check for ports on SPA modules if card does not have ports
				 */
                else {
                    RackViewSubSlot[] subSlots = card.getSubSlots();
                    if (subSlots != null) {
                        for (int j = 0; j < subSlots.length; j++) {
                            RackViewSpa spa = subSlots[j].getSpa();
                            if (spa != null) {
                                RackViewPort[] spaPorts = spa.getPorts();
                                for (int k = 0; k < spaPorts.length; k++) {
                                    inPortOverlays.add(new PortOverlayPanel(spaPorts[k]));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removal runs first, so panels from the previous layout do not remain next to the new ones.
     */
    public void reinit() {
        removeAllOverlayPanels();
        init();
    }

    /**
     * Each overlay is detached from the rack panel and the list is nulled. init() must recreate
     * the list before another removal.
     */
    private void removeAllOverlayPanels() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        for (Iterator listOfPorts = mPortOverlays.iterator(); listOfPorts.hasNext(); ) {
            PortOverlayPanel port = (PortOverlayPanel) listOfPorts.next();
            myRackPanel.remove(port);
        }
        mPortOverlays = null;
    }

    public void destroy() {
        removeAllOverlayPanels();
        super.destroy();
    }
}

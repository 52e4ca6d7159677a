package com.cisco.hfr.mgbl.rackview.ui;

/**
 * 
 * The RackViewOverlayLEDs class represents a container for all the LED
 * overlays which are part of the rack view.
 */

public class RackViewOverlayLEDs extends RackViewOverlay {

    private LEDOverlayPanel mLEDPanel = null;

    public RackViewOverlayLEDs(RackViewRack inParentRack) {
        super(inParentRack);
    }

    public void init() {
    }

    /**
     * Removes the current LED panel from the rack panel and clears the reference before init()
     * runs again.
     */
    public void reinit() {
        removeOverlayPanel();
        init();
    }

    private void removeOverlayPanel() {
        mParentRack.getRackPanel().remove(mLEDPanel);
        mLEDPanel = null;
    }

    public void destroy() {
        removeOverlayPanel();
        super.destroy();
    }
}

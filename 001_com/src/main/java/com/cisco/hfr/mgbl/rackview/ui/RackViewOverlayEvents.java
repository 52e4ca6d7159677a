/*
 * Keeps one events overlay panel on the parent rack's panel. init builds it and adds it at the
 * events depth, reinit swaps in a new one, and destroy removes it before the superclass teardown.
 */
package com.cisco.hfr.mgbl.rackview.ui;

/**
 * 
 * The RackViewOverlayEvents class represents a container for the events overlay
 * panel.
 */
public class RackViewOverlayEvents extends RackViewOverlay {

    private EventsOverlayPanel mEventsPanel = null;

    public RackViewOverlayEvents(RackViewRack inParentRack) {
        super(inParentRack);
    }

    public void init() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        mEventsPanel = new EventsOverlayPanel(mParentRack);
        myRackPanel.add(mEventsPanel, RackViewRackPanel.EVENTS_PANEL_DEPTH);
        // Repaints the rack panel's grandparent container rather than the rack panel itself.
        myRackPanel.getParent().getParent().repaint();

    }

    public void reinit() {
        // The old panel is removed before init so only one events panel sits on the rack panel.
        mParentRack.getRackPanel().remove(mEventsPanel);
        mEventsPanel = null;
        init();
    }

    public void destroy() {
        RackViewRackPanel myRackPanel = mParentRack.getRackPanel();
        myRackPanel.remove(mEventsPanel);
        myRackPanel.repaint();
        mEventsPanel = null;
        super.destroy();
    }
}

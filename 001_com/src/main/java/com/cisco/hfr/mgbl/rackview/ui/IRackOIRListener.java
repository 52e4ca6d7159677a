package com.cisco.hfr.mgbl.rackview.ui;

/**
 * Told when a rack is added to or removed from the rack view.
 */
public interface IRackOIRListener
{
    void rackAdded(RackViewRack rack);

    void rackRemoved(RackViewRack rack);
}

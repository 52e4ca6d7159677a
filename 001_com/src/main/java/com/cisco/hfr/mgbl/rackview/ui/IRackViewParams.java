package com.cisco.hfr.mgbl.rackview.ui;

/**
 * Parameters a rack view is launched with.
 */
public interface IRackViewParams
{
    boolean isZoomedInView();

    boolean getDisplayFront();

    boolean getDisplayRear();
}

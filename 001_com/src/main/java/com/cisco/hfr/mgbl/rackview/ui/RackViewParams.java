package com.cisco.hfr.mgbl.rackview.ui;

/**
 * 
 * The RackViewParams class represents the various parameters describing the
 * current state of a RackViewRack object.
 * 
 */
public class RackViewParams implements IRackViewParams {

    /**
     * The fraction of the screen width taken up by the rack view.
     */
    private double mXFrac;
    /**
     * The fraction of the screen height to be taken up by the rack view.
     */
    private double mYFrac;
    /**
     * Whether the rack view is zoomed in
     */
    private boolean mZoomedInView;
    /**
     * Flag to determine if front of the rack needs to be displayed.
     */
    private boolean mDisplayFront;
    /**
     * Flag to determine if rear of the rack needs to be displayed.
     */
    private boolean mDisplayRear;

    /**
     * Constructor
     * 
     * @param inXFrac
     *            - The fraction of the screen width taken up by the rack view.
     * 
     * @param inYFrac
     *            - The fraction of the screen height taken up by the rack view.
     * 
     * @param inZoomedInView
     *            - Whether the rack view is zoomed in
     * 
     * @param inDisplayFront
     *            - Flag to determine if front of the rack needs to be
     *            displayed.
     * 
     * @param inDisplayRear
     *            - Flag to determine if rear of the rack needs to be displayed.
     */
    public RackViewParams(double inXFrac, double inYFrac, boolean inZoomedInView,
            boolean inDisplayFront, boolean inDisplayRear) {

        // Values are stored exactly as given. The fractions are not clamped to 0..1, and both
        // display flags may be false, in which case the overlays create nothing for either side.
        mXFrac = inXFrac;
        mYFrac = inYFrac;
        mZoomedInView = inZoomedInView;
        mDisplayFront = inDisplayFront;
        mDisplayRear = inDisplayRear;
    }

    /**
     * 
     * @return the fraction of the screen width taken up by the rack view.
     */
    public double getXFrac() {
        // For example, 0.5 means the rack view takes half the screen width, and 1.0 means all of
        // it.
        return mXFrac;
    }

    /**
     * 
     * @return the fraction of the screen height taken up by the rack view.
     */
    public double getYFrac() {
        return mYFrac;
    }

    /**
     * 
     * @return whether the rack view is zoomed in.
     */
    public boolean isZoomedInView() {
        return mZoomedInView;
    }

    /**
     * 
     * @return a flag to determine whether the front of the rack needs to be
     *         displayed.
     */
    public boolean getDisplayFront() {
        return mDisplayFront;
    }

    /**
     * 
     * @return a flag to determine whether the rear of the rack needs to be
     *         displayed.
     */
    public boolean getDisplayRear() {
        return mDisplayRear;
    }
}

package com.cisco.hfr.mgbl.bgpconfig.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.ui.ITableConfigureModel;

/**
 * Interface for the parameters of the BGP objects
 *
 */
public interface IBGPParams {

    /**
     * Get the parent application window.
     */
    DesktopWindow getParentApplication();

    /**
     * Get the child listener.
     */
    IBGPChildListener getChildListener();

    /**
     * Get the child's table configuration model.
     */
    ITableConfigureModel getChildTableConfigureModel();

}

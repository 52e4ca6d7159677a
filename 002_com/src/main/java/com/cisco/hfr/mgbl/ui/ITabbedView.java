package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ILogger;

/**
 * @interface ITabbedView
 * 
 * @brief The ITabbedView interface provides functionality for interaction with a
 *        tabbed view.
 */
public interface ITabbedView {

    // Return the concrete desktop used by the Running Node application.
    IDesktop getDesktop();

    /**
     * Returns the pane to be considered active currently.
     */
    IAbstractPane getCurrentPane();
    
    /**
     * Returns a list of Network Elements associated with the main window
     */
    String[] getNENames();

    /**
     * Returns the event logger instance used by the Running Node panes.
     *
     * @return Generic logger instance.
     */
    public ILogger getLogger();
    
    /**
     * Get the view controller associated with the IDesktop related to the Tabbed View.
     */
    IViewController getViewController();

}

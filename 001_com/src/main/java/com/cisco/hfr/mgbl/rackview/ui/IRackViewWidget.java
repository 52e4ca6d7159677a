package com.cisco.hfr.mgbl.rackview.ui;

/**
 * A widget of the rack view command bar. Implementers are Components shown in the widget's popup.
 */
public interface IRackViewWidget
{
    /**
     * Reloads the data the widget shows; called each time its popup opens.
     */
    void refresh();
}

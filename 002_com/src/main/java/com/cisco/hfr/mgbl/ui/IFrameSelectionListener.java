/*
 * Callback given the Swing component of a selected frame.
 */
package com.cisco.hfr.mgbl.ui;

import javax.swing.JComponent;

public interface IFrameSelectionListener {

    void frameSelected( JComponent frame );

}

/*
 * Callback for a change to a table configure model.
 */
package com.cisco.hfr.mgbl.bgpconfig.ui;

import com.cisco.hfr.mgbl.ui.ITableConfigureModel;

public interface IBGPChildListener {
    void attributeChanged(ITableConfigureModel model);
}

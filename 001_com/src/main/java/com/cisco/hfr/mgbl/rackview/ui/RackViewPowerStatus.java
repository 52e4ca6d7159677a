/*
 * Shows power module readings in a property pane. refresh starts a background thread that
 * refreshes PowerStatusModel. That thread then schedules refreshUI on the Swing event thread,
 * which rebuilds the pane's properties from the model's power module map.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.rackview.model.PowerStatusModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 
 * The RackViewPowerStatus class represents the power status of the rack view.
 */
public class RackViewPowerStatus extends JPanel implements IRackViewWidget {

    /**
     * Logger object
     */
    private static ElementLogger mLogger = new ElementLogger("RackViewPowerStatus");

    private SimplePropertyPane mPropertyPane = null;

    private PowerStatusModel mPowerStatusModel = null;

    public RackViewPowerStatus() {
        // Creates a 200 by 150 pane with its toolbar and description area hidden.
        mPropertyPane = new SimplePropertyPane(200, 150);
        mPropertyPane.setShowToolBar(false);
        mPropertyPane.setShowDescription(false);
        mPowerStatusModel = new PowerStatusModel();
        setLayout(new BorderLayout());
        add(mPropertyPane, BorderLayout.CENTER);
    }

    /**
     * Each call starts a new thread, so the model refresh does not block the caller.
     */
    public void refresh() {
        (new RefreshFromModel()).start();
    }

    private void refreshUI() {
        // Clears the pane first so modules no longer reported by the model disappear.
        mPropertyPane.clearProperties();
        for (Iterator iterator = mPowerStatusModel.getPowerModules().entrySet().iterator(); iterator
                .hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each map key becomes a property under the "Power Modules (in Watts)" group, holding
            // its map value.
            mPropertyPane.addProperty((String) entry.getKey(), "Power Modules (in Watts)");
            mPropertyPane.setValue((String) entry.getKey(), entry.getValue());
        }
        // Pushes the properties to the pane's model only after all have been added.
        mPropertyPane.addPropertiesToModel();
    }

    class RefreshFromModel extends Thread {

        public void run() {
            try {
                // The model refresh runs on this worker thread, off the event thread.
                mPowerStatusModel.refresh();
                // Swing components are updated only on the event thread, so refreshUI is queued
                // there.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        refreshUI();
                    }
                });

            } catch (Exception e) {
                // On failure the exception is logged and the pane keeps its previous contents.
                mLogger.writeException(e);
            }
        }
    }

}

/*
 * Shows system-wide cross-connect counts as rows of one "Information" category in a property pane.
 * The constructor declares the rows. refresh starts a worker that refreshes the summary returned
 * by XConnectModel.getXConnectSummary. The worker then queues refreshUI on the event thread, which
 * fetches the summary through the same getter and copies its counts into the rows. refresh returns
 * immediately and the values appear later.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.XConnectModel;
import com.cisco.hfr.mgbl.l2vpn.model.XConnectSummaryModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class XConnectSummaryPane extends JPanel {
	private static final String CATEGORY = "Information";
	private static final String NUM_GROUP = "Groups";
	private static final String NUM_XCONNECTS = "XConnects";
	private static final String NUM_XCONNECTS_UP = "XConnects Up";
	private static final String NUM_XCONNECTS_SHUT = "XConnects Down";
    private static final String NUM_XCS_UNRESOLVED = "XCs Unresolved";
    private static final String NUM_XCS_ADMIN_DOWN = "XCs Admin Down";
    private static final String NUM_XCS_LOCALLY_SWITCHED = "XCs Locally Switched";
	
	private XConnectCommandBar mCmdBar = null;
	private SimplePropertyPane mPropertyPane = null;
	
	public XConnectSummaryPane(XConnectCommandBar cmdBar) {
		mCmdBar = cmdBar;
		mPropertyPane = new SimplePropertyPane();
		mPropertyPane.setShowToolBar(false);
		mPropertyPane.setShowDescription(false);
		
		addProperties(mPropertyPane);
		
		setLayout(new BorderLayout());
		add(mPropertyPane, BorderLayout.CENTER);
	}

	/**
	 * Each call starts a new worker thread. Nothing runs on the caller's thread beyond starting
	 * it.
	 */
	public void refresh() {
        try {
            (new RefreshFromModel()).start();
        } catch (Exception ex) {
        }
    }

	/**
	 * Runs only on the event thread, through invokeLater. It reads the summary through the same
	 * static getter the worker refreshed.
	 */
	private void refreshUI() {
		XConnectSummaryModel summary = XConnectModel.getXConnectSummary();
		
		mPropertyPane.setValue(NUM_GROUP, summary.getNumGroups());
		mPropertyPane.setValue(NUM_XCONNECTS, summary.getNumXConnects());
		mPropertyPane.setValue(NUM_XCONNECTS_UP, summary.getNumXConnectsUp());
		mPropertyPane.setValue(NUM_XCONNECTS_SHUT, summary.getNumXConnectsShut());
		mPropertyPane.setValue(NUM_XCS_UNRESOLVED, summary.getNumXCsUnresolved());
		mPropertyPane.setValue(NUM_XCS_ADMIN_DOWN, summary.getNumXCsAdminDown());
		mPropertyPane.setValue(NUM_XCS_LOCALLY_SWITCHED, summary.getNumXCsLocallySwitched());
	}

	/**
	 * The call order here is the row order on screen. addPropertiesToModel runs only after every
	 * row has been declared.
	 */
	private void addProperties(SimplePropertyPane propertyPane) {
		propertyPane.addProperty(NUM_GROUP, CATEGORY);
		propertyPane.addProperty(NUM_XCONNECTS, CATEGORY);
		propertyPane.addProperty(NUM_XCONNECTS_UP, CATEGORY);
		propertyPane.addProperty(NUM_XCONNECTS_SHUT, CATEGORY);
        propertyPane.addProperty(NUM_XCS_UNRESOLVED, CATEGORY);
        propertyPane.addProperty(NUM_XCS_ADMIN_DOWN, CATEGORY);
        propertyPane.addProperty(NUM_XCS_LOCALLY_SWITCHED, CATEGORY);
        propertyPane.addPropertiesToModel();
	}

    /**
     * Does the refresh away from the event thread, then hands the UI copy back to it.
     */
    class RefreshFromModel extends Thread {
        public void run() {
            try {
                XConnectSummaryModel summary = XConnectModel.getXConnectSummary();
                summary.refresh();
                SwingUtilities.invokeLater(new Runnable() {
					public void run() {
                        refreshUI();
					}
                });
            } catch (Exception ex) {
            }
        }
    }
}

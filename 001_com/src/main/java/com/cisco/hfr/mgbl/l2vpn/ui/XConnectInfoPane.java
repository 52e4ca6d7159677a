/*
 * Shows bridge-domain properties as rows of one "Information" category in a property pane, filled
 * from a BridgeModel. The constructor declares the rows once. refresh stores the model and starts
 * a worker thread that refreshes the model's BridgeInfo away from the Swing event thread. The
 * worker then queues refreshUI on the event thread, which copies the values into the rows. The
 * mBridgeModel field is shared by the caller, the worker and the event thread, so each pass reads
 * whichever model was stored last.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeInfo;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class XConnectInfoPane extends JPanel {
	/**
	 * Each label is both the text shown and the key given to addProperty and setValue, so changing
	 * one string changes both the row title and its lookup key.
	 */
	private static final String CATEGORY = "Information";
	private static final String NAME = "Name";
	private static final String GROUP = "Group";
	private static final String TIME_CREATED = "Time Created";
	private static final String CONFIGURED = "Configured";
    private static final String DOMAIN_ID = "Domain ID";
    private static final String MTU = "MTU";
    private static final String STATE = "State";
    private static final String SHUT_DOWN = "Shut Down";
    private static final String NUM_VFIS = "VFIs";
    private static final String NUM_ACS = "ACs";
    private static final String NUM_ACS_UP = "ACs Up";
    private static final String NUM_PWS = "PWs";
    private static final String NUM_PWS_UP = "PWs Up";
	
	private XConnectCommandBar mCmdBar = null;
	private SimplePropertyPane mPropertyPane = null;
    private BridgeModel mBridgeModel = null;
	
	/**
	 * Rows are declared here before any refresh can run, because refreshUI only sets values on
	 * rows that addProperties has already registered.
	 */
	public XConnectInfoPane(XConnectCommandBar cmdBar) {
		mCmdBar = cmdBar;
		mPropertyPane = new SimplePropertyPane();
		mPropertyPane.setShowToolBar(false);
		mPropertyPane.setShowDescription(false);
		
		addProperties(mPropertyPane);
		
		setLayout(new BorderLayout());
		add(mPropertyPane, BorderLayout.CENTER);
	}

    /**
     * Returns at once and the values appear later. Two quick calls start two threads, and both
     * work on the model stored by the later call.
     */
    public void refresh(final BridgeModel bridgeModel) throws ElementException {
        mBridgeModel = bridgeModel;
        (new RefreshFromModel()).start();
    }

    /**
     * Runs only on the event thread, through invokeLater from the worker. It calls getBridgeInfo
     * again to read the data the worker just refreshed.
     */
    private void refreshUI() {
        BridgeInfo bridgeInfo = mBridgeModel.getBridgeInfo();

		// The name comes from the model itself, while every other value comes from its BridgeInfo.
		mPropertyPane.setValue(NAME, mBridgeModel.getName());
		mPropertyPane.setValue(GROUP, bridgeInfo.getGroupName());
		mPropertyPane.setValue(TIME_CREATED, bridgeInfo.getTimeCreated());
		mPropertyPane.setValue(CONFIGURED, bridgeInfo.getConfigured());
		mPropertyPane.setValue(MTU, bridgeInfo.getBridgeMTU());
		mPropertyPane.setValue(SHUT_DOWN, bridgeInfo.getShutDown());
		mPropertyPane.setValue(NUM_VFIS, bridgeInfo.getNumVFIs());
		mPropertyPane.setValue(NUM_ACS, bridgeInfo.getNumACs());
        mPropertyPane.setValue(NUM_ACS_UP, bridgeInfo.getNumACsUp());
        mPropertyPane.setValue(NUM_PWS, bridgeInfo.getNumPWs());
        mPropertyPane.setValue(NUM_PWS_UP, bridgeInfo.getNumPWsUp());
    }

	/**
	 * The order of the addProperty calls sets the row order on screen. addPropertiesToModel comes
	 * last, once every row has been declared.
	 */
	private void addProperties(SimplePropertyPane propertyPane) {
		propertyPane.addProperty(NAME, CATEGORY);
		propertyPane.addProperty(GROUP, CATEGORY);
		propertyPane.addProperty(TIME_CREATED, CATEGORY);
		propertyPane.addProperty(CONFIGURED, CATEGORY);
        propertyPane.addProperty(DOMAIN_ID, CATEGORY);
        propertyPane.addProperty(MTU, CATEGORY);
        propertyPane.addProperty(STATE, CATEGORY);
        propertyPane.addProperty(SHUT_DOWN, CATEGORY);
        propertyPane.addProperty(NUM_VFIS, CATEGORY);
        propertyPane.addProperty(NUM_ACS, CATEGORY);
        propertyPane.addProperty(NUM_ACS_UP, CATEGORY);
        propertyPane.addProperty(NUM_PWS, CATEGORY);
        propertyPane.addProperty(NUM_PWS_UP, CATEGORY);
        propertyPane.addPropertiesToModel();
	}

    /**
     * Runs the model refresh off the event thread, then hands the UI update back with invokeLater,
     * since Swing components may only be touched on the event thread.
     */
    class RefreshFromModel extends Thread {
        public void run() {
            try {
                mBridgeModel.getBridgeInfo().refresh();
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

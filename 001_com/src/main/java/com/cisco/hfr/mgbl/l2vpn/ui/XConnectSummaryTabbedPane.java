/*
 * Holds two tabs, a system-wide summary and per-bridge information. The constructor builds both
 * panes and starts the summary's background load once. refreshBridgeInfoPane loads a bridge into
 * the information tab and brings that tab to the front.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.jidesoft.swing.JideTabbedPane;

import javax.swing.JPanel;

public class XConnectSummaryTabbedPane extends JideTabbedPane {
	private static final String SYSTEM_SUMMARY = "System Overview";
	private static final String XCONNECT_SUMMARY = "XConnect";
	
	private XConnectSummaryPane mXConnectSummaryPane = null;
	private XConnectInfoPane mXConnectInfoPane = null;
	
	public XConnectSummaryTabbedPane(XConnectCommandBar cmdbar) {
		super();
		
		// The getters create the panes and store them in the fields, so both fields are set before
		// refresh is called below. The calls here also fix the tab order.
		addTab(SYSTEM_SUMMARY, getSystemXConnectSummary(cmdbar));
		addTab(XCONNECT_SUMMARY, getXConnectSummary(cmdbar));

        mXConnectSummaryPane.refresh();
	}
	
	private JPanel getSystemXConnectSummary(XConnectCommandBar cmdbar) {
		mXConnectSummaryPane = new XConnectSummaryPane(cmdbar);
		return mXConnectSummaryPane;
	}

	private JPanel getXConnectSummary(XConnectCommandBar cmdbar) {
		mXConnectInfoPane = new XConnectInfoPane(cmdbar);
		return mXConnectInfoPane;
	}
	
	/**
	 * Switches tabs at once, while the bridge values fill in later on the event thread.
	 * ElementException comes from XConnectInfoPane.refresh's declaration.
	 */
	public void refreshBridgeInfoPane(BridgeModel bridgeModel) throws ElementException {
		mXConnectInfoPane.refresh(bridgeModel);
		if (getSelectedComponent() != mXConnectInfoPane) {
			setSelectedComponent(mXConnectInfoPane);
		}
	}
}

/*
 * Holds two tabs, one with system-wide counts and one with the selected bridge domain's details,
 * and starts the first load of the counts when built. refreshBridgeInfoPane reloads the domain tab
 * for a new model and brings that tab to the front.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.jidesoft.swing.JideTabbedPane;

import javax.swing.JPanel;

public class BridgeSummaryTabbedPane extends JideTabbedPane {
   
   private static final String SYSTEM_SUMMARY = "System Overview";
   private static final String BRIDGE_SUMMARY = "Bridge Domain";

   private BridgeSummaryPane mBridgeSummaryPane = null;
   private BridgeInfoPane mBridgeInfoPane = null;


   /**
    * Constructor
    */
   public BridgeSummaryTabbedPane(BridgeCommandBar cmdBar) {
      // The get methods also set the pane fields, so both are non-null before the summary refresh
      // below.
      addTab(SYSTEM_SUMMARY, getSystemBridgeSummary(cmdBar));
      addTab(BRIDGE_SUMMARY, getBridgeSummary(cmdBar));
      
      // refresh summary from model
      mBridgeSummaryPane.refresh();
   }
   
   private JPanel getSystemBridgeSummary(BridgeCommandBar cmdBar) {
      mBridgeSummaryPane = new BridgeSummaryPane(cmdBar);
      return mBridgeSummaryPane;
   }

   private JPanel getBridgeSummary(BridgeCommandBar cmdBar) {
      mBridgeInfoPane = new BridgeInfoPane(cmdBar);
      return mBridgeInfoPane;
   }
   
   public void refreshBridgeInfoPane(BridgeModel model) throws ElementException {
      mBridgeInfoPane.refresh(model);
      // Switches tabs only when needed, so choosing a new domain always leaves its details in
      // view.
      if(getSelectedComponent() != mBridgeInfoPane) {
         setSelectedComponent(mBridgeInfoPane);
      }
   }
}

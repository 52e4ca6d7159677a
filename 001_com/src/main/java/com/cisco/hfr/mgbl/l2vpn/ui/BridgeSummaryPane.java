/*
 * Shows system-wide bridge domain counts from the shared summary returned by
 * BridgeModel.getBridgeSummary. refresh starts a worker thread that refreshes that summary off the
 * event thread and then posts refreshUI, which copies the counts into a property sheet. The count
 * of domains up is not read from the summary but derived from the total and shut counts.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeSummaryModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BridgeSummaryPane extends JPanel {
   
   private BridgeCommandBar mCmdBar = null;
   private SimplePropertyPane mPropertyPane = null;
   
   /**
    * Names are both row labels and setValue keys, so each must match between addProperties and
    * refreshUI.
    */
   private static final String CATEGORY = "Information";
   private static final String NUM_GROUP = "Groups";
   private static final String NUM_BRIDGE_DOMAINS = "Bridge Domains";
   private static final String NUM_BRIDGE_DOMAINS_UP = "Bridge Domains Up";
   private static final String NUM_BRIDGE_DOMAINS_SHUT = "Bridge Domains Down";
   private static final String NUM_ACS = "ACs";
   private static final String NUM_ACS_UP = "ACs Up";
   private static final String NUM_PWS = "PWs";
   private static final String NUM_PWS_UP = "PWs Up";
   
   /**
    * Constructor
    */
   public BridgeSummaryPane(BridgeCommandBar cmdBar) {
      mCmdBar = cmdBar;
     
      mPropertyPane = new SimplePropertyPane();
      mPropertyPane.setShowToolBar(false);
      mPropertyPane.setShowDescription(false);
      addProperties(mPropertyPane);
      
      // create management panel
      setLayout(new BorderLayout());
      add(mPropertyPane, BorderLayout.CENTER);   
   } 
   
   /**
    * Returns at once; the sheet changes later, when the worker's posted update runs.
    */
   public void refresh() {
      try {
         new RefreshFromModel().start();
      } catch (Exception ex) {
      }
   }
   
   private void refreshUI() {
      
      // Static accessor: the summary object is shared, and the worker has refreshed it before this
      // runs.
      BridgeSummaryModel summary = BridgeModel.getBridgeSummary();
      mPropertyPane.setValue(NUM_GROUP, summary.getNumGroups() );
      mPropertyPane.setValue(NUM_BRIDGE_DOMAINS, summary.getNumBridgeDomains() );
      // Computed here as total minus shut rather than read from the summary.
      mPropertyPane.setValue(NUM_BRIDGE_DOMAINS_UP, getNumBridgeDomainUp(summary) );
      mPropertyPane.setValue(NUM_BRIDGE_DOMAINS_SHUT, summary.getNumBridgeDomainsShut() );
      mPropertyPane.setValue(NUM_ACS, summary.getNumACs() );
      mPropertyPane.setValue(NUM_ACS_UP, summary.getNumACsUp() );
      mPropertyPane.setValue(NUM_PWS, summary.getNumPWs() );
      mPropertyPane.setValue(NUM_PWS_UP, summary.getNumPWsUp() );
   }

   /**
    * Parses the total and shut counts and returns their difference as text; for example "12" and
    * "3" give "9". If either value is null or not a whole number, the parse throws, numTotal keeps
    * its 0 and "0" is returned.
    */
   private String getNumBridgeDomainUp(BridgeSummaryModel summary) {
      long numTotal = 0;

      try {
         String total =  summary.getNumBridgeDomains();
         String down = summary.getNumBridgeDomainsShut();
         numTotal = Long.parseLong(total) - Long.parseLong(down);
      } catch (Exception ex) {
      }
      return String.valueOf(numTotal);
   }
   
   /**
    * Add properties to property pane
    * @param pane
    */
   private void addProperties(SimplePropertyPane pane) {
      pane.addProperty(NUM_GROUP, CATEGORY);
      pane.addProperty(NUM_BRIDGE_DOMAINS, CATEGORY);
      pane.addProperty(NUM_BRIDGE_DOMAINS_UP, CATEGORY);
      pane.addProperty(NUM_BRIDGE_DOMAINS_SHUT, CATEGORY);
      pane.addProperty(NUM_ACS, CATEGORY);
      pane.addProperty(NUM_ACS_UP, CATEGORY);
      pane.addProperty(NUM_PWS, CATEGORY);
      pane.addProperty(NUM_PWS_UP, CATEGORY);
      
      // add properties to model
      pane.addPropertiesToModel();
   }   

   // Threads to call model
   class RefreshFromModel extends Thread {
      
      public void run() {
         try {
            // If this refresh throws, nothing is posted and the sheet keeps the values it showed
            // before.
            BridgeModel.getBridgeSummary().refresh();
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

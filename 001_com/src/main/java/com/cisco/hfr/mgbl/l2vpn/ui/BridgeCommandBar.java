/*
 * Builds the left column of the bridge domain lookup window as three collapsible sections: domain
 * selection, the domain's attachment circuits, and a summary. Each section's constructor stores
 * its content pane in a field of the outer bar. The search pane calls back into setModel when a
 * domain is chosen. setModel passes the new model to the summary tabs and then to the tree, and
 * closes the open documents in the parent frame.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;

import java.awt.Dimension;

public class BridgeCommandBar extends CollapsiblePanes {
   
   private BridgeDomainLookupPane mParentPane = null;
   private BridgeModel mBridgeModel = null;

   private BridgeDomainSearchPane mBridgeSearchPane = null;
   private BridgeTreePane mBridgeTreePane = null;
   private BridgeSummaryTabbedPane mBridgeSummaryTabbedPane = null;
   
   /**
    * Constructor
    */
   public BridgeCommandBar(BridgeDomainLookupPane parentPane) {
      mParentPane = parentPane;
      
      // The three inner panes fill mBridgeSearchPane, mBridgeTreePane and mBridgeSummaryTabbedPane
      // as they are built, so setModel needs these adds to have run.
      add(new BridgeSearchPanel());
      add(new BridgeTreePanel());
      add(new BridgeSummaryPanel());
      addExpansion();

      setPreferredSize(new Dimension(270, 600));
   }   

   public BridgeDomainLookupPane getParentPane() {
      return mParentPane;
   }
   
   public void setModel(BridgeModel model) {
      // update newly selected model
      mBridgeModel = model;
      try {
         // Any exception here ends the sequence early, so a failure in the info pane also skips
         // the tree refresh and the closing of documents.
         mBridgeSummaryTabbedPane.refreshBridgeInfoPane(mBridgeModel);
         mBridgeTreePane.refresh(mBridgeModel);
         // close all tabs
         getParentPane().getDocumentPane().removeAllDocuments();
      } catch (Exception ex) {
      }
   }

   private class BridgeSearchPanel extends CollapsiblePane {
      
      public BridgeSearchPanel() {
         super("Select Bridge Domain");               
         // Passing the outer bar lets the search pane call setModel when a domain is selected.
         mBridgeSearchPane = new BridgeDomainSearchPane(BridgeCommandBar.this);
         setContentPane(mBridgeSearchPane);
         setEmphasized(true);
         setPreferredSize(new Dimension(50, 100));
      }
   }

   private class BridgeTreePanel extends CollapsiblePane {
      
      public BridgeTreePanel() {
         super("Attachment Circuits/Pseudowires");               
         mBridgeTreePane = new BridgeTreePane(BridgeCommandBar.this);
         setContentPane(mBridgeTreePane);
      }
   }

   private class BridgeSummaryPanel extends CollapsiblePane {
      
      public BridgeSummaryPanel() {
         super("Summary");               
         // Building this pane also starts the first load of the system-wide summary.
         mBridgeSummaryTabbedPane = new BridgeSummaryTabbedPane(BridgeCommandBar.this);
         setContentPane(mBridgeSummaryTabbedPane);
      }
   }
}

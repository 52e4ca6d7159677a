/*
 * Builds the left column of the cross-connect lookup window as three collapsible sections:
 * selection, attachment circuits and pseudowires, and a summary. Each inner section's constructor
 * fills the matching pane field of the outer bar. setModel records a chosen model, reloads the
 * tree pane with it and closes every open document in the parent frame. It leaves the summary tabs
 * as they are.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.XConnectModel;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;

import java.awt.Dimension;

public class XConnectCommandBar extends CollapsiblePanes {
   
   private XConnectLookupPane mParentPane = null;
   private XConnectModel mXConnectModel = null;

   private XConnectSearchPane mXConnectSearchPane = null;
   private XConnectTreePane mXConnectTreePane = null;
   private XConnectSummaryTabbedPane mXConnectSummaryTabbedPane = null;
   
   /**
    * Constructor
    */
   public XConnectCommandBar(XConnectLookupPane parentPane) {
      mParentPane = parentPane;
      
      // These adds set mXConnectTreePane, which setModel needs to be non-null.
      add(new XConnectSearchPanel());
      add(new XConnectTreePanel());
      add(new XConnectSummaryPanel());
      addExpansion();

      setPreferredSize(new Dimension(270, 600));
   }   

   public XConnectLookupPane getParentPane() {
      return mParentPane;
   }
   
   public void setModel(XConnectModel mdl) {
      mXConnectModel = mdl;
      
      // If the tree refresh throws, the closing of documents is skipped and the exception goes no
      // further.
      try {
         // update XConnectModel in the XConnectTreePane
         mXConnectTreePane.refresh(mXConnectModel);
         // close all tabs
         getParentPane().getDocumentPane().removeAllDocuments();
      } catch (Exception ex) {
      }
   }


   private class XConnectSearchPanel extends CollapsiblePane {
      
      public XConnectSearchPanel() {
         super("Select XConnect");               
         // Passing the outer bar lets the search pane call back into it when a choice is made.
         mXConnectSearchPane = new XConnectSearchPane(XConnectCommandBar.this);
         setContentPane(mXConnectSearchPane);
         setEmphasized(true);
         setPreferredSize(new Dimension(50, 100));
      }
   }

   private class XConnectTreePanel extends CollapsiblePane {
      
      public XConnectTreePanel() {
         super("Attachment Circuits/Pseudowires");               
         mXConnectTreePane = new XConnectTreePane(XConnectCommandBar.this);
         setContentPane(mXConnectTreePane);
      }
   }

   private class XConnectSummaryPanel extends CollapsiblePane {
      
      public XConnectSummaryPanel() {
         super("Summary");               
         mXConnectSummaryTabbedPane = new XConnectSummaryTabbedPane(XConnectCommandBar.this);
         setContentPane(mXConnectSummaryTabbedPane);
      }
   }
}

/*
 * Opens a frame whose left side is the bridge domain command bar in a scroll pane and whose right
 * side is an interface document pane, joined by a horizontal split. The command bar reaches the
 * document pane through getDocumentPane to open and close documents, and dispose releases that
 * pane before closing the frame.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.interfaces.ui.InterfaceDocumentPane;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIConstants;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class BridgeDomainLookupPane extends UFrame {
   
   private InterfaceDocumentPane mDocumentPane = null;

   /**
    * Constructor
    */
   public BridgeDomainLookupPane() {
      super(null, "Bridge Domain Lookup", false, UIConstants.APPLICATION_ICON);

      // create document panel
      JPanel leftPanel = createLeftPanel();
      // The left panel is built first, so mDocumentPane is still null while the command bar and
      // its panes are being constructed.
      JPanel rightPanel = createRightPanel();
      
      JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(splitPanel, BorderLayout.CENTER);
      
      // set default frame size
      setSize(900, 650);
      setLocationRelativeTo(null);
      // The frame shows itself as soon as construction ends; callers need not make it visible.
      setVisible(true);
   }

   private JPanel createLeftPanel() {
      // create left panel
      JPanel panel = new JPanel(new BorderLayout());
       panel.add(new JScrollPane(new BridgeCommandBar(this)), BorderLayout.CENTER);
      return panel;
   }
   
   private JPanel createRightPanel() {
      // create right panel
      JPanel panel = new JPanel(new BorderLayout());
      
      mDocumentPane = new InterfaceDocumentPane();
      panel.add(mDocumentPane, BorderLayout.CENTER);
      
      return panel;
   }
   
   /**
    * Get Document Pane
    * @return
    */
   public InterfaceDocumentPane getDocumentPane() {
      // Returns null before createRightPanel has run and after dispose.
      return mDocumentPane;
   }

   @Override
   public void dispose() {
      // Clearing the field makes a second dispose skip the pane.
      if(mDocumentPane != null) {
         mDocumentPane.dispose();
         mDocumentPane = null;
      }
      super.dispose();
   }
}

/*
 * Lists the attachment circuits of the selected bridge domain in a tree under a root labelled with
 * the domain's name. refresh records the model and starts a worker thread that reloads the model's
 * AC table. The tree is then rebuilt on the event thread if that model is still current. Selecting
 * a circuit leaf opens its interface attributes in the lookup frame's document pane.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.AttachmentCircuit;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.model.ElementException;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class BridgeTreePane extends JPanel implements TreeSelectionListener {

   private BridgeCommandBar mCmdBar = null;
   /**
    * Current model; the rebuild reads it, and the worker compares against it to drop results for a
    * domain no longer selected.
    */
   private BridgeModel mBridgeModel = null;
   
   private JTree mTree = null;
   private DefaultMutableTreeNode mRootNode = null;

   public BridgeTreePane(BridgeCommandBar cmdBar) {
      mCmdBar = cmdBar;

      setLayout(new BorderLayout());
      mRootNode = new DefaultMutableTreeNode("Bridge Domain");
      mTree = new JTree(mRootNode);
      // The root stays hidden until a domain with at least one circuit is shown.
      mTree.setRootVisible(false);
      mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      mTree.addTreeSelectionListener(this);
 
      add(new JScrollPane(mTree), BorderLayout.CENTER);
   }
   
   public void refresh(BridgeModel model) throws ElementException {
      mBridgeModel = model;
      // The model is passed in explicitly, so each thread keeps the model it was started for even
      // if mBridgeModel changes before it finishes.
      new RefreshFromModel(model).start();
   }
   
   private void refreshUI() {
      // clear existing nodes
      mRootNode.removeAllChildren();
      mRootNode.setUserObject("Bridge Domain: " + mBridgeModel.getName());
       
      AttachmentCircuit[] ACs  = mBridgeModel.getBridgeACTable().getACs();
      // A null or empty table hides the root, so the tree shows nothing, and the notification
      // still removes nodes left from the previous domain.
      if(ACs == null || ACs.length <= 0) {
         mTree.setRootVisible(false);
         ((DefaultTreeModel)mTree.getModel()).nodeStructureChanged(mRootNode);
         return;
      }
      
      for(int i = 0; i < ACs.length; i++) {
         AttachmentCircuit ac = ACs[i];
         DefaultMutableTreeNode acNode = new DefaultMutableTreeNode(ac.getName());
         // The user object becomes the circuit itself, so the label comes from the circuit's
         // toString and valueChanged can get the circuit back.
         acNode.setUserObject(ac);
         mRootNode.add(acNode);
      }
      
      mTree.setRootVisible(true);
      for (int i = 0; i < mTree.getRowCount(); i++) {
         mTree.expandRow(i);
      }
      DefaultTreeModel model = (DefaultTreeModel)mTree.getModel();
      // Children were changed on the node directly, not through the tree model, so the tree
      // redraws them only after this notification.
      model.nodeStructureChanged(mRootNode);
   }
  
   @Override
   public void valueChanged(TreeSelectionEvent tse) {
 
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)mTree.getLastSelectedPathComponent();
      if (selectedNode == null) {
         return;
      }

      // Only leaves holding a circuit open a document; the root's String label fails the
      // instanceof test.
      if (selectedNode.isLeaf()) {
         Object obj = selectedNode.getUserObject();
         if(obj instanceof AttachmentCircuit) {
            AttachmentCircuit ac = (AttachmentCircuit)obj;
            // Opens a pane keyed by the circuit's name in the frame's InterfaceDocumentPane.
            mCmdBar.getParentPane().getDocumentPane().createInterfaceAttrsPane(ac.getName());
         }
      }
   }

   class RefreshFromModel extends Thread {
      
      private final BridgeModel mModel;

      RefreshFromModel(BridgeModel model) {
         mModel = model;
      }

      /**
       * The AC table is refreshed off the event thread. If the refresh throws, the tree shows the
       * domain with no circuits, as the table is emptied before its query.
       */
      public void run() {
         try {
            mModel.getBridgeACTable().refresh();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 // Example: choosing domain A, then B before A's query finishes makes A's update
                 // see B as current and skip the rebuild.
                 if (mModel == mBridgeModel) {
                    refreshUI();
                 }
              }
            });
         } catch (Exception ex) {
            ex.printStackTrace();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 if (mModel == mBridgeModel) {
                    refreshUI();
                 }
              }
            });
         }
      }
   }
}

/*
 * Lists the attachment circuits of a cross-connect as leaves under one root, and opens an
 * interface attributes pane when a circuit is selected. refresh stores the model and starts a
 * worker that refreshes its XConnectTable. On success refreshUI rebuilds the tree on the event
 * thread; on failure an error dialog appears. A selection reaches the document pane through the
 * command bar's parent pane, keyed by the circuit name.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.interfaces.ui.InterfaceDocumentPane;
import com.cisco.hfr.mgbl.l2vpn.model.AttachmentCircuit;
import com.cisco.hfr.mgbl.l2vpn.model.XConnectModel;
import com.cisco.hfr.mgbl.model.ElementException;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class XConnectTreePane extends JPanel implements TreeSelectionListener {
	private XConnectCommandBar mCmdBar = null;
	private XConnectModel mXConnectModel = null;
	private JTree mTree = null;
    private DefaultMutableTreeNode mRootNode = null;
	
	public XConnectTreePane(XConnectCommandBar cmdBar) {
		mCmdBar = cmdBar;
		
		setLayout(new BorderLayout());
		
		// The root stays hidden until refreshUI finds at least one circuit.
		mRootNode = new DefaultMutableTreeNode("Bridge Domain");
		mTree = new JTree(mRootNode);
		mTree.setRootVisible(false);
		// With single selection, getLastSelectedPathComponent names the one node the user chose.
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.addTreeSelectionListener(this);
		
		JScrollPane scrollPane = new JScrollPane(mTree);
		
		add(scrollPane, BorderLayout.CENTER);
	}

    public void refresh(final XConnectModel xConnectModel) throws ElementException {
        mXConnectModel = xConnectModel;
        (new RefreshFromModel()).start();
    }

    /**
     * Clears the old children first, so repeated refreshes do not pile up nodes. If the array is
     * null or empty, the tree is left with no children.
     */
    private void refreshUI() {
		mRootNode.removeAllChildren();

        AttachmentCircuit acs[] = mXConnectModel.getXConnectTable().getACs();
        if (acs != null && acs.length > 0) {
            for (int i = 0; i < acs.length; i++) {
                AttachmentCircuit ac = acs[i];

                // setUserObject replaces the name passed to the constructor, so the tree draws the
                // circuit's toString() and valueChanged can recover the circuit.
                DefaultMutableTreeNode acNode = new DefaultMutableTreeNode(ac.getName());
                acNode.setUserObject(ac);
                mRootNode.add(acNode);
            }
    		mTree.setRootVisible(true);
    		// getRowCount is re-read on each pass, so rows revealed by expanding the root are
    		// covered by the same loop.
    		for (int i = 0; i < mTree.getRowCount(); i++) {
    			mTree.expandRow(i);
    		}
        }
        ((DefaultTreeModel)mTree.getModel()).nodeStructureChanged(mRootNode);
	}

	/**
	 * Returns on a null node, which happens when the selection is cleared. A root with children is
	 * not a leaf, so selecting it opens nothing.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) mTree.getLastSelectedPathComponent();
		if (node == null) return;
		
		if (node.isLeaf()) {
			Object userObject = node.getUserObject();
			if (userObject instanceof AttachmentCircuit) {
				AttachmentCircuit ac = (AttachmentCircuit) userObject;
				InterfaceDocumentPane documentPane = mCmdBar.getParentPane().getDocumentPane();
				documentPane.createInterfaceAttrsPane(ac.getName());
			}
		}
	}

    class RefreshFromModel extends Thread {
        public void run() {
            try {
                mXConnectModel.getXConnectTable().refresh();
                SwingUtilities.invokeLater(new Runnable() {
					public void run() {
                        refreshUI();
					}
                });
            } catch (final Exception ex) {
                ex.printStackTrace();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // String.valueOf turns a null exception message into the text "null" for
                        // the dialog.
                        JOptionPane.showMessageDialog(XConnectTreePane.this, String.valueOf(ex.getMessage()),
                                "Xconnect refresh failed", JOptionPane.ERROR_MESSAGE);
                    }
                });
            }
        }
    }
}

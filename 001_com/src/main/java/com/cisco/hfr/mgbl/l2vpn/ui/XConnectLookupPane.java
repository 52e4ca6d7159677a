/*
 * Builds the lookup window as a horizontal split, with a scrollable command bar on the left and an
 * interface document pane on the right. The command bar is handed this frame so it can reach the
 * document pane through getDocumentPane. dispose releases that pane before closing the frame.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.interfaces.ui.InterfaceDocumentPane;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIConstants;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class XConnectLookupPane extends UFrame {
	private InterfaceDocumentPane mDocumentPane = null;
	
	public XConnectLookupPane() {
		super(null, "XConnect Lookup", false, UIConstants.APPLICATION_ICON);
		
		// The left panel is built first, so the XConnectCommandBar constructor receives this frame
		// while mDocumentPane is still null and getDocumentPane would return null there.
		JPanel leftPanel = createLeftPanel();
		JPanel rightPanel = createRightPanel();
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(splitPane, BorderLayout.CENTER);
		
		// The frame is sized, centred on the screen by the null argument, and shown from inside
		// the constructor, once both panels are in place.
		setSize(900, 650);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	private JPanel createLeftPanel() {
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		
		XConnectCommandBar cmdBar = new XConnectCommandBar(this);
		JScrollPane scrollPane = new JScrollPane(cmdBar);
		leftPanel.add(scrollPane, BorderLayout.CENTER);
		
		return leftPanel;
	}

	private JPanel createRightPanel() {
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		
		mDocumentPane = new InterfaceDocumentPane();
		rightPanel.add(mDocumentPane, BorderLayout.CENTER);
		
		return rightPanel;
	}
	
	public InterfaceDocumentPane getDocumentPane() {
		return mDocumentPane;
	}

	/**
	 * Releases the document pane only once; later calls find it null and skip it.
	 * getDocumentPane returns null after this.
	 */
	public void dispose() {
		if (mDocumentPane != null) {
			mDocumentPane.dispose();
			mDocumentPane = null;
		}
		super.dispose();
	}
}

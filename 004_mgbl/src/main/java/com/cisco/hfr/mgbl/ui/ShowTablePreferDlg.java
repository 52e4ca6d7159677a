/*
 * Modal dialog for choosing which table columns are shown and in what order. createMainPanel fills
 * a visible and a hidden list model from the IShowTablePreference and places them in a
 * SelectionList beside up and down arrow buttons. The arrows swap the single selected entry of the
 * right list with its neighbour and nudge that list's scroll bar. Reorders and any change to the
 * visible model enable the OK button. onOk writes every property back, visible ones first in their
 * shown order and hidden ones after, then saves the preference.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ShowTablePreferDlg extends OkCancelDlgBox implements ActionListener,
		ListDataListener {

	/**
	 * Source of the initial column lists and target of the result written in onOk.
	 */
	private IShowTablePreference mTablePreference;

	/** Default path of the up arrow icon. */
	static private final String TABLE_PREF_DLG_ARROW_UP = "/images/icons/arrowup16.gif";
    
	/** Default path of the down arrow icon. */
	static private final String TABLE_PREF_DLG_ARROW_DOWN = "/images/icons/arrowdown16.gif";
	
	private SelectionList mListPanel;
	
	/**
	 * Models backing the two lists, filled from the preference in createMainPanel; only the
	 * visible one gets this dialog as a listener.
	 */
	private DefaultListModel mHiddenColumnList = new DefaultListModel();
	private DefaultListModel mVisibleColumnList = new DefaultListModel();
    /**
     * Icons are looked up by key through SShManager, with the path constant passed as the second
     * argument.
     */
    private JButton mUpBtn = new JButton(
    		ImageLoader.loadImage(SShManager.getInstance().getIconID("TABLE_PREF_DLG_ARROW_UP",TABLE_PREF_DLG_ARROW_UP)));
    private JButton mDownBtn = new JButton(
    		ImageLoader.loadImage(SShManager.getInstance().getIconID("TABLE_PREF_DLG_ARROW_DOWN",TABLE_PREF_DLG_ARROW_DOWN)));

	public ShowTablePreferDlg(IDesktop desktop,
			IShowTablePreference tablePreference) {
		super(desktop.getApplicationFrame(), "Table Preferences", true, true);
		mTablePreference = tablePreference;
		this.setResizable(false);

		jbInit(false);
	}

	public IShowTablePreference getTablePreference() {
		return mTablePreference;
	}

	@Override
	protected final JPanel createMainPanel() throws Exception {
		
		JPanel jpnlContent = new JPanel(new BorderLayout());

		// A null array from the preference leaves the matching list empty instead of failing.
		IPresentProperty[] visibleCols = mTablePreference.getVisibleProperties();
		if (visibleCols != null){
			for (int i = 0; i < visibleCols.length; i++){
				mVisibleColumnList.addElement(visibleCols[i]);
			}
		}
		IPresentProperty[] hiddenCols = mTablePreference.getHiddenProperties();
		if (hiddenCols != null){
			for (int i = 0; i < hiddenCols.length; i++){
				mHiddenColumnList.addElement(hiddenCols[i]);
			}
		}
		// Registered only after both lists are filled, so the initial addElement calls do not
		// enable the OK button.
		mVisibleColumnList.addListDataListener(this);
		
		mListPanel = new SelectionList("Visible Columns", "Hidden Columns",
				mVisibleColumnList, mHiddenColumnList, 1);
		
		mListPanel.setPreferredSize(new Dimension(400, 150));
		jpnlContent.add(mListPanel, BorderLayout.CENTER);

		// With no layout manager the arrow buttons get fixed coordinates and sizes through
		// UIHelper, so the panel needs an explicit preferred size to take space in the
		// BorderLayout.
		JPanel jpnlEast = new JPanel((LayoutManager) null);
		mUpBtn.addActionListener(this);
		mDownBtn.addActionListener(this);
		UIHelper.addToNullLayout(mUpBtn, jpnlEast, 5, 5 + 25, 16 + 5, 16 + 5);
		UIHelper
				.addToNullLayout(mDownBtn, jpnlEast, 5, 5 + 95, 16 + 5, 16 + 5);
		jpnlEast.setPreferredSize(new Dimension(40 + 5, 65 + 5));
		jpnlContent.add(jpnlEast, BorderLayout.EAST);

		return jpnlContent;
	}

	/**
	 * Both arrow buttons share this listener, and the event source picks which move runs.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mUpBtn) {
			moveUp();
		} else if (e.getSource() == mDownBtn) {
			moveDown();
		}
	}

	/**
	 * Despite the plural name, only the OK button is toggled.
	 */
	private void enableBtns(boolean bEnabled) {
		okBtn.setEnabled(bEnabled);
	}

	private void moveUp() {
		JList jlstCol = mListPanel.getRightList();
		boolean bApplied = false;

		// Acts only when exactly one row of the right list is selected; no selection or a
		// multi-selection does nothing.
		if (jlstCol.getSelectedIndex() != -1
				&& jlstCol.getSelectedIndices().length <= 1) {
			// If top of list, skip it.
			int nSelection = jlstCol.getSelectedIndex();
			if (nSelection == 0) {
				return;
			}
			// Swap values and select the one moved up.
			DefaultListModel lstModel = (DefaultListModel) jlstCol.getModel();
			// Example: [A,B,C,D] with C selected at index 2 becomes [A,C,B,D] with index 1
			// selected, so the moved item stays highlighted.
			Object objTmp = lstModel.getElementAt(nSelection);
			lstModel.setElementAt(lstModel.getElementAt(nSelection - 1),
					nSelection);
			lstModel.setElementAt(objTmp, nSelection - 1);
			jlstCol.setSelectedIndex(nSelection - 1);
			moveScrollBar(true);
			jlstCol.invalidate();
			bApplied = true;
		}
		if (bApplied) {
			enableBtns(true);
		}
	}

	private void moveDown() {
		JList jlstCol = mListPanel.getRightList();
		boolean bApplied = false;

		if (jlstCol.getSelectedIndex() != -1
				&& jlstCol.getSelectedIndices().length <= 1) {
			// If bottom of list, skip it.
			DefaultListModel lstModel = (DefaultListModel) jlstCol.getModel();
			int nSelection = jlstCol.getSelectedIndex();
			// With 4 items and index 3 selected the item is already last, so nothing moves and the
			// OK button is left as it was.
			if (nSelection == lstModel.getSize() - 1) {
				return;
			}
			// Swap values.
			Object objTmp = lstModel.getElementAt(nSelection);
			lstModel.setElementAt(lstModel.getElementAt(nSelection + 1),
					nSelection);
			lstModel.setElementAt(objTmp, nSelection + 1);
			// The selection follows the moved item, then moveScrollBar(false) scrolls down by
			// about one row.
			jlstCol.setSelectedIndex(nSelection + 1);
			moveScrollBar(false);
			jlstCol.invalidate();
			bApplied = true;
		}
		if (bApplied) {
			enableBtns(true);
		}
	}

	private void moveScrollBar(boolean bUp) {
		
		DefaultListModel list = (DefaultListModel) mListPanel.getRightList().getModel();
		JScrollBar scroller = mListPanel.getRightScrollPane().getVerticalScrollBar();
		if (scroller != null) {
			// Approximates one row's height in scroll units by dividing the bar's maximum by the
			// item count. Callers only get here with a selected item, so the count is at least 1.
			// Example: a maximum of 200 with 10 items gives a step of 20.
			int nPageOffset = scroller.getMaximum()
					/ list.getSize();
			int nNewValue = scroller.getValue();
			if (bUp) {
				nNewValue = nNewValue - nPageOffset;
				// The new value is clamped to 0 going up and to the maximum going down.
				if (nNewValue < 0) {
					nNewValue = 0;
				}
			} else {
				nNewValue = nNewValue + nPageOffset;
				if (nNewValue >= scroller.getMaximum()) {
					nNewValue = scroller.getMaximum();
				}
			}
			scroller.setValue(nNewValue);
		}
	}

	@Override
	protected final boolean onOk() {

        // The right list is taken as the visible columns, the same list the arrow buttons reorder.
        DefaultListModel visModel = mListPanel.getRightModel();
        DefaultListModel hidModel = mListPanel.getLeftModel();
        int nCount = 0;
        nCount = visModel.getSize() + hidModel.getSize();
        IPresentProperty propOrdered[] = new IPresentProperty[nCount];
        int j = 0;
        // Visible properties go first in display order and hidden ones follow, each with its
        // visibility flag set. For example, visible [A,B] and hidden [C] give [A(true), B(true),
        // C(false)].
        for (int i = 0; i < visModel.getSize(); i++) {
            propOrdered[j] = (IPresentProperty) visModel.getElementAt(i);
            propOrdered[j++].setVisible(true);
        }
        for (int i = 0; i < hidModel.getSize(); i++) {
            propOrdered[j] = (IPresentProperty) hidModel.getElementAt(i);
            propOrdered[j++].setVisible(false);
        }
        //apply the new column order and visibility
        mTablePreference.setProperties(propOrdered);
        // Saved right after setProperties so the new order and visibility persist.
        mTablePreference.save();
		return true;

	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		// Any change to the visible model enables OK; the source check ignores events from other
		// models.
		if (e.getSource() == mVisibleColumnList){
			enableBtns(true);
		}
	}

	@Override
	public void intervalAdded(ListDataEvent e) {
		// An element added to the visible model enables OK.
		if (e.getSource() == mVisibleColumnList){
			enableBtns(true);
		}
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		// An element removed from the visible model enables OK.
		if (e.getSource() == mVisibleColumnList){
			enableBtns(true);
		}
	}
}

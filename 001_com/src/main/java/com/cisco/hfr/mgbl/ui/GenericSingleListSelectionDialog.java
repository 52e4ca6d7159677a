/*
 * A modal OK/Cancel dialog for picking any number of objects from a list, with given objects
 * preselected. mainPanel is built before jbInit runs. onOk stores the list's selected values,
 * which getListOfValues returns; the result is null until OK is pressed.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class GenericSingleListSelectionDialog extends OkCancelDlgBox {
	SingleSelectionPanel mainPanel = null;
	/**
	 * Null until OK is pressed; Cancel leaves it unchanged.
	 */
	private Object[] mSelections = null;
	private static final int HORIZONTAL_SIZE = 400;
	private static final int VERTICAL_SIZE = 300;

	public GenericSingleListSelectionDialog(IDesktop desktop, String title,
			String borderTitle, Object[] selectionList, Object[] preSelections) {
		super(desktop.getApplicationFrame(), title, true, true);
		initialize(borderTitle, selectionList, preSelections);
	}

	private void initialize(String borderTitle, Object[] choices,
			Object[] preSelections) {
		mainPanel = new SingleSelectionPanel(borderTitle, choices,
				preSelections);
		setOkEnabled(true);

		jbInit(true);
	}

	@Override
	protected Rectangle getWindowSize() {
		return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
	}

	@Override
	protected JPanel createMainPanel() throws Exception {
		return mainPanel;
	}

	@Override
	protected boolean onOk() {
		mSelections = mainPanel.getSelections();
		return true;
	}

	@Override
	public Object[] getListOfValues() {
		return mSelections;
	}

	public class SingleSelectionPanel extends JPanel {

		JList selectionsList = null;
		final int SIZE_X = 100;
		final int SIZE_Y = 200;

		public SingleSelectionPanel(String borderTitle,
				Object[] availableSelections, Object[] preSelections) {

			setLayout(new BorderLayout());

			selectionsList = new JList(availableSelections);
			// Multiple interval selection lets the user pick several values, so the result is an
			// array even though only one list is shown.
			selectionsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			if (preSelections != null) {
				for (int i = 0; i < preSelections.length; i++) {
					// The value is matched by equals and added to the selection. A value that is
					// not in the list leaves the selection unchanged.
					int index = Arrays.asList(availableSelections).indexOf(preSelections[i]);
					if (index >= 0) {
						selectionsList.addSelectionInterval(index, index);
					}
				}
			}
			add(new JScrollPane(selectionsList), BorderLayout.CENTER);
		}

		private void setSelections(Object[] preSelections) {

		}

		/**
		 * Returns the selected values in ascending index order, or an empty array when nothing is
		 * selected.
		 */
		public Object[] getSelections() {
			return selectionsList.getSelectedValues();
		}
	}
}

/*
 * A Swing list whose rows are check boxes. setData wraps each supplied object in a CheckableItem.
 * A click inside a row's bounds flips that item's checked flag and fires a selection event. The
 * bulk methods check, uncheck or enable items by matching their wrapped objects with equals, then
 * repaint. Checked state lives on the items and not in the list's selection model, so
 * getSelectedObjects reads it back by walking the model. Every model element must be a
 * CheckableItem, because the renderer and every loop cast to it.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class CheckableList extends JList {
	public CheckableList() {
		// set up component appearance
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new CheckListRenderer());
		// add a mouse listener to handle changing selection
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				// locationToIndex returns the nearest row even for a click below the last row, so
				// the bounds test drops clicks in the empty area. For example, a click 20 pixels
				// under the final row maps to that row but lies outside its rectangle.
				if (index >= 0 && !getCellBounds(index, index).contains(e.getPoint()))
					return;
				try {
					CheckableItem item = (CheckableItem) getModel()
							.getElementAt(index);
					item.setSelected(!item.isSelected()); // Toggle selected
															// state
					Rectangle rect = getCellBounds(index, index);
					// Only the clicked row is repainted, because changing the item's flag does not
					// notify the model.
					repaint(rect);
					fireSelectionEvent(index);
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * Replaces the whole model, so the checked state of earlier items is lost. New items follow
	 * the collection's iteration order.
	 */
	public void setData(Collection data) {
		// create CheckableItem objects to display
		Vector items = new Vector();
		Iterator i = data.iterator();
		while (i.hasNext()) {
			items.add(new CheckableItem(i.next()));
		}
		setListData(items);
	}

	/**
	 * Returns the wrapped objects of checked rows in row order. The result is an empty list when
	 * nothing is checked or the model is empty.
	 */
	public List getSelectedObjects() {
		List selectedObjects = new ArrayList();
		ListModel model = getModel();
		for (int i = 0; i < model.getSize(); i++) {
			CheckableItem item = (CheckableItem) model.getElementAt(i);
			if (item.isSelected())
				selectedObjects.add(item.getObject());
		}
		return selectedObjects;
	}

	/**
	 * Every row is set, not only the matched ones: a row whose object is not contained in the
	 * argument is unchecked. An empty list therefore unchecks all rows.
	 */
	public void setSelectedObjects(List selectedObjects) {
		ListModel model = getModel();
		for (int i = 0; i < model.getSize(); i++) {
			CheckableItem item = (CheckableItem) model.getElementAt(i);
			Object object = item.getObject();
			if (selectedObjects.contains(object))
				item.setSelected(true);
			else
				item.setSelected(false);
		}
		repaint();
	}

	/**
	 * Uses the same contains matching as setSelectedObjects but sets the enabled flag. The
	 * renderer greys out a row when either the list or the item is disabled.
	 */
	public void enableSelectedObjects(List selectedObjects) {
		ListModel model = getModel();
		for (int i = 0; i < model.getSize(); i++) {
			CheckableItem item = (CheckableItem) model.getElementAt(i);
			Object object = item.getObject();
			if (selectedObjects.contains(object))
				item.setEnabled(true);
			else
				item.setEnabled(false);
		}
		repaint();
	}

	public void unselectAll() {
		ListModel model = getModel();
		for (int i = 0; i < model.getSize(); i++) {
			CheckableItem item = (CheckableItem) model.getElementAt(i);
			item.setSelected(false);
		}
		repaint();
	}

	public void selectAll() {
		ListModel model = getModel();
		for (int i = 0; i < model.getSize(); i++) {
			CheckableItem item = (CheckableItem) model.getElementAt(i);
			item.setSelected(true);
		}
		repaint();
	}

	/**
	 * Reports rowIndex as both the first and last changed index with valueIsAdjusting false, so
	 * listeners see one finished change; the list's selection model itself is not altered.
	 */
	public void fireSelectionEvent(int rowIndex) {
		fireSelectionValueChanged(rowIndex, rowIndex, false);
	}

	// Handles rendering cells in the list using a check box
	class CheckListRenderer extends JCheckBox implements ListCellRenderer {
		public CheckListRenderer() {
			setBackground(UIManager.getColor("List.textBackground"));
			setForeground(UIManager.getColor("List.textForeground"));
		}

		/**
		 * One check box instance is reused for every row. It is enabled only if both the list and
		 * the item are enabled, takes its checked state from the item and its text from toString.
		 * The isSelected and hasFocus arguments do not affect it, so rows show no selection
		 * highlight.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean hasFocus) {
			setEnabled(list.isEnabled() && (((CheckableItem) value).isEnabled()));
			setSelected(((CheckableItem) value).isSelected());
			setFont(list.getFont());
			setText(value.toString());
			return this;
		}
	}
}

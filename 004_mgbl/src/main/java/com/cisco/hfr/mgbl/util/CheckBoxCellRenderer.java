package com.cisco.hfr.mgbl.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table cell value as a checkbox. When the value is true the
 * checkbox is rendered as checked, when false as unchecked.
 * 
 * Values that are not booleans are ignored.
 */
public class CheckBoxCellRenderer implements TableCellRenderer {

	/**
	 * One check box is reused for every cell, so all of its state must be set on each call.
	 */
	private JCheckBox mComponent = new JCheckBox();

	/**
	 * Use this check box as the renderer, centered in the cell.
	 */
	public CheckBoxCellRenderer() {
		mComponent.setVerticalAlignment(JCheckBox.CENTER);
		mComponent.setHorizontalAlignment(JCheckBox.CENTER);
		mComponent.setBackground(Color.white);
		mComponent.setForeground(Color.black);

	}

	/**
	 * Called to update the state of check box rendered in the cell.
	 * 
	 * @param aValue
	 *          Check box is rendered as checked if and only it value is a
	 *          <boolean> and aValue equals true.
	 */
	private void setValue(Object aValue) {
		// Null and non-Boolean values are rendered unchecked, clearing the state left by the
		// previously rendered cell.
		mComponent.setSelected(false);
		if (aValue == null) {
			return;
		} else if (aValue instanceof Boolean) {
			mComponent.setSelected(((Boolean) aValue).booleanValue());
		}
		return;
	}

	/**
	 * getTableCellRendererComponent.
	 * 
	 * @param aTable
	 *          JTable
	 * @param aValue
	 *          Object
	 * @param aIsSelected
	 *          boolean
	 * @param aHasFocus
	 *          boolean
	 * @param aRow
	 *          int
	 * @param aColumn
	 *          int
	 * @return Component
	 */
	public Component getTableCellRendererComponent(JTable aTable,
			Object aValue, boolean aIsSelected, boolean aHasFocus, int aRow,
			int aColumn) {

		// Set check box color based on selection state
		if (aIsSelected) {
			mComponent.setForeground(aTable.getSelectionForeground());
			mComponent.setBackground(aTable.getSelectionBackground());
		} else {
			// Colors are reset explicitly because the shared component may still carry selection
			// colors from another cell.
			mComponent.setBackground(Color.white);
			mComponent.setForeground(Color.black);
		}

		setValue(aValue);
		return mComponent;
	}

}

package com.cisco.hfr.mgbl.util;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Custom cell editor for a combo box with a text area popup. Editing stops
 * when the popup becomes invisible.
 * 
 *
 */
class ComboBoxCellEditor extends DefaultCellEditor implements
		PopupMenuListener {

	public ComboBoxCellEditor(JComboBox aCombo) {

		super(aCombo);
	}


	/**
	 * Ending the edit is handled in popupMenuWillBecomeInvisible, so a cancel needs no separate
	 * handling.
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
		
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// When the popup closes, removeEditor ends editing without calling stopCellEditing.
		if (editorComponent.getParent() instanceof JTable) {
			JTable table = (JTable) editorComponent.getParent();
			if (table.isEditing()) {
				table.removeEditor();
			}
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	
	}


}

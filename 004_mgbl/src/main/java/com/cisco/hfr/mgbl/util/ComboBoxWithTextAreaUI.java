package com.cisco.hfr.mgbl.util;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Sets the UI of the combo box to be text area for popup. 
 * Use the default ComboBoxEditor instead of the default text field of 
 * the combo box in the renderer. In other words 
 * Modify the default UI for a combo box to render a column as a combo box.
 */
public class ComboBoxWithTextAreaUI extends BasicComboBoxUI
{
	/**
	 * Must be set before installUI runs, because createPopup passes it to the popup.
	 */
	JTable table = null;

	/**
	 * Constructor takes the table whose cell the combo box is rendered in.
	 * 
	 * @param aTable
	 */

	public ComboBoxWithTextAreaUI(JTable aTable) {
		table = aTable;
	}

	protected ComboPopup createPopup() {
	
		// BasicComboBoxUI calls this during installUI, so setUI must come before
		// addPopupMenuListener.
		return new ComboBoxWithTextAreaPopup(comboBox, table);
	}
	  public void setPopupVisible(JComboBox c, boolean v) {
		    // Visibility is delegated to the popup's show and hide; the list-based default is not
		    // used.
		    if (v) {
		      popup.show();
		    }
		    else {
		      popup.hide();
		    }
		  }

		  public boolean isPopupVisible(JComboBox c) {
		    return popup.isVisible();
		  }
		  public void addPopupMenuListener(PopupMenuListener l) {
			    // Null listeners are ignored. The cast holds because createPopup always builds a
			    // ComboBoxWithTextAreaPopup.
			    if(l != null) {
			      ((ComboBoxWithTextAreaPopup)popup).addPopupMenuListener(l);
			    }
			  }

}

package com.cisco.hfr.mgbl.util;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/***
 * When the cell value is too long to be displayed as text, use combo box
 * renderer. Combo box's are expensive components so use them only when the text
 * can not be accommodated as a label.
 * 
 */
public class ComboBoxCellRenderer extends DefaultTableCellRenderer {

	public ComboBoxCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable aTable, Object aValue,
			boolean aIsSelected, boolean aHasFocus, int aRow, int aColumn) {

		TableColumn tableColumn = aTable.getColumnModel().getColumn(aColumn);
		int columnWidth = tableColumn.getWidth();

		// A combo box is used only for String values wider in pixels, in the table font, than the
		// current column. Everything else uses the default label.
		if ((aValue instanceof String)
				&& columnWidth < aTable.getFontMetrics(aTable.getFont()).stringWidth((String) aValue)) {

			// Each non-empty line becomes one item, because StringTokenizer skips empty tokens
			// between consecutive newlines.
			StringTokenizer tokenizer = new StringTokenizer((String) aValue, "\n");

			String[] items = new String[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				items[i++] = new String(tokenizer.nextToken());
			}

			// A new combo box is built on every render of a wide cell.
			JComboBox combo = new JComboBox(items);
			combo.setFont(aTable.getFont());
			combo.setSelectedItem(items[0]);
			combo.setSelectedIndex(0);

			// Modify the default UI of the combo box.
			ComboBoxWithTextAreaUI ui = new ComboBoxWithTextAreaUI(aTable);
			combo.setUI(ui);
			combo.setEditable(true);

			JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
			// The editor field is read-only and takes the table background, so the cell looks like
			// plain text.
			editor.setEditable(false);
			editor.setBackground(aTable.getBackground());
			editor.setFont(aTable.getFont());

			// The editor listens to the popup, so closing the popup ends editing of the cell.
			ComboBoxCellEditor celleditor = new ComboBoxCellEditor(combo);
			ui.addPopupMenuListener(celleditor);
			// Activate the cell editor. Required to initialize the
			// editor for single click activation.
			tableColumn.setCellEditor(celleditor);

			return combo;

		} else {
			// By default use the super class's renderer
			return super.getTableCellRendererComponent(aTable, aValue,
					aIsSelected, aHasFocus, aRow, aColumn);
		}
	}
}

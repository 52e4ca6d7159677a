package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.DefaultInternalTableConfigureModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * This Class is added to make the content pane of the Internal Table wizard
 * look consistent. The added and removed buttons are enabled-disabled based on
 * the number of configured records and the configured capacity.
 */
public class InternalTableComponents implements ListSelectionListener,
		ActionListener, TableModelListener, PropertyChangeListener {
	protected JTable internalTable = null;
	protected JButton addBtn = null;
	protected JButton rmvBtn = null;
	private TableModel tableModel = null;
	private ListSelectionModel listSelectionModel = null;

	/**
	 * Constructor
	 * 
	 * @param table
	 *            value of type JTable
	 * @param addbtn
	 *            value of type JButton
	 * @param rmvbtn
	 *            value of type JButton
	 */
	public InternalTableComponents(JTable table, JButton addbtn, JButton rmvbtn) {
		// Registers on both buttons, the selection model, the table model and the table's
		// properties. All arguments must be non-null. Both buttons start disabled until the first
		// table or selection event.
		addBtn = addbtn;
		addBtn.addActionListener(this);
		rmvBtn = rmvbtn;
		rmvBtn.addActionListener(this);
		internalTable = table;
		listSelectionModel = internalTable.getSelectionModel();
		listSelectionModel.addListSelectionListener(this);
		tableModel = internalTable.getModel();
		tableModel.addTableModelListener(this);
		// Added property change listener to listen to changes in table model and
		// selection model
		internalTable.addPropertyChangeListener(this);
		addBtn.setEnabled(false);
		rmvBtn.setEnabled(false);
	}

	/**
	 * This method is called when a selection of rows in the internal table
	 * happens. The remove button should be enabled only if at least one row is
	 * selected
	 */
	public void valueChanged(ListSelectionEvent e) {
		int sel[] = internalTable.getSelectedRows();
		// Remove is enabled only when some row is selected and the table has rows.
		if (sel == null || sel.length <= 0 || internalTable.getRowCount() <= 0)
			rmvBtn.setEnabled(false);
		else
			rmvBtn.setEnabled(true);
	}

	/**
	 * Adds an empty record to the internal table and selects it, or deletes
	 * the selected records and selects the row before the first removed one.
	 */
	public void actionPerformed(ActionEvent evt) {
		// The table model must be a DefaultInternalTableConfigureModel, otherwise the cast throws.
		DefaultInternalTableConfigureModel tm = (DefaultInternalTableConfigureModel) internalTable
				.getModel();
		JButton btn = (JButton) evt.getSource();
		int[] sel = internalTable.getSelectedRows();
		// If remove button is selected,
		// the records at the selected indices should be removed and
		// the previous row should be selected
		// after removal of the record at index sel[0]
		if (btn == rmvBtn) {
			if (sel == null || sel.length <= 0 || internalTable.getRowCount() <= 0)
				return;
			// sel[0] is captured before the delete; getSelectedRows returns ascending indices.
			// Deleting {3,5} selects row 2; deleting {0} selects row 0.
			int lastSel = sel[0], aftRow = 0;
			tm.deleteRecords(sel);
			if (lastSel > 0) {
				aftRow = lastSel - 1;
			}
			internalTable.getSelectionModel().setSelectionInterval(aftRow,
					aftRow);
		} else if (btn == addBtn) {
			// Nothing is added once capacity is reached. The new row is selected before
			// processAddedRecord runs.
			if (tm.getRowCount() >= tm.getRowCapacity())
				return;
			int row = tm.addRecord(-1);
			internalTable.getSelectionModel()
					.setSelectionInterval(row, row);
			tm.processAddedRecord(row);
		}
	}

	/**
	 * This method is called whenever a TableModelEvent occurs. If the number
	 * of configured records is equal or greater than the configured capacity,
	 * the Add button should be disabled. Similarly if number of configured
	 * records is zero, the Remove button should be disabled.
	 * 
	 */
	public void tableChanged(TableModelEvent e) {
		// Also called with a null event from propertyChange, so the event is never read.
		DefaultInternalTableConfigureModel dtm = (DefaultInternalTableConfigureModel) internalTable
				.getModel();
		int numRows = dtm.getRowCount();
		if (numRows >= dtm.getRowCapacity())
			addBtn.setEnabled(false);
		else
			addBtn.setEnabled(true);
		if (numRows == 0)
			rmvBtn.setEnabled(false);
		else
			rmvBtn.setEnabled(true);
	}

	/**
	 * When a property (of the table) changes, this callback function is called
	 * It monitors the change of table model and listeners table model listener
	 * and list selection listener are removed or added accordingly
	 * 
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();
		Object newValue = null;
		if (propName.equals("")) {
			// There will be change in model, hence add/remove the listeners
			TableModel tm = internalTable.getModel();
			// When the table swaps its model or selection model, the listener moves from the old
			// one to the new one, and the button states are recomputed.
			if (tm != null && tm != tableModel) {
				tableModel.removeTableModelListener(this);
				tableModel = tm;
				tableModel.addTableModelListener(this);
				tableChanged(null);
			}
			ListSelectionModel lsm = internalTable.getSelectionModel();
			if (lsm != null && lsm != listSelectionModel) {
				listSelectionModel.removeListSelectionListener(this);
				listSelectionModel = lsm;
				listSelectionModel.addListSelectionListener(this);
				valueChanged(null);
			}
		} else if (propName.equals("1")) {
			newValue = evt.getNewValue();
            // false disables both buttons; any other value recomputes them from the rows and the
            // selection.
            if (newValue.equals(Boolean.FALSE)) {
    			rmvBtn.setEnabled(false);
    			addBtn.setEnabled(false);
            }
            else {
            	tableChanged(null);
            	valueChanged(null);
           }
		}
	}

}

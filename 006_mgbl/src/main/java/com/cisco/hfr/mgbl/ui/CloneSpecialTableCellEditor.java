package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.vf.IProperty;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor for clone special table's columns selected algorithms, base and increment values. 
 * 
 */
public class CloneSpecialTableCellEditor extends DefaultTableCellEditor {
	/** Element logger instance. */
	private ElementLogger mLogger = new ElementLogger("CloneSpecialTableCellEditor");
	/** Name of the column this cell editor is for. */
	private String mColumnName;
	/** Row number of the row this cell editor is for. */
	private int mRowNumber;
	/** Clone special table's table model. */
	private CloneSpecialTableModel mTableModel = null;

	public CloneSpecialTableCellEditor(CloneSpecialTableModel tableModel) {
		mTableModel = tableModel;
	}

	/**
	 * Returns the editor component for the given cell, or null for columns that are not edited here.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		String columnName = mTableModel.getColumnName(column);
		// The column and row are remembered for stopCellEditing, which relies on this method
		// having run for the same cell.
		mColumnName = columnName;
		mRowNumber = row;
		IProperty property = mTableModel.getPropertyAtRow(row);

		// check for selected algorithm. in case of selected algorithm column
		// value corresponding to the row and column should be IKeyGeneratorAlgorithm.
		if (columnName.equals(CloneSpecialTableModel.COL_NAME_ALGORITHM)) {
			short propertyType = property.getType();
			
			//Selection of a single clone algorithm can be done from a drop down box.
			IKeyGeneratorAlgorithm[] algos = TypeAlgorithmMap.instance().getAlgorithms(propertyType);
			// If no algorithms are registered for the type, no combo box is built. The method then
			// returns null, because this column is neither the base nor the increment column.
			if (algos != null) {
				JComboBox comboBox = (JComboBox) createComboBox();
				for (int count = 0; count < algos.length; count++) {
					comboBox.addItem(algos[count]);
				}
				
				if (value != null) {
					// The current algorithm is preselected. No blank entry is offered, because
					// addEmptyItemInComboBox returns false.
					comboBox.setSelectedItem(value);
				}
				return comboBox;
			}
		}

		//Base value input is of properties type.
		if (columnName.equals(CloneSpecialTableModel.COL_NAME_BASE_VALUE)) {
			return getComponentByProperty(property, value);
		}
		//Increment value is always provided with a text field.
		else if (columnName.equals(CloneSpecialTableModel.COL_NAME_INCREMENT_VALUE)) {
			JTextField textField = (JTextField) createTextField();
			textField.setName(property.getName());
			
			if (value != null) {
				textField.setText(value.toString());
			}
			return textField;
		}
		return null;
	}
	
	/**
	 * Override parent implementation and return false always as clone special rows cannot be populated with
	 * an empty choice.
	 */
	protected final boolean addEmptyItemInComboBox(String propertyType) {
		return false;
	}
	
	public boolean stopCellEditing() {
		//If increment value is being edited.
		if (mColumnName.equals(CloneSpecialTableModel.COL_NAME_INCREMENT_VALUE)) {
			//Check whether a value has been provided and whether the provided
			//value is compatible with selected cloning algorithm, including
			//whether the provided value is numeric.
			
			if (isCellEditorValueEmpty()) {
				// Returning false keeps the editor open, so the cell cannot be left empty.
				return false;
			} else {
				String incrementValue = getCellEditorValue().toString();
				// The sign check runs on the raw text, before any leading "+" is removed.
				boolean isIncrementCompatible = mTableModel.isIncrementValueAlgorithmCompatible(
					mRowNumber, incrementValue);
				
				if (!isIncrementCompatible) {
					MessageDialog.errorDialog(mTableModel.getParentComponent(), "Increment value cannot be " +
							"of this sign for the selected algorithm");
					return false;
				} else {
					try {
						// A leading "+" is dropped, so "+5" is stored as "5". A leading "-" is
						// kept, for example "-3".
						if(incrementValue.startsWith("+")) {
							incrementValue = incrementValue.substring(1);
						}
						//Parse only to check that the value is a long.
						new Long(incrementValue);
						setCellEditorValue(incrementValue);
					} catch(NumberFormatException nfe) {
						mLogger.writeErrorMessage("The number for increment value must be of type long");
						mLogger.writeException(nfe);
						MessageDialog.errorDialog(mTableModel.getParentComponent(), 
							"The number for increment value must be of type long"); 
						return false;
					}
				}
			}
		} else if (mColumnName.equals(CloneSpecialTableModel.COL_NAME_BASE_VALUE)) {
			//If  cell editor currently does not have a valid value
			if (isCellEditorValueEmpty()) {
				return false;
			} else if (!ComponentHelper.validate(mCurrentComponent)) {
				return false;
			}
		}
		// The value is committed only after the column's checks above have passed.
		return super.stopCellEditing();
	}

	/**
	 * Check whether the current cell editor contain a non-empty value. If it does not, a context sensitive error
	 * popup will be displayed.
	 * 
	 * @return True if the cell editors' value is empty
	 */
	private boolean isCellEditorValueEmpty() {
		if(ApplicationUtils.isEmpty(getCellEditorValue().toString())) {
			MessageDialog.errorDialog(mTableModel.getParentComponent(), "Empty value not allowed for this column.");
			return true;
		} else {
			return false;
		}
	}
}

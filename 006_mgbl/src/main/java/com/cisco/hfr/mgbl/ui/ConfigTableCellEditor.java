package com.cisco.hfr.mgbl.ui;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell editor that turns each edit into a property change on the row's record, going through the
 * table configurer when there is one.
 */
public class ConfigTableCellEditor extends DefaultTableCellEditor {
	private ITableConfigurer mTableConfigurer;
	private AbstractTableConfigureModel mTableConfigureModel;

	private int mRowNumber;
	private int mColumnNumber;

	public ConfigTableCellEditor(ITableConfigurer tableConfigurer, AbstractTableConfigureModel tableConfigureModel) {
		mTableConfigurer = tableConfigurer;
		mTableConfigureModel = tableConfigureModel;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowNumber,
	                                             int columnNumber) {
		// Kept for stopCellEditing. The row is used as given, both here and there, as the record
		// index.
		mRowNumber = rowNumber;
		// The view column that is passed may not always be the same
		// as the model column, because model columns can be hidden.
		mColumnNumber = table.convertColumnIndexToModel(columnNumber);
		return getComponentByProperty(mTableConfigureModel.getRecordByRowNo(rowNumber).getMetaRecord()
				.getPropertyByName(mTableConfigureModel.getPropertyName(mColumnNumber)), value);
	}

	@Override
	protected final boolean addEmptyItemInComboBox(String propType) {
		if (mTableConfigurer == null) {
			// defaults to true when this table cell editor is just
			// being used as a stand-alone component and not part of
			// an entire config panel.
			return true;
		}
		return mTableConfigurer.addEmptyItemInComboBox(propType);
	}

	@Override
	public boolean stopCellEditing() {
		// ComponentHelper takes an array of rows, so the single edited row is wrapped in a
		// one-element array.
		int[] rowNumbers = new int[1];
		rowNumbers[0] = mRowNumber;
		// Nothing changed, so editing ends without processing any value change.
		if (!ComponentHelper.componentValueChanged(mTableConfigureModel, mCurrentComponent, rowNumbers)) {
			return super.stopCellEditing();
		}

		// Returning false keeps the editor open while the value is invalid.
		if (!ComponentHelper.validate(mCurrentComponent)) {
			return false;
		}

		IDefaultComponent wrapper = DefaultComponentFactory.getWrapper(mCurrentComponent);
		// Without a configurer, the change goes straight to the table model.
		if (mTableConfigurer == null) {
			ComponentHelper.processComponentValueChange(mTableConfigureModel, wrapper.getPropertyName(), wrapper.getData(),
			                                            rowNumbers);
		} else {
			ComponentHelper.processComponentValueChange(mTableConfigurer, wrapper.getPropertyName(), wrapper.getData(), rowNumbers,
			                                            "Cell Editor Value Change");
		}
		return super.stopCellEditing();
	}
}

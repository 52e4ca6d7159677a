/*
 * Records a row deletion so it can be reversed. The constructor must run before the rows are
 * deleted, because it snapshots the selected row numbers and cloned copies of their records. Undo
 * reinserts those clones at the same positions and reselects them. Redo deletes the same rows
 * again.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IRecord;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * <code>RecordDeleteUndoEdit </code> is a class for undo redo of record delete
 * operation .
 * 
 */
public class RecordDeleteUndoEdit extends AbstractUndoRedoEventProducer {

	private IRecord[] mDeletedRecords = null;

	private ITableParam mTableParam = null;

	private int[] mGuiRowNos = null;

	/**
	 * Constructs a RecordDeleteUndoEdit object.
	 * 
	 * @param param ,
	 *            table param which contains the rows to be deleted
	 */
	public RecordDeleteUndoEdit(ITableParam param) {

		mTableParam = param;

		ITableConfigurer tableConfigurer = mTableParam.getTableConfigurer();

		// The same array is used for reinsertion and re-deletion. It must hold at least one row,
		// since redo's selection reads its first element.
		mGuiRowNos = tableConfigurer.getSelectedRows();

		AbstractTableConfigureModel model = tableConfigurer.getDataModel();
		mDeletedRecords = model.getCloneRecords(mGuiRowNos);
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() throws CannotUndoException {
		super.undo();
		ITableConfigurer tableConfigurer = mTableParam.getTableConfigurer();
		fireUndoRedoChange(tableConfigurer);

		AbstractTableConfigureModel model = tableConfigurer.getDataModel();
		model.addRecords(mDeletedRecords, mGuiRowNos);

		// setRowSelection sorts this array in place, so mGuiRowNos stays sorted after the first
		// undo.
		RecordHelper.setRowSelection(tableConfigurer.getMainTable(), mGuiRowNos);
	}

	/**
	 * {@inheritDoc}
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		ITableConfigurer tableConfigurer = mTableParam.getTableConfigurer();
		fireUndoRedoChange(tableConfigurer);

		AbstractTableConfigureModel model = tableConfigurer.getDataModel();
		model.deleteRecords(mGuiRowNos);

		// Selects the row just above the first deleted row, or row 0 when that first row was 0.
		RecordHelper.setDeletionRowSelection(tableConfigurer, mGuiRowNos);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPresentationName() {
		return "Delete Record";
	}
}

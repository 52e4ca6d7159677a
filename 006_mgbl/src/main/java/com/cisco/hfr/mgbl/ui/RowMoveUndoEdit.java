package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IKey;
import com.cisco.hfr.mgbl.model.IRecord;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * <code>RowMoveUndoEdit </code> is a class for undo redo of row move
 * operation .
 * 
 */
public class RowMoveUndoEdit extends AbstractUndoRedoEventProducer {

	private IRecord[] mPreviousRecords;

	private int[] mGuiRowNos;

	private IKey[] mPreviousBackupRecordKeys;

	private int[] mChangedKeyRecordTypes;

	private int mOffset;

	private ITableConfigurer mTableConfigurer;

	private int[] mPreviousGuiRowNos;

	private static final String ROW_MOVE = "Row Move";

	/**
	 * Constructs a RowMoveUndoEdit object.
	 * 
	 * @param tableConfigurer ,
	 *            the table configurer on which the move is done.
	 * @param previousRecords ,
	 *            array of records that have been shifted
	 * @param previousGuiRowNos ,
	 *            row numbers of the records before the move.
	 * @param offset ,
	 *            by how much they have been shifted.
	 * @param changedFieldNames ,
	 *            names of the changed fields.
	 */
	public RowMoveUndoEdit(ITableConfigurer tableConfigurer,
			IRecord[] previousRecords, int[] previousGuiRowNos, int offset,
			String[] changedFieldNames) {

		mTableConfigurer = tableConfigurer;
		mPreviousRecords = previousRecords;
		mPreviousGuiRowNos = previousGuiRowNos;
		// New rows are the previous rows minus the offset, e.g. {5,6} with offset 1 become {4,5}.
		// A positive offset means the rows moved up.
		mGuiRowNos = getNewGuiRowNos(previousGuiRowNos, offset);
		mOffset = offset;
		AbstractTableConfigureModel model = mTableConfigurer.getDataModel();
		// Row states and keys are captured by the previous row numbers for use in every later undo
		// and redo.
		mChangedKeyRecordTypes = UndoHelper.getRowsStates(model,
				previousGuiRowNos, changedFieldNames);

		mPreviousBackupRecordKeys = UndoHelper.getRecordKeys(model,
				previousGuiRowNos);
	}

	/**
	 * method for calculating the new row nos.
	 * 
	 * @param rows ,
	 *            the row numbers of the previous records.
	 * @param offset ,
	 *            the offset by which they have been shifted.
	 * @return new row numbers.
	 */
	private int[] getNewGuiRowNos(int[] rows, int offset) {

		int[] newRowNos = new int[rows.length];

		for (int i = 0; i < rows.length; i++)
			newRowNos[i] = rows[i] - offset;

		return newRowNos;
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() throws CannotUndoException {
		super.undo();
		// Undo moves the rows now at the new positions back by -offset. Redo moves them forward
		// again from the previous positions.
		processUndoRedo(true, mGuiRowNos, mPreviousGuiRowNos);
	}

	/**
	 * {@inheritDoc}
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		processUndoRedo(false, mPreviousGuiRowNos, mGuiRowNos);
	}

	private void processUndoRedo(boolean undo, int[] newGuiRowNos,
			int[] previousGuiRowNos) {

		fireUndoRedoChange(mTableConfigurer);

		AbstractTableConfigureModel model = mTableConfigurer.getDataModel();

		// The records are read before anything changes and later stored, so each call swaps
		// contents with the next one.
		IRecord[] records = model.getRecordsByRowNumbers(newGuiRowNos);

		// set the new selection.
		RecordHelper.setRowSelection(mTableConfigurer.getMainTable(),
				newGuiRowNos);

		// Records are replaced before the move, so the replacement hits the rows at their current
		// positions.
		UndoHelper.setRecordsByRowNosAndRecordTypes(model, newGuiRowNos,
				mPreviousRecords, records, mChangedKeyRecordTypes,
				mPreviousBackupRecordKeys, undo);

		// do the move.
		model.moveRecords(newGuiRowNos, undo ? -mOffset : mOffset);

		// reset the selection
		RecordHelper.setRowSelection(mTableConfigurer.getMainTable(),
				previousGuiRowNos);

		// These become the records the next undo or redo restores.
		mPreviousRecords = records;

	}

	/**
	 * {@inheritDoc}
	 */
	public String getPresentationName() {
		return ROW_MOVE;
	}
}

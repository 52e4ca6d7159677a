/*
 * Undoable edit for changes to existing table rows. Undo and redo share one routine. It reads the
 * rows' current records and passes them to UndoHelper along with the saved records, row states and
 * backup keys. It then keeps the records it just replaced, so each call prepares the opposite one.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IKey;
import com.cisco.hfr.mgbl.model.IRecord;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class RecordChangeUndoEdit extends AbstractUndoRedoEventProducer {

    private IRecord[] mPreviousRecords;
    private int[] mGuiRowNos, mChangedKeyRecordTypes;    
    private IKey[] mPreviousBackupRecordKeys;
    private ITableConfigurer mTableConfigurer;
    private String mPresentationName;
    
    // Different types of Action Events
    public static final String CELL_EDITOR_VALUE_CHANGE = "Cell Editor Value Change";
    public static final String COMPONENT_VALUE_CHANGE = "Component Value Change";
    public static final String NESTED_TABLE_VALUE_CHANGE = "Nested Table Value Change";
    
    public RecordChangeUndoEdit(ITableConfigurer tableConfigurer, int[] guiRows, String[] changedFields,
            IRecord[] rowSelectedBackupRecords, String presentationName) {
        mTableConfigurer = tableConfigurer; mGuiRowNos = guiRows; mPreviousRecords = rowSelectedBackupRecords;
        mPresentationName = presentationName;        
        AbstractTableConfigureModel configureModel = tableConfigurer.getDataModel();
        // Row states and backup keys are worked out once, from the model as it stands when the
        // edit is built, and every later undo and redo reuses them.
        mChangedKeyRecordTypes = UndoHelper.getRowsStates(configureModel, guiRows, changedFields);
        mPreviousBackupRecordKeys = UndoHelper.getRecordKeys(configureModel, guiRows);
    }
    
    /**
     * Undo the updation made to the row with the backup reverse record
     * @exception CannotUndoException
     */
    public final void undo() throws CannotUndoException {
        super.undo();
        processUndoRedo(true);
    }

    /**
     * Redo the updation made to the row with the backup row select record
     * @exception CannotRedoException
     */
    public final void redo() throws CannotRedoException {
        super.redo();
        processUndoRedo(false);
    }
    
    private void processUndoRedo(boolean isUndo) {
        fireUndoRedoChange(mTableConfigurer);
        AbstractTableConfigureModel configureModel = mTableConfigurer.getDataModel();
        IRecord[] currentRecords = configureModel.getRecordsByRowNumbers(mGuiRowNos);
        UndoHelper.setRecordsByRowNosAndRecordTypes(configureModel, mGuiRowNos, mPreviousRecords, currentRecords,
                mChangedKeyRecordTypes, mPreviousBackupRecordKeys, isUndo);
        RecordHelper.setRowSelection(mTableConfigurer.getMainTable(), mGuiRowNos);
        // Keeping the records just replaced makes the edit toggle: undo stores the edited values
        // for redo, and redo stores the originals for the next undo.
        mPreviousRecords = currentRecords;
    }
    
    public final String getPresentationName(){
        return mPresentationName;
    }
}

/*
 * Undoable edit for rows added to a table. Undo deletes the rows at the remembered GUI row
 * numbers, and redo adds the saved records back at those same rows. Each step first fires the
 * undo/redo change and then sets the row selection.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IRecord;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class RecordAddUndoEdit extends AbstractUndoRedoEventProducer {

    private IRecord[] mAddedRecords;
    private int[] mGuiRowNos;
    private ITableParam mTableParam;
    private String mPresentationName;
    
    public RecordAddUndoEdit(ITableParam tableParam, int[]guiRows, String presentationName) {
        mTableParam = tableParam; mGuiRowNos = guiRows;        
        // Records are read from the data model when the edit is built, so it must be created after
        // the rows exist; redo adds back these same objects.
        mAddedRecords = tableParam.getTableConfigurer().getDataModel().getCloneRecords(guiRows);
        mPresentationName = presentationName;
    }    

    public final void undo() throws CannotUndoException {
        super.undo();
        ITableConfigurer tableConfigurer = mTableParam.getTableConfigurer();
        AbstractTableConfigureModel dataModel = tableConfigurer.getDataModel();
        fireUndoRedoChange(tableConfigurer);
        dataModel.deleteRecords(mGuiRowNos);
        RecordHelper.setDeletionRowSelection(tableConfigurer, mGuiRowNos);
    }

    public final void redo() throws CannotRedoException {
        super.redo();
        ITableConfigurer tableConfigurer = mTableParam.getTableConfigurer();
        AbstractTableConfigureModel dataModel = tableConfigurer.getDataModel();
        fireUndoRedoChange(tableConfigurer);
        dataModel.addRecords(mAddedRecords, mGuiRowNos);
        RecordHelper.setRowSelection(tableConfigurer.getMainTable(), mGuiRowNos);
    }

    public final String getPresentationName() {
        return mPresentationName; 
    }
}

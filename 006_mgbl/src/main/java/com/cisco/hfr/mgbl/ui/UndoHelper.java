/*
 * Applies undo and redo of table record edits to an ITableConfigureModel and gathers the data
 * needed to do so. getRecordKeys and getRowsStates capture each row's original key and its record
 * state. setRecordsByRowNosAndRecordTypes later replays records row by row, using that state to
 * choose between a plain record swap and key-list bookkeeping, then fires a single table update
 * event over the row range. The arrays passed in are parallel and indexed the same way.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.ApplicationModelConstants;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IKey;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;

public class UndoHelper {

	private static ElementLogger sUndoHelperLogger = new ElementLogger(
			"UndoHelper");
	
	/**
	 * Every array is read at index i for each i below rowNos.length, so each must be at least that
	 * long; an empty rowNos throws when the update event reads rowNos[0].
	 */
	public static void setRecordsByRowNosAndRecordTypes(ITableConfigureModel model, 
			int[] rowNos,
            IRecord[] newRecords,
            IRecord[] oldRecords,
            int[] recordTypes,
            IKey[] oldKeys, // keys are needed to update the respective keyLists
            boolean isUndo) {
		
		for (int i =0; i < rowNos.length; i++) {
			setRecordByRowNoAndRecordType(model, rowNos[i], newRecords[i], 
					oldRecords[i], recordTypes[i], oldKeys[i], isUndo);
		}
		// A single event covers the range from the first to the last entry of rowNos, as passed.
		model.fireTableRowsUpdated(rowNos[0], rowNos[rowNos.length-1]);
		
	}
	
	 private static void setRecordByRowNoAndRecordType(ITableConfigureModel model,
	            int rowNo, // recordNum
	            IRecord targetRec,
	            IRecord currentRec,
	            int recordType,
	            IKey currentKey,
	            boolean isUndo) {
		 	// The current list maps table row numbers to record numbers stored as Integer; row
		 	// rowNo holds the index of its record.
		 	ArrayList currentList = model.getCurrentList();

	        // For an empty table nothing is set, but the caller still fires the update event.
	        if ( ApplicationUtils.isEmpty(currentList)) {
	            // table is blank
	            return;
	        }

	        int recordNum = ((Integer) currentList.get(rowNo)).intValue();

	        // When the key is unchanged, the model just swaps the record lists. Otherwise the key
	        // lists must also be updated, with isUndo choosing whether entries are removed or
	        // added.
	        switch(recordType) {
	        case ApplicationModelConstants.RECORD_STATE_UNCHANGED_KEY:
	            model.updateRecordLists(recordNum, currentRec, targetRec);
	            break;

	        default:
	            // targetRecord and currentRecord have a different key
	            if(isUndo) {
	            	undoUpdateRecordListsWithKeysModified(model, 
	                        recordNum,
	                        targetRec,
	                        recordType,
	                        currentKey);	
	            }
	            else {
	            	redoUpdateRecordListsWithKeysModified(model, 
	                        recordNum,
	                        targetRec,
	                        recordType,
	                        currentKey);
	            }
	            
	        }
	    }
	    /**
	     * Puts the record back at recNum, then removes the old/new key pair from the key list that
	     * matches the state. ADDED needs no key-list change, and any other state, DELETED
	     * included, is only logged after the record has been set.
	     */
	    private static final void undoUpdateRecordListsWithKeysModified(
	            ITableConfigureModel model,
	            int recNum,
	            IRecord rec,
	            int changedKeyRecordType,
	            IKey oldKey) {

	        model.setRecordAtIndexAndUpdateKey(recNum, rec);
	        IKey newKey = rec.getKey();
	        
	        switch (changedKeyRecordType) {
	        case ApplicationModelConstants.RECORD_STATE_LOADED:
	            model.removeLoadedRecordFromKeyLists(oldKey, newKey);
	            break;
	        case ApplicationModelConstants.RECORD_STATE_MODIFIED:
	            model.removeModifiedRecordFromKeyLists(oldKey, newKey);
	            break;
	        case ApplicationModelConstants.RECORD_STATE_ADDED:
	            break;
	        default:
	            sUndoHelperLogger.writeErrorMessage("Unexpected value of changedKeyRecordType in undoUpdateRecordListsWithKeysModified "
	                    + changedKeyRecordType);
	        }

	    }

	    /**
	     * Mirror of the undo path: the record is set first, then the old/new key pair is added
	     * back to the loaded or modified key lists.
	     */
	    private static final void redoUpdateRecordListsWithKeysModified(
	            ITableConfigureModel model,
	            int recNum,
	            IRecord rec,
	            int changedKeyRecordType,
	            IKey oldKey) {

	        model.setRecordAtIndexAndUpdateKey(recNum, rec);
	        IKey newKey = rec.getKey();

	        switch (changedKeyRecordType) {
	        case ApplicationModelConstants.RECORD_STATE_LOADED:
	            model.addLoadedRecordToKeyLists(oldKey, newKey);
	            break;
	        case ApplicationModelConstants.RECORD_STATE_MODIFIED:
	            model.addModifiedRecordToKeyLists(oldKey, newKey);
	            break;
	        case ApplicationModelConstants.RECORD_STATE_ADDED:
	            break;
	        default:
	            sUndoHelperLogger.writeErrorMessage("Unexpected value of changedKeyRecordType in redoUpdateRecordListsWithKeysModified "
	                    + changedKeyRecordType);
	        }
	    }
	    
	    /**
	     * Each row's key is taken from its backup record when one exists, so an edited row reports
	     * its key from before the edit; otherwise the current key is used. Records must be
	     * AbstractRecord instances because of the cast.
	     */
	    public static final IKey[] getRecordKeys(ITableConfigureModel model,
	            int[]  rowsToDelete) {
	        IKey[] keys = new IKey[rowsToDelete.length];

	        for (int i = 0; i < rowsToDelete.length; i++) {
	            IRecord tempRec, tempBackupRecord;
	            tempRec = model.getRecordByRowNo(rowsToDelete[i]);
	            tempBackupRecord = ((AbstractRecord) tempRec).getBackupRecord();
	            keys[i] = (null == tempBackupRecord) ? tempRec.getKey() : tempBackupRecord.getKey();
	        }
	        return keys;
	    }

	    /**
	     * Only the first row is tested against the given key column names. If any name is a key
	     * there, every row gets its real state; if none matches, or keys is null, every row is
	     * UNCHANGED_KEY. With a non-null keys array, rows must be non-empty.
	     */
	    public static final int[] getRowsStates(ITableConfigureModel model,
	            int[] rows, String[] keys) {
	        int len = rows.length;
	        int[] states = new int[len];

	        boolean keyCheck = false;
	        if (null != keys) {
	            for (int i = 0; !keyCheck && i < keys.length; i++) {
	                if (model.isKey(rows[0], keys[i])) {
	                    keyCheck = true;
	                }
	            }
	        }

	        if (keyCheck) {
	            for (int i = 0; i < rows.length; i++) {
	                states[i] = getRecordState(model, rows[i]);
	            }
	        } else {
	            for (int i = 0; i < rows.length; i++) {
	                states[i] = ApplicationModelConstants.RECORD_STATE_UNCHANGED_KEY;
	            }
	        }
	        return states;
	    }
	    
	    /**
	     * The lists are checked in order modified, added, deleted, so a key present in both the
	     * modified and added lists reports MODIFIED; a key found in none of them is LOADED.
	     */
	    private static final int getRecordState(ITableConfigureModel model, int rowNum){
	        AbstractRecord tempRec = (AbstractRecord) model.getRecordByRowNo(rowNum);
	        int recordState = ApplicationModelConstants.RECORD_STATE_LOADED;
	        IKey currKey = tempRec.getKey();
	        
	        if(model.getModRecordKeyList().indexOf(currKey)!= -1)
	        {
	        	recordState = ApplicationModelConstants.RECORD_STATE_MODIFIED;
	        }
	        else if((model.getAddRecordKeyList().indexOf(currKey)!= -1)) {
	        	recordState = ApplicationModelConstants.RECORD_STATE_ADDED;
	        }
	        else if ((model.getDeletedRecordKeyList().indexOf(currKey)!= -1)) {
	        	recordState = ApplicationModelConstants.RECORD_STATE_DELETED;
	        }
	          
	        
	        return recordState;
	    }

}

/*
 * Keeps the records of one meta record ID in an ArrayList, plus a separate list of deleted records
 * and a changed flag. Records enter through loadRecords, which stores them as given, or through
 * addRecordList, which stores their clones. getAddedRecords reports every loaded record, and
 * getDeletedRecords reports whatever setDeletedRecords last supplied; each returns null rather
 * than an empty array when there is nothing to report. cloneData builds a new list with the same
 * meta record ID that holds clones of the current records.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class provides a most basic implementation for IRecordList.
 *  <p>
 *  The loaded data is stored inside an ArrayList.
 *  <p> 
 * 
 */
public class BasicRecordList extends AbstractRecordList {
	private ArrayList loadedData;
	private ArrayList oldData;
	private boolean isChanged;

	private IRecord recordPrototype;
	/**
	 * The record prototype ID.
	 */
	private String recordPrototypeId;
	
	public BasicRecordList(String metaRecordID) {
		loadedData = new ArrayList();
		isChanged = false;
		recordPrototype = null;
		oldData = new ArrayList();
		recordPrototypeId = metaRecordID;
	}

	public final void setIsChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    public final boolean isChanged() {
        return isChanged;
    }
    
    // =================================================================
    // implementation
    // =================================================================
    
	public List getRecordList() {
		// Returns the backing list itself, so adding or removing entries through it changes this
		// list's row count and its added records.
		return loadedData;
	}
	
	/**
	 * Replaces the previous deleted set rather than adding to it.
	 */
	public void setDeletedRecords(List records) {
	    oldData.clear();
	    oldData.addAll(records);
	}

	public IRecord[] getDeletedRecords() {
		IRecord[] rtn = null;
		
		if (oldData.size() > 0) {
			rtn = (IRecord[])oldData.toArray(new IRecord[oldData.size()]);
		}
		
		return rtn;
	}

	/**
	 * Every loaded record counts as added, whichever way it entered.
	 */
	public IRecord[] getAddedRecords() {
	    IRecord[] rtn = null;
	    
	    if(loadedData.size() > 0) {
	        rtn = (IRecord[])loadedData.toArray(new IRecord[loadedData.size()]);
	    }
	    
	    return rtn;
	}

    /**
     * Modifications are not tracked here, so this is always null.
     */
    public IRecord[] getModifiedRecords() {
        return null;
    }
    
	// ===================================================
	// implementation
	// ===================================================
	public int getRowCount() {
		return loadedData.size();
	}

	/**
	 * Appends without clearing, so two calls keep both batches; a null array throws
	 * NullPointerException.
	 */
	public void loadRecords(IRecord[] newValues) {
	    for(int i = 0; i < newValues.length; ++i) {
	        IRecord storageRecord = newValues[i];
	        loadedData.add(storageRecord);
	    }
	}

	@Override
	public void processAfterInitialLoading() {
		// Do nothing
	}

	/**
	 * The prototype is created on the first call and the same instance is returned afterwards.
	 */
	public final AbstractRecord buildRecordTemplate() {
		if(recordPrototype == null) {
			recordPrototype = new DefaultRecord(recordPrototypeId);
		}
		
		return (AbstractRecord)recordPrototype;
	}

	public final void resetAfterApply() {
		setIsChanged(false);
	}
	
	public final String getMetaRecordID() {
		return recordPrototypeId;
	}

    /**
     * Records are copied through cloneRecord rather than shared by reference.
     */
    public INested cloneData() {
        IRecordList nested = new BasicRecordList(recordPrototypeId);
        nested.addRecordList(getRecordList());
        return nested;
    }

    public void addRecordList(List loadedData) {
        for(Iterator iter = loadedData.iterator(); iter.hasNext();) {
            IRecord aRecord = (IRecord)iter.next();
            IRecord cloned = aRecord.cloneRecord();
            this.loadedData.add(cloned);
        }
    }
}

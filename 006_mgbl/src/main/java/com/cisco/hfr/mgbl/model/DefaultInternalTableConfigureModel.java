package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.controller.DefaultTableConfigureModel;

import java.util.Iterator;
import java.util.List;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

/**
 * This class should be used to configure the table ( partial ) via meta data. This model will
 * configure the table with as many record it can fit in. But it does not actually fetches those
 * from the middle ware.
 * 
 */
public class DefaultInternalTableConfigureModel extends DefaultTableConfigureModel implements
        IRecordList
{

    /**
     * The name of the model for this internal table model.
     */
    private String appModelName;

    /**
     * An instance field returned by getRowCapacity, meaning no row limit.
     */
    public final int UNLIMITTED = Integer.MAX_VALUE;

    /**
     * {@link #getRecordList()} should return List of {@link AbstractRecord}
     * instances. These records extend{@link AbstractRecord}. This needs to built once at the start.
     * Also {@link #buildRecord()} will use this to build records.
     * 
     */
    protected AbstractRecord recordTemplate;

    public DefaultInternalTableConfigureModel(String appModelName)
    {
        this.appModelName = appModelName;
        // Built first so that buildRecord can clone it. A subclass override of buildRecordTemplate
        // runs here, before the subclass's own fields are initialised.
        recordTemplate = buildRecordTemplate();
        initStorage(new String[] { this.appModelName });
        this.setTablePreference(new TablePreference(null, null, MetadataHelper
                .getColumnInfo(new String[] { this.appModelName })));
        setupUndo();
    }

    private void setupUndo()
    {
        UndoableEditSupport t = new UndoableEditSupport();
        UndoManager uManager = new UndoManager();
        uManager.setLimit(5);
        t.addUndoableEditListener(uManager);
    }

    /**
     * 
     * Return new instance of {@link DefaultRecord}
     */
    public AbstractRecord buildRecordTemplate()
    {
        return new DefaultRecord(appModelName);
    }

    public final List getRecordList()
    {
        return super.getLoadedData();
    }

    /**
     * Ask each table to decide when to call this method. By calling this the table is prompting
     * this model to add empty {@link AbstractRecord} with appropriate {@link AbstractRecordWidget}
     * objects which ideally should be as many as the capacity of the table.
     * <p>
     * This method uses {@link #recordTemplate} as the record.
     */
    public final IRecord buildRecord()
    {
        return recordTemplate.cloneRecord();
    }

    public void processAfterInitialLoading()
    {
        // Backs up every loaded record; call this once the initial load is complete.
        List list = super.getLoadedData();
        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
            ((IRecord) iter.next()).backupRecord();
        }
    }

    public void processAddedRecord(int index)
    {
    }

    public final void resetAfterApply()
    {
        // clear all the old list which might have elements in it.
        clearRecordLists();
        List li = super.getLoadedData();
        for (Iterator iterator = li.iterator(); iterator.hasNext();)
        {
            IRecord record = (IRecord) iterator.next();
            // Get rid of changes
            record.clearBackupRecord();
            // Backup currently
            record.backupRecord();
        }
    }

    public final int getRowCount()
    {
        return super.getLoadedData().size();
    }

    public final boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            // Equal only to itself, and only while unchanged. Any other object, even one with the
            // same rows, is unequal.
            return !this.isChanged();
        }
        else
        {
            return false;
        }
    }

    public final String getMetaRecordID()
    {
        return appModelName;
    }

    public int getRowCapacity()
    {
        return UNLIMITTED;
    }

    public INested cloneData()
    {
        // The copy comes from the overridable factory and is filled with cloneRecord results of
        // the current rows.
        IRecordList  recordList = getInternalTableConfigureModel(appModelName);
        recordList.addRecordList(getRecordList());
        return recordList;
    }

    public void addRecordList(List records)
    {
        for(Iterator iter = records.iterator() ; iter.hasNext(); )
        {
            IRecord record = (IRecord)iter.next();
            // Each clone is appended at the current end, so the input order is kept.
            addRecord(record.cloneRecord(), getRowCount());
        }
    }

    /**
     * Subclass should create cover for this class and override this method.
     */
    protected DefaultInternalTableConfigureModel getInternalTableConfigureModel(String appModelName)
    {
        return new DefaultInternalTableConfigureModel(appModelName);
    }

    /**
     * Basically, all there is in the table is in this object. So, logically it should depend on the
     * changed flag of this object. Returns 0 when unchanged, 2 when a changed table has no rows,
     * otherwise 1.
     */
    public byte getChangeType()
    {
        // whenever isChanged() is returning true, then table is definitely initialized
        if(isChanged())
        {
            //table is initialized. Now find out if it contains any row
            if( getRowCount() <= 0 )
            {
                return 2;
            }
        }
        else
        {
            return 0;
        }
        return 1;
    }
}

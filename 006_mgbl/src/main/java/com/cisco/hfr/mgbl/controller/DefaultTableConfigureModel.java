/*
 * Holds a table's loaded records and tracks pending edits as three key lists (added, modified,
 * deleted), then pushes those edits to the backing DefaultTableModel. Records sit in mLoadedData,
 * and the row lists from the superclass hold Integer positions into it, so rows can be reordered
 * or filtered without moving records. Additions, deletions and field edits adjust the key lists,
 * and an add or delete with an equal key cancels the opposite entry instead of piling up. validate
 * runs meta-object validation, a duplicate-key check and a subclass hook. processApply sends
 * deletes, then adds, then modifications, and clears the lists only when no errors come back.
 */
package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.ApplicationModelConstants;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IKey;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITabDescriptor;
import com.cisco.hfr.mgbl.model.ITableModel;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.model.RecordsErrors;
import com.cisco.hfr.mgbl.model.TabHelper;
import com.cisco.hfr.mgbl.ui.AbstractTableConfigureModel;
import com.cisco.hfr.mgbl.ui.IToolBar;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IMetaObjectManager;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetaObjectManagerImpl;
import com.cisco.hfr.mgbl.vf.ValidationError;
import com.cisco.hfr.mgbl.vf.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;

/**
 * Subclasses extend behaviour through the empty hooks preprocessRecordUpdate,
 * loadRecordsPostProcessing and validateImpl, and through the overridable record arrays used for
 * validation.
 */
public class DefaultTableConfigureModel extends AbstractTableConfigureModel {
  
  private ElementLogger mLogger = new ElementLogger("DefaultTableConfigureModel");

  private DefaultTableModel tableModel;

  /**
   * Records in load order; the row lists store indices into this list rather than the records
   * themselves.
   */
  private ArrayList mLoadedData = new ArrayList();
  /**
   * All three key lists stay null until initStorage runs; each holds IKey objects, and the records
   * are recovered through key.getRecord().
   */
  private List mDeletedRecordKeyList = null;
  private List mModifiedRecordKeyList = null;
  private List mAddedRecordKeyList = null;

  /**
   * Passed to getDifferenceInRecords when comparing a record to its backup, and scanned for
   * default values by overrideToolBarButtonStates.
   */
  private String[] mMetaRecordIds = null;

  /**
   * Leaves tableModel and the key lists null, so a subclass must call initStorage before any
   * key-list method and set up the model itself.
   */
  protected DefaultTableConfigureModel() {
  }

  public DefaultTableConfigureModel(String[] metaRecordIds, DefaultTableModel tableModel,
      String preferenceName, ITabDescriptor tableDescriptor) {
    super();
    this.tableModel = tableModel;
    setTablePreference(PreferenceStorage.getInstance().createTablePreference(preferenceName,
        tableDescriptor.getName(), TabHelper.getColumnInfo(tableDescriptor)));
    initStorage(metaRecordIds);
  }

  /**
   * Replaces the key lists with fresh empty ones, which discards any pending changes.
   */
  protected final void initStorage(String[] metaRecordIds) {
    mDeletedRecordKeyList = new ArrayList();
    mModifiedRecordKeyList = new ArrayList();
    mAddedRecordKeyList = new ArrayList();

    mMetaRecordIds = metaRecordIds;
  }

  public DefaultTableConfigureModel(String metaRecordId, DefaultTableModel tableModel,
      String preferenceName, ITabDescriptor tableDescriptor) throws NullPointerException {
    this(new String[] {metaRecordId}, tableModel, preferenceName, tableDescriptor);
  }

  public final List getLoadedData() {
    return mLoadedData;
  }

  /**
   * A refresh discards pending edits and marks the model unloaded so the next load runs
   * unconditionally; false only clears the unconditional-reload flag.
   */
  public final void prepareForLoading(boolean isRefresh) {
    tableModel.setUnconditionalReload(isRefresh);
    
    if (isRefresh) {  // wipe clean
      clearRecordLists();
      tableModel.setIsLoaded(false);
    }    
  }

  /**
   * records and sortIndices are parallel arrays; the insert event spans sortIndices[0] to the last
   * entry, so an empty array fails when it reads sortIndices[0].
   */
  public final void addRecords(IRecord[] records, int[] sortIndices) {
    for (int ii = 0; ii < records.length; ii++) {
      addRecord(records[ii], sortIndices[ii]);
    }
    fireTableRowsInserted(sortIndices[0], sortIndices[sortIndices.length - 1]);
  }

  /**
   * The record is loaded at its row first, then its key is either recorded as added or cancels a
   * pending delete of an equal key.
   */
  protected void addRecord(IRecord newRecord, int targetIndex) {
    loadRecord(newRecord, targetIndex);
    IKey key = newRecord.getKey();
    synchronizeKeyLists(key, mAddedRecordKeyList);
  }

  // if a new record has same key as a record in the opposite list, remove it
  // from that list instead of adding it to this one.
  protected boolean synchronizeKeyLists(IKey key, List myKeyList) {
    List otherKeyList;
    boolean result;

    if (myKeyList == mAddedRecordKeyList) {
      otherKeyList = mDeletedRecordKeyList;
    } else {
      otherKeyList = mAddedRecordKeyList;
    }

    // indexOf relies on IKey.equals. Example: a record with key K is deleted, so K sits in the
    // deleted list; adding a record whose key equals K finds idx 0, removes K from that list and
    // returns false, leaving no pending change. A true result means the key was newly recorded in
    // myKeyList.
    int idx = otherKeyList.indexOf(key);

    if (idx == -1) {
      myKeyList.add(key);
      result = true;
    } else {
      otherKeyList.remove(idx);
      result = false;
    }

    return result;
  }

  /**
   * When the delete is recorded (true), any modified entry for the key is dropped because the
   * delete supersedes it; false means the record was a pending add, and the two cancel out.
   */
  protected final void updateRecordListsUponDeletion(IRecord recordToDelete, int indexToDelete) {
    mLoadedData.remove(indexToDelete);
    
    IKey keyToDelete = recordToDelete.getKey();
    if (synchronizeKeyLists(keyToDelete, mDeletedRecordKeyList)) {
      mModifiedRecordKeyList.remove(keyToDelete);
    } 
  }

  /**
   * The new record's position is the size of mLoadedData before appending. Example: with 3 loaded
   * records the position is 3; inserting at row 1 turns row list [0,1,2] into [0,3,1,2]. The
   * unfiltered list receives the same insert only while a filter is on.
   */
  private void loadRecord(IRecord newRecord, int newIndex) {
    newRecord.getKey();
    Integer position = new Integer(mLoadedData.size());

    mLoadedData.add(newRecord);

    getCurrentList().add(newIndex, position);

    if (isFilterOn()) {
      getUnfilteredList().add(newIndex, position);
    }
  }

  /**
   * Translates a row through the current row list to a position in mLoadedData; returns null when
   * the list is null or shorter than idx + 1.
   */
  public final IRecord getRecordByRowNo(int idx) {
    IRecord record = null;
    ArrayList myList = getCurrentList();

    if (myList != null && myList.size() > idx) {
      Integer dataIndex = (Integer) myList.get(idx);

      if (dataIndex != null) {
        record = (IRecord) mLoadedData.get(dataIndex.intValue());
      }
    }

    return record;
  }

  protected IRecord buildRecord() {
    return tableModel.buildRecord();
  }

  /**
   * For each fully defined key, compares its key string with the keys of all records loaded before
   * it in mLoadedData and records at most one error per record, carrying that record's index ii. A
   * record missing from mLoadedData gets indexOf -1, so nothing is compared. The field name comes
   * from the first key property of the first record's meta record. All errors are thrown together
   * in one ValidationException.
   */
  protected void checkForDuplicateKeys(IRecord[] records) throws ValidationException {
    if (ApplicationUtils.isEmpty(records)) {
      return;
    }

    IKey key;
    ArrayList errors = new ArrayList();
    String name = records[0].getMetaRecord().getKeyProperties()[0].getName();

    for (int ii = 0; ii < records.length; ii++) {
      key = records[ii].getKey();
      if (key.fullyDefined()) {
        int myIndex = mLoadedData.indexOf(records[ii]);

        for (int jj = 0; jj < myIndex; jj++) {
          IRecord topRecord = (IRecord) mLoadedData.get(jj);
          IKey topKey = topRecord.getKey();
          // Skips a record that shares the very same key object, so only equal strings on distinct
          // keys count as duplicates.
          if (key != topKey) {
            String keyStr = key.getKeyString();
            String topKeyStr = topKey.getKeyString();
            if (keyStr.equals(topKeyStr)) {
              errors.add(ValidationError.createDuplicateKeyError(name,
                  ApplicationUtils.getFormattedKeyString(topRecord), ii));
              break;
            }
          }
        }
      }
    }

    if (errors.size() > 0) {
      ValidationException ve = new ValidationException();
      ve.setValidationErrors(errors);
      throw ve;
    }
  }

  @Override
  protected Object getValueByColumnName(Object record, String fieldName) {
    return ((IRecord) record).getAttributeByName(fieldName);
  }

  // send data specific to table
  private final IRecordsErrors sendData(IRecord[] records, byte action) throws ElementException {
    return tableModel.sendData(records, action);
  }

  /**
   * The three record arrays are taken before any send. All three sends run even if an earlier one
   * returns errors, and the results are merged. Only a fully error-free apply syncs backups and
   * clears the key lists, so after a failure the pending changes remain; an ElementException from
   * a send propagates and also leaves them in place.
   */
  public IRecordsErrors processApply() throws ElementException {
    IRecordsErrors errors = null;
    IRecord[] deletedRecords = getDeletedRecords();
    IRecord[] modifiedRecords = getModifiedRecords();
    IRecord[] addedRecords = getAddedRecords();
    IRecordsErrors delErrors = null;
    mLogger.writePerformanceMessage("Starting send of deleted records");
    delErrors = sendData(deletedRecords, (byte) 4);
    errors = ApplicationUtils.addRecordsErrors(errors, delErrors);
    mLogger.writePerformanceMessage("Finished send of deleted records");
    mLogger.writePerformanceMessage("Starting send of added records");
    IRecordsErrors addErrors = sendData(addedRecords, (byte) 6);
    errors = ApplicationUtils.addRecordsErrors(errors, addErrors);
    mLogger.writePerformanceMessage("Finished send of added records");
    mLogger.writePerformanceMessage("Starting send of modified records");
    IRecordsErrors modErrors = sendData(modifiedRecords, (byte) 2);
    errors = ApplicationUtils.addRecordsErrors(errors, modErrors);
    mLogger.writePerformanceMessage("Finished send of modified records");

    if (errors == null) {
      reInitOnSuccessfulApply(modifiedRecords, addedRecords);
    }

    return errors;
  }

  /**
   * Syncs backups for the currently pending modified and added records and clears the key lists
   * without sending anything.
   */
  public final void reInitOnSuccessfulApply() {
    IRecord[] modifiedRecords = getModifiedRecords();
    IRecord[] addedRecords = getAddedRecords();

    reInitOnSuccessfulApply(modifiedRecords, addedRecords);
  }

  private final void reInitOnSuccessfulApply(IRecord[] modifiedRecords, IRecord[] addedRecords) {

    // Backups of modified and added records take their current values, so later comparisons treat
    // the applied state as unchanged; deleted records are not synced.
    DefaultTableModel.syncBackupWithRecord(modifiedRecords);
    DefaultTableModel.syncBackupWithRecord(addedRecords);

    clearRecordLists();
  }

  /**
   * Nothing happens when the new value equals the old one. A non-key edit passes the same record
   * as old and new, so only modified tracking runs; a key edit is tracked as a delete of the
   * backup key plus an add of the new key.
   */
  public void setFieldValue(int row, String fieldName, Object newValue) {
    AbstractRecord record = (AbstractRecord) getRecordByRowNo(row);
    Object oldValue = record.getAttributeByName(fieldName);

    if (!ApplicationUtils.equals(newValue, oldValue)) {
      record.setAttributeByName(fieldName, newValue);

      if (!isKey(row, fieldName)) {
        updateRecordLists(row, record, record);
      } else {
        updateRecordListsWithKeysModified(record);
      }
    }
  }
  
  /**
   * When a different record object replaces the old one, the old key leaves the modified list, the
   * hook runs and the new record is stored at index row of mLoadedData.
   */
  public void updateRecordLists(int row, IRecord oldRecord, IRecord newRecord) {
    if (oldRecord != newRecord) {
      mModifiedRecordKeyList.remove(oldRecord.getKey());
      preprocessRecordUpdate(row, oldRecord, newRecord);
      setRecordAtIndexAndUpdateKey(row, newRecord);
    }

    IKey currKey = newRecord.getKey();
    int backupStatus = ApplicationUtils.getDifferenceInRecords(newRecord, 
      ((AbstractRecord) newRecord).getBackupRecord(), mMetaRecordIds);

    // 3: record is identical to its backup
    if (ApplicationModelConstants.DIFFERENT_NONE == backupStatus) {
      mModifiedRecordKeyList.remove(currKey);
    } else {
      // A key already pending as added or modified is not added again, so backupRecord runs only
      // when the record first enters the modified list.
      if (!(mAddedRecordKeyList.contains(currKey) || mModifiedRecordKeyList.contains(currKey))) {
        mModifiedRecordKeyList.add(currKey);
        newRecord.backupRecord();
      }
    }
  }
  
  /**
   * Empty hook called before a replacement record is stored.
   */
  protected void preprocessRecordUpdate(int row, IRecord oldRecord, IRecord newRecord) {
  }

  // synchronizing lists when modification of key attr
  private void updateRecordListsWithKeysModified(IRecord record) {
    // With no backup there is no earlier key to retire, so the key lists stay untouched; the
    // backup is cleared either way.
    IKey backupKey = getBackupRecordKey(record);
    if (null != backupKey) {
      addModifiedRecordToKeyLists(backupKey, record.getKey());
    }
    ((AbstractRecord) record).clearBackupRecord();
  }

  /**
   * Pointing the key back at the record matters because getRecords resolves records only through
   * key.getRecord().
   */
  public final void setRecordAtIndexAndUpdateKey(int idx, IRecord newRec) {
    mLoadedData.set(idx, newRec);
    newRec.getKey().setRecord(newRec);
  }

  /**
   * Expresses a key change as a delete of key plus an add of keyCopy;
   * removeLoadedRecordFromKeyLists undoes exactly this.
   */
  public final void addLoadedRecordToKeyLists(IKey key, IKey keyCopy) {
    mDeletedRecordKeyList.add(key);
    mAddedRecordKeyList.add(keyCopy);
  }

  public final void removeLoadedRecordFromKeyLists(IKey key, IKey keyCopy) {
    mDeletedRecordKeyList.remove(key);
    mAddedRecordKeyList.remove(keyCopy);
  }

  /**
   * Also drops keyCopy from the modified list, since the add already carries the record;
   * removeModifiedRecordFromKeyLists restores that entry.
   */
  public final void addModifiedRecordToKeyLists(IKey key, IKey keyCopy) {
    addLoadedRecordToKeyLists(key, keyCopy);
    mModifiedRecordKeyList.remove(keyCopy);
  }

  public final void removeModifiedRecordFromKeyLists(IKey key, IKey keyCopy) {
    removeLoadedRecordFromKeyLists(key, keyCopy);
    mModifiedRecordKeyList.add(keyCopy);
  }

  private final IKey getBackupRecordKey(IRecord record) {
    IRecord backupRecord = ((AbstractRecord) record).getBackupRecord();
    return (backupRecord == null) ? null : backupRecord.getKey();
  }

  /**
   * Clears everything first; a null result from loadTable leaves the table empty, and a full-table
   * change event fires in every case.
   */
  public void initializeTable(IParams params) throws ElementException {
    emptyTable();
    IRecord[] records = tableModel.loadTable(params);
    
    if (records != null) {
      loadRecords(records);
      
      if (isFilterOn()) {
        filter();
      }
    }

    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Each stage's errors are paired with the record array checked at that stage; validateImpl
   * errors are paired with the duplicate-check array. Returns null when no stage reports an error.
   */
  public final IRecordsErrors validate() {
    IMetaObjectManager mom = MetaObjectManagerImpl.instance();
    ArrayList validationErrors = new ArrayList();
    IRecordsErrors recErrors = null;

    IRecord[] records = getRecordArrayForValidation();
    try {
      mom.validate(records);
    } catch (ValidationException ve) {
      validationErrors.addAll(Arrays.asList(ve.getValidationErrors()));
    }

    recErrors = concatenateErrorsAndRecords(recErrors, validationErrors, records);

    records = getRecordArrayForDuplicateValidation();

    try {
      checkForDuplicateKeys(records);
    } catch (ValidationException ve) {
      validationErrors.addAll(Arrays.asList(ve.getValidationErrors()));
    }

    recErrors = concatenateErrorsAndRecords(recErrors, validationErrors, records);

    try {
      validateImpl();
    } catch (ValidationException ve) {
      validationErrors.addAll(Arrays.asList(ve.getValidationErrors()));
    }

    return concatenateErrorsAndRecords(recErrors, validationErrors, records);
  }

  private IRecordsErrors concatenateErrorsAndRecords(IRecordsErrors recErrors,
      ArrayList validationErrors, IRecord[] records) {
    if (validationErrors.size() > 0) {
      // The clone gives RecordsErrors its own copy, because the shared list is cleared next so it
      // can collect the following stage's errors.
      ArrayList errors = (ArrayList) validationErrors.clone();
      recErrors = ApplicationUtils.addRecordsErrors(recErrors, new RecordsErrors(records, errors));
      validationErrors.clear();
    }
    return recErrors;
  }

  protected IRecord[] getRecordArrayForDuplicateValidation() {
    return getAddedRecords();
  }

  public IRecord[] getRecordArrayForValidation() {
    return ApplicationUtils.concatenateRecordArrays(getAddedRecords(), getModifiedRecords());
  }

  protected void validateImpl() throws ValidationException {
    
  }

  private final IRecord getRecordByKey(IKey key) {
    return key.getRecord();
  }

  /**
   * The delete event covers rows 0 to top - 1 and fires only when records existed, so emptying an
   * empty table fires nothing.
   */
  public final void emptyTable() {
    int top = mLoadedData.size();
    mLoadedData.clear();
    getCurrentList().clear();
    clearRecordLists();

    if (tableModel != null) {
      tableModel.setIsLoaded(false);
    }
    
    if (top > 0) {
      fireTableRowsDeleted(0, top - 1);
    }
  }

  public final void clearRecordLists() {
    mModifiedRecordKeyList.clear();
    mAddedRecordKeyList.clear();
    mDeletedRecordKeyList.clear();
  }
  
  /**
   * Records load in array order at rows 0, 1, 2 and so on, and are not marked as added; a null
   * array skips both the hook and initUnfilteredList.
   */
  public void loadRecords(IRecord[] records) {
    if (records != null) {
      for (int ii = 0; ii < records.length; ii++) {
        loadRecord(records[ii], ii);
      }
      
      loadRecordsPostProcessing(records);
      initUnfilteredList();
    }
  }

  protected void loadRecordsPostProcessing(IRecord[] records) {
  }

  public IRecord[] getAddedRecords() {
    return getRecords(mAddedRecordKeyList);
  }

  public IRecord[] getDeletedRecords() {
    return getRecords(mDeletedRecordKeyList);
  }

  public final IRecord[] getModifiedRecords() {
    return getRecords(mModifiedRecordKeyList);
  }
  
  /**
   * The array length equals the key count; a key whose record is null leaves a null slot.
   */
  private IRecord[] getRecords(List keyList) {
    IRecord[] records = new IRecord[keyList.size()];
    int ii = 0;

    for (Iterator iterator = keyList.iterator(); iterator.hasNext(); ii++) {
      records[ii] = getRecordByKey((IKey) iterator.next());
    }
    
    return records;
  }

  private AbstractRecord[] getAbstractRecords(List keyList) {
    AbstractRecord[] records = new AbstractRecord[keyList.size()];
    int ii = 0;

    for (Iterator iterator = keyList.iterator(); iterator.hasNext(); ii++) {
      records[ii] = (AbstractRecord) getRecordByKey((IKey) iterator.next());
    }
    
    return records;
  }

  public boolean isChanged() {
    return (mAddedRecordKeyList.size() > 0) || (mDeletedRecordKeyList.size() > 0)
        || (mModifiedRecordKeyList.size() > 0);
  }

  // method cleans up modified records so records added back to original state
  // aren't treated as modified
  private void cleanModifiedRecordList() {
    int delta = 0;
    int compareResult;
    AbstractRecord[] records = getAbstractRecords(mModifiedRecordKeyList);

    for (int ii = 0; ii < records.length; ii++) {
      compareResult = ApplicationUtils.getDifferenceInRecords(records[ii], records[ii].getBackupRecord(), mMetaRecordIds);

      if (ApplicationModelConstants.DIFFERENT_NONE == compareResult) {
        mModifiedRecordKeyList.remove(ii - delta);
        delta++;
      }
    }
  }

  public final ITableModel getTableModel() {
    return tableModel;
  }

  /**
   * Stores the caller's list itself; anything other than an ArrayList throws ClassCastException.
   * The key-list setters below also keep the given references.
   */
  public final void setLoadedData(List loadedData) {
    this.mLoadedData = (ArrayList) loadedData;
  }

  public final List getAddRecordKeyList() {
    return mAddedRecordKeyList;
  }

  public final List getModRecordKeyList() {
    return mModifiedRecordKeyList;
  }

  public final List getDeletedRecordKeyList() {
    return mDeletedRecordKeyList;
  }

  public final void setAddRecordKeyList(List addRecKeyVector) {
    this.mAddedRecordKeyList = addRecKeyVector;
  }

  public final void setModRecordKeyList(List modRecKeyVector) {
    this.mModifiedRecordKeyList = modRecKeyVector;
  }

  public final void setDeletedRecordKeyList(List delRecKeyVector) {
    this.mDeletedRecordKeyList = delRecKeyVector;
  }

  /**
   * The "default" button is disabled only when no property of any listed meta record has a default
   * value; on a lookup failure the error is logged with the id at index i and the button is left
   * as it was.
   */
  public void overrideToolBarButtonStates(IToolBar toolBar, int[] states) {
    String[] MetaRecordNames = mMetaRecordIds;
    boolean disableDefaultButton = true; // disable button if no property has a default value
    int i = 0;

    try {
      for(i = 0; i < MetaRecordNames.length; i++) {
        IProperty[] properties = 
            MetaObjectManagerImpl.instance().getMetaRecordByName(MetaRecordNames[i]).getAllProperties();
        for (int j = 0; j < properties.length; j++) {
          if (properties[j].getDefaultValue() != null) {
            disableDefaultButton = false;
            break;
          }          
        }
      }
      
      if (disableDefaultButton == true) {        
        toolBar.setEnabled("default", false);
      }
    } catch (Exception e) {
      mLogger.writeErrorMessage("Error while retrieving MetaRecord for ID:" + MetaRecordNames[i]);
      mLogger.writeException(e);
    }
    
    /* Only include the Default button if one or more of the fields in the table have default value specified */

  }
}

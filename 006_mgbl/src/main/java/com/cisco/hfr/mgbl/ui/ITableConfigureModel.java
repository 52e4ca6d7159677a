package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IKey;
import com.cisco.hfr.mgbl.model.IRecord;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
* <P>
* Interface that is used to define the Table Model for a table.
*/
public interface ITableConfigureModel extends TableModel {
  
  /**
   * Add a new record at the index and set default value for the fields.
   * 
   * @param index
   * @return
   */
  public int addRecord(int index);
  
  /**
   * Get the record at the specified row in this table.
   * 
   * @param index
   * @return
   */
  public IRecord getRecordByRowNo(int index);
  
  /**
   * Notifies all registered listeners of the given table change.
   * @param e
   */
  public void fireTableChanged(final TableModelEvent e);
  
  /**
   * Get the list of records at the specified rows in this table.
   * 
   * @param rows
   * @return
   */
  public IRecord[] getRecordsByRowNumbers(int[] rows);

  /**
   * Get a list of cloned records at the specified rows in this table.
   * @param rows
   * @return
   */
  public IRecord[] getCloneRecords(int[] rows);
  
  /**
   * This method will set the field name in the rows to propertyValue.
   */
  public void setFieldValue(int[] rows, String field, Object value);
  
  /**
   * Sets the value of the given attribute in the specified row.
   * @param rowNo
   * @param attrName
   * @param value
   */
  public void setFieldValue(int rowNo, String attrName, Object value);
  
  /**
   * This method will return the attribute value if the all the selected rows has the same attribute value.
   * Otherwise it will return NULL.
   * 
   * @param attrName
   * @param selectedRows
   * @return
   */
  public IRecordAttributeValue getPropertyValueForSelectedRows(String attrName, int[] selectedRows);
  
  /**
   * This method notifies the listener about the modified range of the table.
   * 
   * @param top
   * @param bottom
   */
  public void fireTableRowsUpdated(int top, int bottom);

  /**
   * Returns the list of the records that are displayed in the GUI.
   * @return
   */
  public ArrayList getCurrentList();
  
  /**
   * Update the record in the List at the specified index with the newly modified object.
   * and fires the table change listeners.
   * @param row
   * @param removedRecord
   * @param insertedRecord
   */
  public void updateRecordLists(int row, IRecord removedRecord, IRecord insertedRecord);
  
  /**
   * Updates the list by setting the record at an index and also updating the KeyRecordMapArray entry.
   * @param index
   * @param record
   */
  public void setRecordAtIndexAndUpdateKey(int index, IRecord record);
  
  /**
   * Adds the loaded record to the required key lists.
   * @param lookupKey
   * @param retrievedRecordKey
   */
  public void addLoadedRecordToKeyLists(IKey lookupKey, IKey retrievedRecordKey);
  
  /**
   * Removes the loaded record from the required key lists.
   * @param lookupKey
   * @param retrievedRecordKey
   */
  public void removeLoadedRecordFromKeyLists(IKey lookupKey, IKey retrievedRecordKey);
  
  /**
   * Adds the modified record to the required key lists.
   * @param oldRecordKey
   * @param newRecordKey
   */
  public void addModifiedRecordToKeyLists(IKey oldRecordKey, IKey newRecordKey);
  
  /**
   * Removes the modified record from the required key lists.
   * @param oldRecordKey
   * @param newRecordKey
   */
  public void removeModifiedRecordFromKeyLists(IKey oldRecordKey, IKey newRecordKey);
  
  /**
   * Get the list of user added records to be saved.
   * @return
   */
  public List getAddRecordKeyList();
  
  /**
   * Get the list of user modified records to be saved.
   * @return
   */
  public List getModRecordKeyList();
  
  /**
   * Get the list of user deleted records to be saved.
   * @return
   */
  public List getDeletedRecordKeyList();
  
  /**
   * Returns true if the attribute in the given row is a key field.
   * 
   * @param row
   * @param attrName
   * @return
   */
  public boolean isKey(int row, String attrName);
}

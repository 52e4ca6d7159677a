package com.cisco.hfr.mgbl.model;

import java.util.List;

/**
 * IRecordList is used to hold array of IRecord, the subclass should
 * implement method <I>buildRecordTemplate</i>. RecordList can be built
 * either by the meta information or add records.
 * 
 * 
 * @see <I>AbstractRecord</I>
 * @see IRecord
 * @see <I>ITableModel</I>
 */
public interface IRecordList extends INested {

  /**
   * Predict the changes in records .
   * @return 
   */
  public boolean isChanged();
  
  /** Get the record list,which also includes deleted ans mod records,
   * use isChanged() to check deleted and mod records.
   * @return list of records. 
   */
  public List getRecordList();

  /** Get the deleted records.
    * You have to calculate it by yourself.
    * <p> Most of the time, you can use plain loop to calculate.
    * @return Array of deleted records
    */
  public IRecord[] getDeletedRecords();

  /** Get the added records.
   * You have to calculate it by yourself.
    * <p> Most of the time, you can use plain loop to calculate.
    * @return Array of added records
    */
  public IRecord[] getAddedRecords();

  /** Get the modified records.
   * You have to calculate it by yourself.
    * <p> Most of the time, you can use plain loop to calculate.
    * @return array of modified records
    */
  public IRecord[] getModifiedRecords();

  /** get The meta id of the record list which should be able to find the
   * record list , normally it is the meta name.
   * @return meta record 
   */
  public String getMetaRecordID();

  /**
   * Be used to hold the number of rows.
   * It should be the identical number of records in RecordList.
   * @return rows number
   */
  public int getRowCount();

  /** Load records into record List, it will just ADD records.
   * Deletion of records is achieved by loading records with <B>deleteRecord</B>
   * attribute true. 
   * 
   * @param records
   */
  public void loadRecords(IRecord[] records);

  /** </p>build The template(clone) of many records which in RecordList.
   * </p>Provides in a interface to load records into RecordList.
   * But we recommend you to subclass the RecordList class to implement.
   * As it has provided method of <I>loadRecords()</i>
   * @return template record
   */
  public AbstractRecord buildRecordTemplate();

  /**
   * Process the record list after it has been loaded. An example of such processing is
   * sorting. 
   */
  public void processAfterInitialLoading();

  /**
   * Adds the records to the record list
   * @param recordList
   */
  public void addRecordList(List recordList);
}

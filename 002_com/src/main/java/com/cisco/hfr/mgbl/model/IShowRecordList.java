package com.cisco.hfr.mgbl.model;

import java.util.Collection;
import java.util.List;

/**
 * This interface describes interface for a set that holds ShowRecords.
 * The implementation class of the set takes care to organize the records
 * inside for efficient access.
 */
public interface IShowRecordList {

    /**
     * This method should add new record to the collection. If a record in that
     * collection with the given key exist, it should be overwritten by the new record.
     */
    public void addRecord(IShowRecord entity);

    /**
     * This procedure should remove one element from the collection.
     * If the collection element cannot be removed from the list element should be ignored.
     */
    public void removeRecord(IShowRecord entity);


    /**
     * Should remove all records from the current collection.
     */
    public void clear();

    /**
     * Should return the collection of records belonging to the set.
     */
    public Collection getValues();

    /**
     * Should return true if the specified record is a member of the set.
     */
    public boolean contains(IShowRecord record);

    /**
     * Should return total number of records in the set.
     */
    public int size();

    /**
     * This method should add all the records of specified collection to
     * the local collection. If a record in that collection with the given key
     * exist, it should be overwritten by the new record.
     */
    public void addRecordList(IShowRecordList recordList);

    /**
     * This method should add all the records of specified collection to
     * the local collection. If a record in that collection with the given key
     * exist, it should be overwritten by the new record.
     */
    public void addRecords(IShowRecord[] records);

    /**
     * This method finds and returns the record in the list which has the same
     * key as the passed in record. The method returns null if no record was found
     * @param record the record who is used to find the match
     * @return the found record or null if no match found
     */
    public IShowRecord getMatchingRecord(IShowRecord record);

    /**
     * Returns the records in the list as an array
     * @return the array of records
     */
    public IShowRecord[] toArray();

    /**
     * Returns the list
     * @return list of records
     */
    public List getList();
}

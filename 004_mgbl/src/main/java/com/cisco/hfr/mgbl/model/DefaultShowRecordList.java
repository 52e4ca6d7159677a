/*
 * Holds show records in a hash map keyed by each record's string key, so adding a record whose key
 * is already present replaces the earlier one, and iteration order is not insertion order. Bulk
 * adds from arrays or other record lists all go through addRecord. getMatchingRecord finds a
 * counterpart record either by key or, for a record of another meta type, by comparing the key
 * properties the two types share.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DefaultShowRecordList
implements IShowRecordList
{
	/**
	 * Maps getKeyAsString() of each record to the record, so there is one entry per distinct key
	 * and contains, removeRecord and key lookups need only the key.
	 */
	private HashMap mRecordStorage = null;
	
	public DefaultShowRecordList()
	{
		mRecordStorage = new HashMap();
	}
	
	public DefaultShowRecordList(IShowRecord[] records)
	{
		mRecordStorage = new HashMap();
		addRecords(records);
	}

	public void addRecord(IShowRecord pRecord) {
		mRecordStorage.put(pRecord.getKeyAsString(), pRecord);
	}
	
	public boolean contains(IShowRecord pRecord) {
		return mRecordStorage.containsKey(pRecord.getKeyAsString());
	}

	public void removeRecord(IShowRecord record)
	{
		mRecordStorage.remove(record.getKeyAsString());
	}

	public void clear()
	{
		mRecordStorage.clear();
	}
	
	public Collection getValues()
	{
		// Returns the map's live values view, so later adds and removes show through it, and
		// removing from it removes records from this list.
		return mRecordStorage.values();
	}
	
	public int size()
	{
		return mRecordStorage.size();
	}

	public void addRecordList(IShowRecordList pRecordList)
	{
		Collection recordList = pRecordList.getValues();
		for (Iterator iter = recordList.iterator(); iter.hasNext();) 
		{
			addRecord((IShowRecord)iter.next());
		}
	}

	/**
	 * Elements with the same key overwrite earlier ones, so the size can end up smaller than the
	 * array length.
	 */
	public void addRecords(IShowRecord[] records)
	{
		for(int i = 0; i < records.length; i++)
		{
			addRecord(records[i]);
		}
	}
	
	public IShowRecord getMatchingRecord(IShowRecord pRecord) {
		IShowRecord matchingRecord = null;
		// if list is empty then find match is not possible
		if(!mRecordStorage.isEmpty())
		{
			// The meta record of whichever record the map's iterator yields first is taken as the
			// reference for the whole list.
			IShowMetaRecord refMetaRecord = ((IShowRecord)mRecordStorage.values().iterator().next()).getMetaRecord();
			IShowMetaRecord pMetaRecord = pRecord.getMetaRecord();
			// if source and param records are of same class get matching record based on key
			// else find using matching keys.
			if(refMetaRecord.getName().equals(pMetaRecord.getName()))
				matchingRecord = (IShowRecord)mRecordStorage.get(pRecord.getKeyAsString());
			else
			{
				// The names differ, so the keys the two meta records have in common are derived,
				// and the first stored record accepted on those keys is returned; if none matches,
				// the result stays null.
				IShowProperty[] matchingKeys = EBMetadataUtils.getMatchingKeys(refMetaRecord, pMetaRecord);
				for(Iterator i = mRecordStorage.values().iterator(); i.hasNext();)
				{
					IShowRecord tempRecord =  (IShowRecord)i.next();
					if(EBMetadataUtils.isMatchingRecord(tempRecord, pRecord, matchingKeys))
					{
						matchingRecord = tempRecord;
						break;
					}
				}
			}
		}
		return matchingRecord;
	}

	public IShowRecord[] toArray() {
		return (IShowRecord[])mRecordStorage.values().toArray(new IShowRecord[size()]);
	}

	public List getList() {
		// Copies the values into a new list, so changing the returned list does not touch this
		// record list, unlike getValues.
		List recordList = new ArrayList(size());
		for(Iterator i = mRecordStorage.values().iterator();i.hasNext();)
		{
			recordList.add(i.next());
		}
		return recordList;
	}

}

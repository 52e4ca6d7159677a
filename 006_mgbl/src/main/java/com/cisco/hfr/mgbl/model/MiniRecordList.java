package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * An <code>MiniRecordList<code> implementation of {@link IRecordList} that
 * understands the difference between the loaded records and those added
 * deleted or modified. 
 */
public class MiniRecordList extends AbstractRecordList
{
	/**
	 * Status codes are stored per key in statusStorage and compared with equals. STATUS_EXISTS is
	 * never stored; getRecords uses it only as a selector meaning every status except DELETED.
	 */
	public static final Byte STATUS_ADDED    = new Byte((byte)10);
	public static final Byte STATUS_DELETED  = new Byte((byte)20);	
	public static final Byte STATUS_MODIFIED = new Byte((byte)30);	
	public static final Byte STATUS_LOADED   = new Byte((byte)40);
	public static final Byte STATUS_EXISTS   = new Byte((byte)50);

	private HashMap recordStorage;
	private HashMap statusStorage;
	private Object[] allKeyValues = null;
	private boolean isChanged = false;
	private String keyFieldName = null;
	private String recordPrototypeId = null;
	private IRecord recordPrototype = null;

	/**
	 * Constructor. Note that <code>keyValues</code> must be specified. 
	 * @param metaRecordId
	 * @param keyValues possible key values that can exist in the list. External 
	 * class declares what combinations can exists otherwise missed keys 
	 * can not be parsed.
	 */
	public MiniRecordList(String metaRecordId,Object[] keyValues)
	{
		recordPrototypeId = metaRecordId;
		// Only the first key field of the meta record names the key attribute, so lists over
		// composite keys track records by that one field.
		keyFieldName = MetaRecordXMLAdapterFactory.getInstance().
					getAdapter(recordPrototypeId).getKeyFields()[0].toString();
		allKeyValues  = keyValues;

		// Null and empty arrays are both rejected with NullPointerException. The array length only
		// sets the initial capacity of the two maps.
		if(keyValues == null || keyValues.length == 0)
			throw new NullPointerException("KeyValues in " +
					"MiniRecordList can not be null or empty");

		recordStorage = new HashMap(keyValues.length);
		statusStorage = new HashMap(keyValues.length);
	}


	/**
	 * Returns true if the record denoted by key exists.
	 * @param key value.
	 * @return true if record exists.
	 */
	public boolean recordExists(Object key)
	{
		return recordStorage.containsKey(key);
	}

	/** 
	 * Gets <code>value</code> of the <code>attribute</code> indicated by 
	 * <code>attributeName</code> associated with record indicated by 
	 * <code>key</code>.
	 * @param key key denoting record. In reality Object.
	 * @param attributeName name of attribute.
	 * @return value of the attribute.
	 */
	public Object getAttribute(Object key,String attributeName)
	{
        // Records are stored under key.toString(), so keys of different types that print the same,
        // such as Integer 5 and "5", address the same record.
        String hashKey = key.toString();
		IRecord currRecord = (IRecord)recordStorage.get(hashKey);
		if(currRecord == null) return null;
		return currRecord.getAttributeByName(attributeName);
	}
    
    public String getMetaRecordID(){
        return recordPrototypeId;
    }

	/**
	 * Sets <code>value</code> of the <code>attribute</code> indicated by 
	 * <code>attributeName</code> associated with record indicated by 
	 * <code>key</code>.
	 * @param key key denoting record. In reality Object.
	 * @param attributeName name of attribute.
	 * @param value Value of the attribute.
	 */
	public void setAttribute(Object key, String attributeName, Object value)
	{
		String hashKey = key.toString();
		IRecord currRecord = (IRecord)recordStorage.get(hashKey);

		//case where record does not exist
		if(currRecord == null)
		{
			//if the 'key' attribute is to null and the record
			//does not exist in database then it is not valid
			if(value == null)
				return;

			//create new 'Added' record
			currRecord = buildRecordTemplate().cloneRecord();
			// A new record gets the string form of the key in its key field before the requested
			// attribute is set. It is then tracked as ADDED.
			currRecord.setAttributeByName(keyFieldName,hashKey);
			currRecord.setAttributeByName(attributeName,value);
			recordStorage.put(hashKey,currRecord);
			statusStorage.put(hashKey,STATUS_ADDED);
			isChanged = true;
			return;
		}

		//nothing to do if record did not change
		if(ApplicationUtils.equals(value,currRecord.getAttributeByName(attributeName)))
			return;

		currRecord.setAttributeByName(attributeName,value);

		//special case where record is already being added
		//but deleted before operation complete
		if(((Byte)statusStorage.get(hashKey)).equals(STATUS_ADDED))
		{
			// An added record whose non-key attributes all become null is dropped by mapping both
			// its record and its status to null. The key stays in both maps, and getRecords and
			// resetAfterApply skip null statuses.
			if(value == null && isEmpty(currRecord))
			{
				//remove from both records and statuses
				statusStorage.put(hashKey,null);
				recordStorage.put(hashKey,null);
			}
		}
		else //deleting record loaded from database 
		if(value == null && isEmpty(currRecord))
			statusStorage.put(hashKey,STATUS_DELETED);
		else 
			statusStorage.put(hashKey,STATUS_MODIFIED);

		isChanged = true;
	}

	/** 
	 * Returns true if a record was added, deleted or modified.
	 * @return true if any record changed.
	 */
	public boolean isChanged()
	{
		return isChanged;
	}

	/**
	 * Returns all records that are not deleted, or <code>null</code> if
	 * none exist.
	 */
	public List getRecordList() 
	{
		// This returns null rather than an empty list when no record matches.
		return getRecords(STATUS_EXISTS);
	}

	/**
	 * Returns array of deleted records. If none exist, it returns 
	 * <code>null</code>.
	 * @return array of deleted records.
	 */
	public IRecord[] getDeletedRecords()
	{
		return convertFromList(getRecords(STATUS_DELETED));
	}

	/**
	 * Returns array of added records. If none exist, it returns 
	 * <code>null</code>.
	 * @return array of added records.
	 */
	public IRecord[] getAddedRecords()
	{
		return convertFromList(getRecords(STATUS_ADDED));
	}

	/**
	 * Returns array of modified records. If none exist, it returns 
	 * <code>null</code>.
	 * @return array of modified records.
	 */
	public IRecord[] getModifiedRecords()
	{
		return convertFromList(getRecords(STATUS_MODIFIED));
	}

	/** 
	 * Gets current number of all records being managed at this time.
	 * @return number of all managed records
	 */
	public int getRowCount()
	{
		// This counts every key in recordStorage, including DELETED records and dropped added
		// entries mapped to null.
		return recordStorage.keySet().size();
	}

	/**
	 * Load array of records into this list. They must have been all read
	 * from same database.
	 * @param records array of records from database.
	 */
	public void loadRecords(IRecord[] records)
	{
		// A loaded record replaces any earlier record with the same key and gets status LOADED.
		// isChanged is not touched.
		for(int ii=0; ii < records.length; ii++)
			loadRecordWithStatus(records[ii],STATUS_LOADED);
	}
    
    /**
     *Builds one default record template per list. 
     */    
    public final AbstractRecord buildRecordTemplate()
    {
        // The prototype is built once per list. setAttribute clones it for each new record, so the
        // prototype itself never enters recordStorage.
        if(recordPrototype == null)
            recordPrototype=(AbstractRecord)new DefaultRecord(recordPrototypeId);
        return (AbstractRecord)recordPrototype;
    }
	
	/** 
	 * Nothing to do after the initial loading.
	 */ 
	public void processAfterInitialLoading() 
	{
	}

	//HELPERS


	/**
	 * Gets an array of all records with given status. This method is 
	 * slow because it iterates through all records in system.
	 * @param status status to match.
	 */
	private ArrayList getRecords(Byte status)
	{
		ArrayList ret = new ArrayList();
		int count = 0;
		Object obj;
		String key;
		Byte currStatus;

		Iterator stIter = statusStorage.keySet().iterator();
		while(stIter.hasNext())
		{
			obj = stIter.next();
			key = obj.toString();
			currStatus = (Byte)statusStorage.get(key);
			
			// A null status marks an added record that was dropped again.
			if(currStatus == null) continue;
						
			//if exists then return records that are not 
			//deleted, otherwise those with matching status
			boolean cond;
			if(status.equals(STATUS_EXISTS))
				cond = !(currStatus.equals(STATUS_DELETED)); 
			else
				cond = (currStatus.equals(status));	
				
			if(cond)
			{
				ret.add(recordStorage.get(key));
				++count;
			}
		}

		// The result is null rather than an empty list. convertFromList passes that null on, so
		// the array getters also return null.
		return ((count > 0)?ret:null);
	}

	/**
	 * Gets array of records from <code>list</code>. 
	 * @return array of records.
	 */
	private IRecord[] convertFromList(ArrayList list)
	{
		if(list == null) return null;
		return (IRecord[])list.toArray(new IRecord[list.size()]);
	}

	/**
	 * Loads a record into this list and sets its status.
	 * @param currRecord record to load.
	 * @param status status being set.
	 */
	private void loadRecordWithStatus(IRecord currRecord, Byte status)
	{
		// The key field of a loaded record must be non-null, since its toString() becomes the map
		// key.
		String key = currRecord.getAttributeByName(keyFieldName).toString();
		recordStorage.put(key,currRecord); 
		statusStorage.put(key,status);
	}

	/**
	 * For current record check if the attributes that the list is managed
	 * by are null, if yes then it is considered empty for the list.
	 * @return true if empty.
	 */
	private boolean isEmpty(IRecord currRecord)
	{
		//null case
		if(currRecord == null) return true;

		// Key properties are not checked, so a record holding only its key counts as empty.
		IProperty[] props = currRecord.
					getMetaRecord().getNonKeyProperties();

		for(int ii=0; ii < props.length; ii++)
			if(currRecord.getAttributeByName(props[ii].getName()) != null)
				return false;

		return true;
	}


	public void resetAfterApply()
	{
		Object objKey;
		String key;
		Byte status;
		IRecord record;

		// The keys are copied into an array first so that entries can be removed inside the loop
		// without breaking iteration. The String[] cast holds because every put uses a String key.
		String[] allKeys = (String[])recordStorage.keySet().
										toArray(new String[0]);
		
		for(int ii=0; ii < allKeys.length; ii++)
		{
			objKey = allKeys[ii];
			key = objKey.toString();
			status = (Byte)statusStorage.get(key);
			
			if(status == null) continue;

			if(status.equals(MiniRecordList.STATUS_DELETED))
			{
				statusStorage.remove(key);
				recordStorage.remove(key);
			}
			else
			{
				// Every surviving record becomes LOADED and its backup is cleared and taken again,
				// including records that were ADDED or MODIFIED.
				statusStorage.put(key,MiniRecordList.STATUS_LOADED);
				record = (IRecord)recordStorage.get(key);
				if(record != null)
				{
					record.clearBackupRecord();
					record.backupRecord();
				}
			}
		}
		// isChanged is reset only after all statuses are settled.
		isChanged = false;
	}
	
	public INested cloneData(){
		IRecordList newList;
		// The copy uses the same meta record id and key values. It receives every non-deleted
		// record as an ADDED clone, and its isChanged stays false.
		newList = new MiniRecordList(recordPrototypeId ,allKeyValues);
		newList.addRecordList(getRecordList());
		return (INested)newList;
	}
	
	public void addRecordList(java.util.List recordList){
		if(recordList != null){
			for(Iterator itr=recordList.iterator();itr.hasNext();) {
				IRecord tempRecord = (IRecord)itr.next();
				// Records loaded here are marked ADDED, but isChanged is not set.
				loadRecordWithStatus(tempRecord.cloneRecord(), 
																STATUS_ADDED);
			}
		}
	}
	
}

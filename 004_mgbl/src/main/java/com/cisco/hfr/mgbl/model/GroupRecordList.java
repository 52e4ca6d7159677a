package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds groups of individual records. 1. Use addGroupRecord() to register a
 * record (called the "GroupRecord") under a group key. 2. Use
 * addInputRecord() to associate an individual record with the GroupRecord of
 * a group key. 3. Use getGroups() to get the GroupRecords that have records
 * associated, and getRecordsInGroup() to get the individual records stored
 * for a GroupRecord.
 */
public class GroupRecordList {
	/**
	 * Group key to group record.
	 */
	private HashMap mGroupStorage = null;
	/**
	 * Group record to its input records. Keyed by the record object, so IShowRecord equals and
	 * hashCode decide grouping.
	 */
	private HashMap mGroupedRecordsStorage = null;

	/**
	 * Default constructor
	 */
	public GroupRecordList() {
		super();
		mGroupStorage = new HashMap();
		mGroupedRecordsStorage = new HashMap();
	}

	/**
	 * Replacing the record under an existing key keeps the inputs stored under the old record, and
	 * getGroups still returns it.
	 */
	public void addGroupRecord(final String groupKey,
			final IShowRecord newGroupRecord) {
		mGroupStorage.put(groupKey, newGroupRecord);
	}

	public boolean hasGroup(final String groupKey) {
		return mGroupStorage.get(groupKey) != null;
	}

	/**
	 * Assigns a newInputRecord that will belong to the group identified by
	 * groupKey. This method will simply do nothing if no group record was
	 * entered for groupKey via a previous call to addGroupRecord()
	 * 
	 * @param groupKey
	 * @param newInputRecord
	 */
	public void addInputRecord(final String groupKey,
			final IShowRecord newInputRecord) {
		final IShowRecord groupRecord = (IShowRecord) mGroupStorage
				.get(groupKey);
		if (groupRecord != null) {
			ArrayList val = getGroup(groupRecord);

			if (val == null) {
				val = new ArrayList();
				mGroupedRecordsStorage.put(groupRecord, val);
			}
			// Inputs equal to one already in the group are skipped.
			if (!val.contains(newInputRecord)) {
				val.add(newInputRecord);
			}
		}
	}

	private ArrayList getGroup(final IShowRecord groupRecord) {
		return (ArrayList) mGroupedRecordsStorage.get(groupRecord);
	}

	/**
	 * Returns null, not an empty array, when the group has no records.
	 */
	public IShowRecord[] getRecordsInGroup(final IShowRecord groupRecord) {
		IShowRecord[] retVal = null;
		final ArrayList groupRecords = getGroup(groupRecord);
		if ((groupRecords != null) && (groupRecords.size() > 0)) {
			retVal = (IShowRecord[]) groupRecords
					.toArray(new IShowRecord[groupRecords.size()]);
		}
		return retVal;
	}

	/**
	 * Only group records with at least one input are returned, in HashMap order.
	 */
	public IShowRecord[] getGroups() {
		final Set groupKeys = mGroupedRecordsStorage.keySet();
		return (IShowRecord[]) groupKeys
				.toArray(new IShowRecord[groupKeys.size()]);
	}
}

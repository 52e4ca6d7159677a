/*
 * Record list backed by a LinkedList that keeps insertion order and allows duplicates. getValues
 * and getList return the live list, so changes made through them alter this storage.
 * getMatchingRecord never finds a match.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class FreeShowRecordList implements IShowRecordList {
	private LinkedList mRecordStorage;

	public FreeShowRecordList() {
		mRecordStorage = new LinkedList();
	}

	public void addRecord(final IShowRecord newRecord) {
		mRecordStorage.add(newRecord);
	}

	public boolean contains(final IShowRecord showRecord) {
		return mRecordStorage.contains(showRecord);
	}

	public void removeRecord(final IShowRecord oldRecord) {
		// Uses equals and removes only the first matching occurrence.
		mRecordStorage.remove(oldRecord);
	}

	public void clear() {
		mRecordStorage.clear();
	}

	public Collection getValues() {
		return mRecordStorage;
	}

	public int size() {
		return mRecordStorage.size();
	}

	public void addRecordList(final IShowRecordList newRecordList) {
		mRecordStorage.addAll(newRecordList.getValues());
	}

	public void addRecords(final IShowRecord[] records) {
		// A null array throws NullPointerException; elements are appended in array order.
		for (int i = 0; i < records.length; i++) {
			addRecord(records[i]);
		}
	}

	public IShowRecord getMatchingRecord(final IShowRecord showRecord) {
		// No matching is done for this list
		return null;
	}

	public IShowRecord[] toArray() {
		return (IShowRecord[]) mRecordStorage.toArray(new IShowRecord[size()]);
	}

	public List getList() {
		return mRecordStorage;
	}
}

package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Used for a container with a flag field. For example, for a table which shows
 * a set of fields when "ahdp" is selected in service_type field and shows
 * another set of fields when "others" is selected
 * 
 */
class ConditionalUnionCombination extends UnionCombination {
	
	private String mFlagFieldName = null;

	private String[] defaultFields = null;

	private HashMap mFlagValueToFieldMapping = null;

	private HashMap mFieldsToFlagValueMapping = null;

	private TreeSet mFieldsSet = null;

	public ConditionalUnionCombination(String flagFieldName) {
		mFlagValueToFieldMapping = new HashMap();
		mFlagFieldName = flagFieldName;
		mFieldsToFlagValueMapping = new HashMap();
		// this ensures that we test larger collection before checking smaller
		// collections
		mFieldsSet = new TreeSet(new StringArrayComparator());
	}

	/**
	 * Longer field lists sort first. Equal lengths are ordered by their Arrays.toString text, e.g.
	 * {"a","b","c"} comes before {"a","b"}. Two lists with identical contents compare equal, so
	 * only the first one added is kept.
	 */
	private class StringArrayComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String[] fields1 = (String[]) o1;
			String[] fields2 = (String[]) o2;
			if (fields1.length != fields2.length) {
				return fields2.length - fields1.length;
			}
			// equal sizes must not be treated as duplicates by the TreeSet
			return Arrays.toString(fields1).compareTo(Arrays.toString(fields2));
		}
	}

	/**
	 * ANY_VALUE is compared by identity. Its list becomes the fallback and is not put into
	 * mFieldsSet, so processUnionInRecord never picks it. Arrays are HashMap keys by identity, so
	 * the reverse lookup needs the very array stored here.
	 */
	protected void addCombinationImpl(String[] fieldList, Object flagValue) {
		if (flagValue == null)
			throw new NullPointerException(
					"Can not use null as flagValue in ConditionalUnionCombination");
		if (flagValue == UnionValidator.ANY_VALUE) {
			defaultFields = fieldList;
		} else {
			mFlagValueToFieldMapping.put(flagValue, fieldList);
			mFieldsToFlagValueMapping.put(fieldList, flagValue);
			mFieldsSet.add(fieldList);
		}
	}

	/**
	 * Falls back to the default list when the flag value has no mapping. Returns null when there
	 * is no list or isCombinationValid rejects it.
	 */
	protected String[] findMatchingCombination(IRecord record) {
		Object flagValue = record.getAttributeByName(mFlagFieldName);
		String[] matchingfields = (String[]) mFlagValueToFieldMapping
				.get(flagValue);
		
		if (matchingfields == null)
			matchingfields = defaultFields;
		
		if (matchingfields != null && isCombinationValid(record, matchingfields))
			return matchingfields;
		else
			return null;
	}

	/**
	 * Takes the first, largest list whose fields other than the flag are all set. Any other union
	 * field set outside that list fails the record. Example: for lists {flag,a,b} and {flag,a}, a
	 * record with a and b set matches the first list.
	 */
	public final boolean processUnionInRecord(IRecord record) {
		Iterator iterator = mFieldsSet.iterator();
		String[] matched = null;
		while (iterator.hasNext()) {
			String[] fields = (String[]) iterator.next();
			boolean fail = false;
			for (int i = 0; i < fields.length; i++) {
				if (!mFlagFieldName.equals(fields[i])) {
					if (record.getAttributeByName(fields[i]) == null) {
						fail = true;
						break;
					}
				}
			}
			if (!fail) {
				matched = fields;
				break;
			}
		}
		if (matched == null)
			return false;
		// make sure no other union field are used
		boolean pass = true;
		String[] allfields = getAllFields();
		for (int i = 0; i < allfields.length; i++) {
			if (!mFlagFieldName.equals(allfields[i])) {
				if (!contains(matched, allfields[i])) {
					if (record.getAttributeByName(allfields[i]) != null) {
						pass = false;
						break;
					}
				}
			}
		}
		if (pass) {
			// set flag attribute value
			Object flag = mFieldsToFlagValueMapping.get(matched);
			record.setAttributeByName(mFlagFieldName, flag);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Assumes the flag field occurs exactly once in getAllFields, so the result is one element
	 * shorter.
	 */
	public final String[] getAllViewableFields() {
		String[] allfields = getAllFields();
		// the flag field itself is not viewable
		String[] results = new String[allfields.length - 1];
		int count = 0;
		for (int i = 0; i < allfields.length; i++) {
			if (!allfields[i].equals(mFlagFieldName))
				results[count++] = allfields[i];
		}
		return results;
	}

}

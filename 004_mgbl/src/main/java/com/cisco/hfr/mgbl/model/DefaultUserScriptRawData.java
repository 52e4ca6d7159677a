/*
 * Stores user-script output column by column: the constructor creates an empty Vector for each
 * column name, addData appends a value to the named column, and getDataToken reads a value back by
 * row index. The row count is taken as given and is never checked against the values added.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

class DefaultUserScriptRawData implements IUserScriptRawData {
	private Hashtable mStorage;
	private int mRowCount;
	
	public DefaultUserScriptRawData(int pNumRows, String[] pColumnNames) {
		mRowCount = pNumRows;
		mStorage = new Hashtable();
		for (int i=0; i<pColumnNames.length; i++) {
			mStorage.put(pColumnNames[i], new Vector());
		}
	}

	public short getOperationType() {
		return 0;
	}

	public void addData(String pVariable, String pValue) {
		// A value for a column name not given to the constructor is dropped silently.
		Vector v = (Vector)mStorage.get(pVariable);
		if (v != null) {
			v.addElement(pValue);
		}
	}
	
	public String[] getColumnNames() {
		Set ns = mStorage.keySet();
		return (String[]) ns.toArray(new String[ns.size()]);
	}
	
	public int getDataRowCount() {
		return mRowCount;
	}
	
	public String getDataToken(String pColumnName, int pRow) {
		String token = null;
		Vector v = (Vector)mStorage.get(pColumnName);
		if (v != null) {
			token = (String)v.get(pRow);
		}
		return token;
	}
}

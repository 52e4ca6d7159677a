package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds allowed combinations of field names. A record matches a combination only when every field
 * of that combination has a value and no other union field does.
 */
public abstract class UnionCombination {
	
	private ArrayList mAllFields = null;
	
	protected UnionCombination() 
	{
		mAllFields = new ArrayList();
	}
	
	private void addFields(String[] aCombination) 
	{
		// A null combination contributes no fields. A field shared by several combinations is
		// stored once, in first-seen order.
		if (aCombination == null) return;
		
		for (int i = 0; i < aCombination.length; i++) 
		{
			if (mAllFields.contains(aCombination[i]) == false)
				mAllFields.add(aCombination[i]);
		}
	}
	
	/**
	 * returns true if all of the fields in <code>aCombination</code>
	 * have values in the record and none of the other union fields has one.
	 * @param aCombination the combination to test for validity
	 * @return true if the combination is valid.
	 */
	protected final boolean isCombinationValid(IRecord attrSet, String[] aCombination) 
	{
		if (aCombination == null) return false;
		//copy all union fields so that the ones of the given combination can be removed and the
	    // remaining ones checked for values
		LinkedList defaultsClone = new LinkedList(mAllFields);
		
		for (int i = 0; i < aCombination.length; i++) 
		{
			Object lastVal = attrSet.getAttributeByName(aCombination[i]);
			
			// Presence means non-null, so an empty string still counts as a value here.
			if (lastVal == null) 
			{
				return false;
			}
			//take off this field so we know that it has a valid value
			defaultsClone.remove(aCombination[i]);
		}
		
		//now check if any of the remaining union fields has a value
		for (int i = 0; i < defaultsClone.size(); i++) {
			String fNm = (String)defaultsClone.get(i);
			Object val = attrSet.getAttributeByName(fNm);
			if (val != null) {
				return false; //there is a union field with a value that is not in the aCombination	
			}
		}
		return true;
	}
	
	protected abstract String[] findMatchingCombination(IRecord attrSet);
	
	protected abstract void addCombinationImpl(String[] aCombo, Object condition);
	/**
	 * Adds a combination of fields to the union
	 * @param aCombo the union combination
	 */
	public void addCombination(String[] aCombo, Object condition) 
	{
		// The subclass stores the combination first, then its fields join the union-wide list. A
		// null combination is passed to the subclass as well.
		addCombinationImpl(aCombo, condition);
		addFields(aCombo);
	}
	
	
	/**
	 * Returns all the fields that are used to perform the union combination
	 * validation
	 * @return an array of fields
	 */
	public String[] getAllFields() 
	{
		String[] allFlds = new String[mAllFields.size()];
		// The returned array is freshly allocated, so callers cannot change mAllFields through it.
		allFlds = (String[])mAllFields.toArray(allFlds);
		return allFlds;
	}
	
	/**
	 * Returns all fields that are viewable to the user in the error that is fired if
	 * a invalid combination exists.  Subclasses can override if they want to only 
	 * show user specified parts in the error.
	 * @return an array of viewable fields
	 */
	public String[] getAllViewableFields() {
		return getAllFields();
	}
	
	/**
	 * Should test the union in the record.  If there is a union then 
	 * call {@link #findMatchingCombination} to see if the record already has
	 * a valid union.
	 * @return true if the record has a valid union else false.
	 */
	public abstract boolean processUnionInRecord(IRecord attrSet);
	
	/**
	 * @param aField the field to test for inclusion in the combination
	 * @return true if the field is in that combination
	 */
	protected final static boolean contains(String[] aCombo, String aField) 
	{
		for (int i = 0; i < aCombo.length; i++) 
		{
			if (aCombo[i]==aField || (aCombo[i] != null && aCombo[i].equals(aField))) 
			{
				return true;
			}
		}
		return false;
	}
}

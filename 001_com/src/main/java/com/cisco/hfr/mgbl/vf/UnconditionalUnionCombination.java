/*
 * Keeps union combinations in the order they are added and ignores any condition. A record is
 * accepted once some combination's fields exactly match the union fields the record has set.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

import java.util.ArrayList;

class UnconditionalUnionCombination extends UnionCombination
{
	private ArrayList mCombinations = null;

	public UnconditionalUnionCombination()
	{
		mCombinations = new ArrayList();
	}

	protected void addCombinationImpl(String[] aCombination, Object condition) {
		mCombinations.add(aCombination);
	}

	/**
	 * The first match in insertion order wins. Returns null when nothing fits, including when no
	 * combination was added.
	 */
	protected String[] findMatchingCombination(IRecord attrSet)
	{
		for (int i = 0; i < mCombinations.size(); i++) 
		{
			String[] aCombo = (String[])mCombinations.get(i);
			if (isCombinationValid(attrSet, aCombo) == true)
				return aCombo;
		}
		return null;
	}

	public final boolean processUnionInRecord(IRecord attrSet) {
		return (findMatchingCombination(attrSet) != null);
	}

}

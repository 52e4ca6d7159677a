/*
 * Wraps one key and one value as a key-value list, holding the value as the only element of a
 * one-slot array; getType always reports 0.
 */
package com.cisco.hfr.mgbl.model;

public final class DummyKeyValueList
implements IKeyValueList
{
	private Object[] mVals;
	private String mKey;

	public DummyKeyValueList(String key, Object val)
	{
		mKey = key;
		mVals = new Object[1];
		mVals[0] = val;
	}

	public final short getType() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IKeyValueList#getValues()
	 */
	public Object[] getValues() {
		return mVals;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IKeyValueList#getKey()
	 */
	public final String getKey() {
		return mKey;
	}

}

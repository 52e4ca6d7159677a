/*
 * Holds one key with one value, which getValues returns as a one-element array; getType always
 * returns 0.
 */
package com.cisco.hfr.mgbl.model;

/**
 * <P> IKeyValueList holding a single value for a key
 */
public final class DummyKeyValueList implements IKeyValueList {
    
    private String mKey;
    private Object[] mVals;

    public DummyKeyValueList(String key, Object val) {
        mKey = key;
        mVals = new Object[] {val};
    }

    public final short getType() {
        return 0;
    }

    public Object[] getValues() {
        return mVals;
    }

    public final String getKey() {
        return mKey;
    }

}

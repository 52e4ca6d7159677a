/*
 * Holds a type code plus a minimum, maximum and value for CloneTypeFactory, whose IP paths may
 * overwrite the bounds and value through the setters before a clone type is built.
 */
package com.cisco.hfr.mgbl.ui;

public class CloneTypeParam implements ICloneTypeParam {

    /**
     * Type code that getCloneType switches on to choose the clone type.
     */
    private int mKeyType;

    private Object mMaxValue;

    private Object mMinValue;
    
    private Object mValue;

    public CloneTypeParam(int type, Object minValue, Object maxValue, Object value)
    {
        mKeyType = type;
        mMaxValue = minValue;
        mMinValue = maxValue;
        mValue = value;
    }
    
    @Override
    public int getType() {
        return mKeyType;
    }

    @Override
    public Object getMaxValue() {
        return mMaxValue;
    }

    @Override
    public Object getMinValue() {
        return mMinValue;
    }

    @Override
    public Object getValue() {
        return mValue;
    }
    
    
    /**
     * Called by the IP paths of CloneTypeFactory to fill in a lower bound when none was given.
     */
    @Override
    public void setMinValue(Object value) {
        this.mMinValue = value;
    }
    
    @Override
    public void setMaxValue(Object value) {
        this.mMaxValue = value;
    }
    
    @Override
    public void setValue(Object value) {
        this.mValue = value;
    }
}

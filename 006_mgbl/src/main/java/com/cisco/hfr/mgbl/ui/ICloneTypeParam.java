package com.cisco.hfr.mgbl.ui;

/**
 * Container for carrying all necessary parameters for a Clone Data Type.
 */
public interface ICloneTypeParam {

    /**
     * The type code and bounds travel with the value, so a clone type can be built and checked
     * against its limits.
     */
    public int getType();

    public Object getMaxValue();

    public Object getMinValue();

    public Object getValue();

    public void setMinValue(Object minVal);

    public void setMaxValue(Object maxVal);

    public void setValue(Object value);

}

package com.cisco.hfr.mgbl.ui;

/**
 * Typed key value used for cloning. In IPAddressCloneType, compareTo reads the other value as an
 * address string, while compareIntegralValue and divide read it as a BigInteger.
 */
public interface ICloneType {
    /**
     * Subtract a given Typed Clone data for cloning.
     * 
     * @param subtractVal
     * @return
     */
    public ICloneType subtract(ICloneType subtractVal);

    /**
     * Divide a given Typed Clone Data with this instance of Clone Data.
     * 
     * @param divider
     * @return
     */
    public ICloneType divide(ICloneType divider);

    /**
     * Compares the clone Type data
     * 
     * @param compareWithVal
     * @return comparison result
     */
    public int compareTo(ICloneType compareWithVal);

    /**
     * Compares with a plain integer value to the instance of the cloneType.
     * 
     * @param compareWithInt
     * @return
     */
    public int compareIntegralValue(ICloneType compareWithInt);

    /**
     * Increment the value of this Clone Type by a given incrementor.
     * 
     * @param incrementer
     * @return
     */
    public ICloneType increment(String incrementer);

    /**
     * Return the value as an integer
     * 
     * @return
     */
    public int intValue();

    /**
     * Return the value of the CloneType.
     * 
     * @return
     */
    public Object getValue();

    /**
     * Returns type associated.
     * 
     * @return
     */
    public int getType();

    /**
     * Returns the recognized max/min value for the Clone.
     * 
     * @param isUpperBound
     * @return
     */
    public ICloneType getBoundValue(boolean isUpperBound);
}

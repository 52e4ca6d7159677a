package com.cisco.hfr.mgbl.model;

import java.util.Arrays;

/**
 * 
 * Wrapper class for the average function.
 * The average function operates on a 
 * group of IShowrecord objects.
 */
public class AvgFunction extends AbstractCalcFunction {


    /**
     * Constructor.
     * @param propertyName The name of property defined to hold the calc value
     */
    public AvgFunction(String propertyName) {
        super(propertyName);
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.AbstractCalcFunction#initializeFieldCalcArray(double[])
     */
    protected void initializeFieldCalcArray(double[] fieldCalcArray) {
        // Every accumulator starts at 0 because the average is built as a running sum.
        Arrays.fill(fieldCalcArray, 0d);
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.AbstractCalcFunction#processInputValue(double, double)
     */
    protected double processInputValue(double inputValue, double accumulator) {
        return accumulator + inputValue;
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.AbstractCalcFunction#createOutputValue(double, com.cisco.hfr.mgbl.model.IShowRecord[])
     */
    protected Number createOutputValue(double accumulator, IShowRecord[] group) {
        // Divides the sum by the group size. For example, inputs 2, 4 and 9 give 15 / 3 = 5.0. An
        // empty group divides by zero, and a zero sum then gives NaN.
        accumulator /= group.length;
        return new Double(accumulator);
    }

    /* gets the current condition
     * @see com.cisco.hfr.mgbl.model.IGroupingFunction#getCondition()
     */
    public IGroupCondition getCondition() {
        return null;
    }

}

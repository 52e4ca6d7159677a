package com.cisco.hfr.mgbl.model;

import java.util.Arrays;

/**
 * MaxFunction calculates the maximum value of the input parameter in all the records in the data model.
 */
public class MaxFunction extends AbstractCalcFunction
{
    public MaxFunction(String defDocLocation)
    {
        super(defDocLocation);
    }

    protected void initializeFieldCalcArray(double[] displayArray)
    {
        // Start below every possible input so negative values are handled
        Arrays.fill(displayArray, -Double.MAX_VALUE);
    }

    protected double processInputValue(double currentDisplay, double input)
    {
        return Math.max(currentDisplay, input);
    }

    protected Number createOutputValue(double finalResult, IShowRecord[] recordArray)
    {
        return new Double(finalResult);
    }

    /**
     * This function supplies no group condition.
     */
    public IGroupCondition getCondition()
    {
        return null;
    }
}

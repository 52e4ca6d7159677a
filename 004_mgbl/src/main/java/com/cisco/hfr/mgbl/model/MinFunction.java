package com.cisco.hfr.mgbl.model;

import java.util.Arrays;

public class MinFunction extends AbstractCalcFunction {

    /**
     * @param name
     */
    public MinFunction(String name) {
        super(name);
    }
    
    /**
     * Every field starts at Double.MAX_VALUE, so any input at or below that value replaces it.
     */
    protected void initializeFieldCalcArray (double[] fieldCalculation) {
        Arrays.fill(fieldCalculation,Double.MAX_VALUE);
    }
    
    protected double processInputValue (double current, double input) {
        return Math.min(current,input);
    }
    
    protected Number createOutputValue(double result,IShowRecord[] groupRec) {
        return new Double(result);
    }

    public IGroupCondition getCondition () {
        return null;
    }

}

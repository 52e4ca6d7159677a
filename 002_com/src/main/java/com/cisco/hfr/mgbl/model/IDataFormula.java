package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the function used to compute a virtual field.
 */

public interface IDataFormula
{
    /**
     * Should return the name the of the formula
     *
     * @return  the function name
     */
    public String getFormulaName();

    /**
     * Should apply the formula
     *
     * @param   data        the record that has the virtual field
     * @param   argNames    the names of the arguments of the formula
     * @param   argValues   the values of the arguments of the formula
     * @param   errorText   the array where to put the error message, if any
     */
    public void applyFormula(IShowRecord data,
            String[] argNames, String[] argValues, String[] errorText);

}

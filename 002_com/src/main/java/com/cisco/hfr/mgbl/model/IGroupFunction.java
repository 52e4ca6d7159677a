package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the function used to compute virtual fields.
 *
 */

public interface IGroupFunction
{
    /**
     * Should return the name the of the function
     * @return  the function name
     */
    public String getFunctionName();

    /**
     * Should apply the function
     * @param   allRecords  all records in the current record group
     * @param   argNames    the names of the arguments of the function
     * @param   record      the record used in the computation
     * @param   argValues   the values of the arguments of the function
     * @param   condition   the condition that the group records must satisfy in oder to apply the function
     * @param   errorLogger the debug message logger
     */
    public void applyFunction(IShowRecord[] allRecords,
            String[] argNames, IShowRecord record, String[] argValues,
            IGroupCondition condition, ILogger errorLogger);

    /**
     * Should return the condition that affects this function.
     *
     */
    public IGroupCondition getCondition();
}

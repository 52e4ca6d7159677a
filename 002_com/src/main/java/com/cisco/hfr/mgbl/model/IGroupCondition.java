package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the condition for applying
 * a record function.
 *
 */

public interface IGroupCondition
{
    /**
     * Should return true if the condition is met for the given record.
     * @param   record      the record to check
     * @return              true if the condition is met
     */
    public boolean isConditionMet(IShowRecord record);
}

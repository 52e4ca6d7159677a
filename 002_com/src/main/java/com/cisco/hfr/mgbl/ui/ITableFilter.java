package com.cisco.hfr.mgbl.ui;

/**
 * A filter applied to add, remove, and filter rows in a JTable.
 */

public interface ITableFilter {

    /**
     * Set the combination type to logical AND. That is, all rules must be satisfied for a row to be shown.
     */
    public static final int COMBINE_AND = 0;

    /**
     * Set the combination type to logical OR. That is, any rules must be satisfied for a row to be shown.
     */
    public static final int COMBINE_OR = 1;

    /**
     * Get the rule set for this filter.
     * 
     * @return Rule set for this filter.
     */
    public ITableFilterRule[] getRules();

    /**
     * Return the combination type for this filter.
     * 
     * @return Combination type for this filter.
     */
    public int getLogicalOperator();
}

/*
 * Holds an array of filter rules and an integer logical-operator code, and returns both exactly as
 * they were given to the constructor.
 */
package com.cisco.hfr.mgbl.ui;

public class TableFilter implements ITableFilter
{
    private ITableFilterRule[] mRules;

    private int mLogicalOperator;

    public TableFilter(ITableFilterRule[] iRules, int iLogicalOperator)
    {
        mRules = iRules;

        mLogicalOperator = iLogicalOperator;
    }

    public ITableFilterRule[] getRules()
    {
        return mRules;
    }

    public int getLogicalOperator()
    {
        return mLogicalOperator;
    }
}

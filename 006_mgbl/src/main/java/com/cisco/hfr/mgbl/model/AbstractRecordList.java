package com.cisco.hfr.mgbl.model;

public abstract class AbstractRecordList implements IRecordList
{
    /**
     * 0 unchanged, 1 changed with rows, 2 changed with no rows left.
     */
    public byte getChangeType()
    {
        byte result = 0;

        if (isChanged())
        {
            if (getRowCount() <= 0)
            {
                return 2;
            }
            result = 1;

        }
        return result;
    }

}

/*
 * Reports a list's change type: NONE when unchanged, DELETED when changed with no rows, otherwise
 * MODIFIED.
 */
package com.cisco.hfr.mgbl.model;

public abstract class AbstractRecordList implements IRecordList
{
    public byte getChangeType()
    {
        byte result = CHANGE_TYPE_NONE;

        if (isChanged())
        {
            if (getRowCount() <= 0)
            {
                return CHANGE_TYPE_DELETED;
            }
            result = CHANGE_TYPE_MODIFIED;

        }
        return result;
    }

}

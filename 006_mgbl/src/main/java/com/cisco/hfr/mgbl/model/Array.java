/*
 * Holds a fixed-size list of values together with a backup copy that serves as the baseline for
 * change detection. setValueAt edits the live values, getChangeType compares them element by
 * element against the backup, and resetAfterApply turns the current values into the new baseline.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

/**
 * An implementation of {@link IArray}
 * 
 */
public class Array implements IArray
{
    private Object[] mData;

    private Object[] mBackup;

    /**
     * Set only when setValueAt actually changes an element, so getChangeType can return without
     * scanning while it is false.
     */
    private boolean mTouched = false;

    private Array()
    {
    }

    public Array(int size)
    {
        mData = new Object[size];
        mBackup = new Object[size];
    }

    public Object getValueAt(int index)
    {
        if (index >= 0 && mData.length > index)
        {
            return mData[index];
        }
        else
        {
            return null;
        }
    }

    public void loadData(Object[] array)
    {
        if (array != null && array.length > 0)
        {
            // The passed array is kept by reference and only the backup is a fresh copy; null or
            // empty input leaves the current data and backup as they were.
            mData = array;
            mBackup = new Object[mData.length];
            System.arraycopy(mData, 0, mBackup, 0, mData.length);
        }
    }

    public void setValueAt(int index, Object obj)
    {
        // An out-of-range index, or a value equal to the current one, is ignored, so writing an
        // unchanged value does not mark the array touched.
        if (index >= 0 && mData.length > index && !ApplicationUtils.equals(mData[index], obj))
        {
            mData[index] = obj;
            mTouched = true;
        }
    }

    public int getSize()
    {
        return (mData.length > 0) ? mData.length : 0;
    }

    public final void resetAfterApply()
    {
        System.arraycopy(mData, 0, mBackup, 0, mData.length);
        mTouched = false;
    }

    /**
     * Returns 0 when unchanged, 2 when every element has been cleared, otherwise 1.
     */
    public byte getChangeType()
    {
        if (!mTouched)
        {
            return CHANGE_TYPE_NONE;
        }

        int nullCount = 0;
        int changedCount = 0;
        for (int i = 0; i < mData.length; i++)
        {
            if (mData[i] == null)
            {
                nullCount++;
            }
            // Example: data {a, null} against backup {a, b} gives nullCount 1 and changedCount 1,
            // so MODIFIED; {null, null} against {a, b} gives DELETED.
            if (!ApplicationUtils.equals(mData[i], mBackup[i]))
            {
                changedCount++;
            }
        }

        if (changedCount > 0)
        {
            if (nullCount == mData.length)
            {
                return CHANGE_TYPE_DELETED;
            }
            else
            {
                return CHANGE_TYPE_MODIFIED;
            }
        }
        else
        {
            return CHANGE_TYPE_NONE;
        }
    }

    public INested cloneData()
    {
        Array newArray = new Array(mData.length);
        int size = getSize();
        Object[] data = new Object[size];
        System.arraycopy(mData, 0, data, 0, size);
        newArray.loadData(data);
        for (int i = 0; i < size; i++)
        {
            // With an empty baseline every non-null element counts as changed, so a copy of {a, b}
            // reports MODIFIED, while a copy of all nulls reports NONE.
            newArray.mBackup[i] = null;
        }
        newArray.mTouched = true;
        return newArray;
    }

}

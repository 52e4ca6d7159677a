package com.cisco.hfr.mgbl.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A specific range enum item, that holds an enumeration value or a numeric value (index)
 * 
 */
public class RangeEnum implements Comparable, Serializable
{
    /**
     * After construction mRangeData holds the number when data parses as a long; otherwise
     * mEnumData holds the text.
     */
    private String mEnumData = null;

    private Long mRangeData = null;

    private HashMap mEnumToNumberMapping = null;

    private void RangeEnum()
    {

    }

    /**
     * Construct an instance from a String.
     * <p>
     * This String can be data in the form of a String type containing a numeric value or an enumeration.
     * If the String can be interpreted to a numeric value this will be used.
     * If the String cannot be interpreted to a number the String itself will be used like an enumeration.
     * To interpret the String to a number, it must match a mapping found in <code>mEnumToNumberMapping</code>.
     * 
     * @param data a numeric string or an enum string
     */
    public RangeEnum(final String data)
    {
        try
        {
            // Long.valueOf accepts an optional sign but no spaces or decimals: "42" and "-7"
            // become numbers, while " 42" or "up" stay text.
            mRangeData = Long.valueOf(data);
        }
        catch (java.lang.NumberFormatException e)
        {
            if (mEnumToNumberMapping != null)
                mRangeData = (Long) mEnumToNumberMapping.get(data);

            if (mRangeData == null)
                mEnumData = data;
        }
    }

    /**
     * Assign a Hashtable with a mapping of EnumString -> Number.
     * 
     * 
     * @param mapping
     */
    public void setMapping(HashMap mapping)
    {
        mEnumToNumberMapping = mapping;

        if (mEnumData != null && mEnumToNumberMapping != null && mEnumToNumberMapping.get(mEnumData) != null)
        {
            mRangeData = (Long) mEnumToNumberMapping.get(mEnumData);
            mEnumData = null;
        }
    }

    @Override
    public String toString()
    {
        // Prints the enum text if set, else the number.
        return (mEnumData == null ? mRangeData.toString() : mEnumData);
    }

    @Override
    public int compareTo(Object baseType)
    {
        // Compares with the other object's string form, so any object printing a whole number
        // works: RangeEnum("5") against "7" gives a negative result.
        final String objectType = baseType.toString();

        // A ClassCastException follows when this value is text or the other side is not a whole
        // number.
        if (mRangeData != null)
        {
            try
            {
                return mRangeData.compareTo(Long.valueOf(objectType));
            }
            catch (NumberFormatException e)
            {
                ;/* Nothing to do (formal) */
            }
        }

        /*
         * Only numeric values can be compared.
         */
        throw new ClassCastException();
    }

    @Override
    public int hashCode()
    {
        return (mRangeData != null ? mRangeData.hashCode() : mEnumData != null ? mEnumData.hashCode() : super.hashCode());
    }

    @Override
    public boolean equals(Object baseType)
    {
        if (this == baseType)
            return true;

        if (baseType instanceof RangeEnum)
        {
            // Two text values are equal when their text is.
            if (mEnumData != null)
                return mEnumData.equals(((RangeEnum) baseType).mEnumData);
            try
            {
                // Equality is numeric: "007" equals "7".
                return compareTo(baseType) == 0;
            }
            catch (ClassCastException e)
            {
            	/* "baseType" in compareTo cannot be casted to "Long" */
            }
        }
        return false;
    }
}

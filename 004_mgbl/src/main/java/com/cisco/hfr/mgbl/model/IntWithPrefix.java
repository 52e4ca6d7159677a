/*
 * Wraps a string as a sortable value split into a text prefix and a trailing integer, so values
 * such as "RP2" and "RP10" order by number within the same prefix rather than by characters. The
 * constructor does the split once; compareTo then compares prefixes and falls back to the numbers,
 * while equals and toString work on the original text.
 */
package com.cisco.hfr.mgbl.model;

public class IntWithPrefix
    implements Comparable
{
    private String mValue = null;
    private String mPrefix = null;
    /**
     * Stays Integer.MIN_VALUE when the text has no trailing digits, so "CPU" sorts before "CPU0",
     * since both have the prefix "CPU".
     */
    private int mNumber = Integer.MIN_VALUE;

    public String getPrefix()
    {
        return mPrefix;
    }

    public int getInt()
    {
        return mNumber;
    }

    @Override
    public int compareTo(Object o)
    {
        int result;
        // Against any other kind of object, the original text is compared with that object's
        // toString instead.
        if (o instanceof IntWithPrefix)
        {
            IntWithPrefix iop = (IntWithPrefix)o;
            result = comparePrefix(mPrefix, iop.getPrefix());
            if (result == 0)
                result = (mNumber < iop.getInt()) ? -1 : ((mNumber == iop.getInt()) ? 0 : 1);
        }
        else
            result = mValue.compareTo(o.toString());
        return result;
    }

    private int comparePrefix(String prefix1, String prefix2)
    {
        int result;
        // A null prefix, held only by values that parsed wholly as an integer, sorts after any
        // prefix, so "5" follows "RP0".
        if (prefix1 == null)
        {
            if (prefix2 == null)
                result = 0;
            else
                result = 1;
        }
        else
        {
            if (prefix2 == null)
                result = -1;
            else
                result = prefix1.compareTo(prefix2);
        }
        return result;
    }


/**
 * Constructor for IntWithPrefix.
 */
    public IntWithPrefix(String value)
    {
        mValue = value;
        try
        {
            mNumber = Integer.parseInt(mValue);
        }
        catch (NumberFormatException nfe)
        {
            // Reads digits backwards from the end, and firstDigit ends one past the last
            // non-digit; for example "RP12" gives prefix "RP" and number 12.
            StringBuffer prefixBuff = new StringBuffer();
            int firstDigit = 0;
            for (int i = value.length() - 1; i >= 0; i--)
            {
                char chr = value.charAt(i);
                if (chr >= '0' && chr <= '9')
                    prefixBuff.insert(0, chr);
                else
                {
                    firstDigit = i + 1;
                    break;
                }
            }

            if (prefixBuff.length() > 0)
                mNumber = Integer.parseInt(prefixBuff.toString());

            mPrefix = value.substring(0, firstDigit);
        }
    }

    public boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            result = toString().equals(o.toString());
        }
        return result;
    }

    public String toString()
    {
        return mValue;
    }
}

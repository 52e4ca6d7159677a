/*
 * Gives a record an identity key along with helpers that read its key properties. Each instance
 * takes the next number from a static counter as its hash code, and equals compares those numbers,
 * so two separately built keys never match even when their values are identical. Key values are
 * not held here: reads and writes go through the wrapped record. The list of key properties is
 * fetched from the record's meta record once, at construction.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.HashMap;

public class AbstractKey implements IKey
{
    /**
     * Shared by all keys; each constructor takes the current value and then advances it, so
     * numbers are handed out 0, 1, 2 in creation order.
     */
    private static int mCounter = 0;

    protected int mHashCode = 0;

    protected IRecord mRecord = null;

    protected IProperty keyProps[] = null;

    /**
     * The record must already carry its meta record, because the key property list is read from it
     * here and never refreshed.
     */
    public AbstractKey(IRecord rec)
    {
        super();
        mHashCode = mCounter;
        mCounter++;
        setRecord(rec);
        keyProps = this.mRecord.getMetaRecord().getKeyProperties();
    }

    public final int hashCode()
    {
        return mHashCode;
    }

    /**
     * Joins the key property values in declared order with a bar, writing null as empty; e.g.
     * values "x", null, 3 give "x||3".
     */
    public final String getKeyString()
    {
        if (keyProps == null)
        {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Object v = null;
        for (int i = 0; i < keyProps.length; i++)
        {
            v = this.getAttributeByName(keyProps[i].getName());
            sb.append((v == null) ? "" : v.toString());
            if (i < (keyProps.length - 1))
            {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Returns false if any non-nillable key property is null or a String that is blank after
     * trimming, such as "  ". Nillable properties are never checked. Unlike getKeyString, it
     * expects keyProps to be set.
     */
    public final boolean fullyDefined()
    {
        Object v = null;
        for (int i = 0; i < keyProps.length; i++)
        {
            v = this.getAttributeByName(keyProps[i].getName());
            if (!keyProps[i].isNillable()
                && (v == null || (v instanceof String && ((String) v).trim().equals(""))))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal only to an object whose class is this class or a supertype of it and whose hash code
     * is the same counter value; key values play no part.
     */
    public final boolean equals(Object argObj)
    {
        return (argObj != null) && ((argObj.getClass()).isAssignableFrom(this.getClass())) && (mHashCode == ((IKey) argObj).hashCode());
    }

    /**
     * Delegates to the record, so key values are the record's own attributes, and writes through
     * the key change the record.
     */
    public final Object getAttributeByName(String argName)
    {
        return mRecord.getAttributeByName(argName);
    }

    public final void setAttributeByName(String argPropertyName, Object argValue)
    {
        mRecord.setAttributeByName(argPropertyName, argValue);
    }

    public final IRecord getRecord()
    {
        return mRecord;
    }

    public final void setRecord(IRecord argRecord)
    {
        mRecord = argRecord;
    }

    /**
     * Walks the array from last to first, so {"a","b","c"} gives "c|b|a". Null elements appear as
     * "null" through string concatenation, and an empty array gives "".
     */
    public final static String buildKeyString(Object[] argKeyArr)
    {
        String keyString = "";

        for (int i = argKeyArr.length - 1; i >= 0; i--)
        {
            keyString += argKeyArr[i];
            if (i > 0)
            {
                keyString += "|";
            }
        }

        return keyString;
    }


    /**
     * Compares only serializable key properties; the others are ignored. Result is true when every
     * serializable one matches and at least one exists, or when the map and the key properties are
     * both empty. A mismatch stops the loop early, which leaves p below nProps.
     */
    public final boolean areKeyPropertiesSame(HashMap map)
    {
        boolean result = false;
        boolean mapEmpty = ApplicationUtils.isEmpty(map);
        boolean keyPropsEmpty = ApplicationUtils.isEmpty(keyProps);

        if (!mapEmpty && !keyPropsEmpty)
        {
            boolean serializableKeyFound = false;
            int nProps = keyProps.length;
            int p = 0;
            for (p = 0; p < nProps; p++)
            {
                if (keyProps[p].isSerializable())
                {
                    serializableKeyFound = true;
                    // The map is looked up with the IProperty object itself, not its name.
                    if (!ApplicationUtils.equals(getAttributeByName(keyProps[p].getName()),
                                                 map.get(keyProps[p])))
                    {
                        break;
                    }
                }
            }
            // all serializable key properties matched and at least one was checked
            if (p == nProps && serializableKeyFound)
            {
                result = true;
            }
        }
        else if (mapEmpty && keyPropsEmpty)
        {
            result = true;
        }

        return result;
    }
}

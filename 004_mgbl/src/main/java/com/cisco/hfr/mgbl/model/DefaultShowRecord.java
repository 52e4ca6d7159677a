/*
 * Keeps a record's field values in a map keyed by field name and keeps each field's value from
 * before its latest update in a second map, which getLastValue reads. The get and put methods let
 * the record act as a key-value pair backed by the same storage.
 */
package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.Iterator;

public class DefaultShowRecord extends AbstractShowRecord implements
        IShowRecord, IKeyValuePair
{

    private HashMap mStorage = new HashMap();

    /**
     * Store last values of modified fields
     * <p>
     */
    private HashMap mHistoryValues = new HashMap();

    public DefaultShowRecord()
    {
        super();
    }

    public DefaultShowRecord(String metaRecName)
    {
        super(metaRecName);
    }

    /**
     * Only fields that were actually set are copied, through setAttributeByName on an empty copy.
     */
    public IShowRecord cloneRecord()
    {
        DefaultShowRecord clone = (DefaultShowRecord) createEmptyCopy();
        for (Iterator it = mStorage.keySet().iterator(); it.hasNext();)
        {
            String key = (String) it.next();
            clone.setAttributeByName(key, getAttributeByName(key));
        }
        return clone;
    }

    protected IShowRecord createRecord()
    {

        return new DefaultShowRecord();
    }

    public final Object get(String key)
    {

        return getAttributeByName(key);
    }

    public final void put(String key, Object value)
    {
        setAttributeByName(key, value);
    }

    public Object getAttributeByName(String name)
    {
        return mStorage.get(name);
    }

    /**
     * The value is stored only if checkPropertyExistence accepts the name, otherwise it is
     * silently dropped.
     */
    protected void setAttributeByNameImpl(String name, Object value)
    {

        if (checkPropertyExistence(name))
        {
            updateFieldValue(name, value);
        }
    }

    /**
     * checkPropertyExistence is called but its result is ignored, so the value is stored even for
     * an unknown name.
     */
    public void setAttributeByNameBlind(String name, Object value)
    {
        checkPropertyExistence(name);
        updateFieldValue(name, value);
    }

    public String toString()
    {
        Iterator it = mStorage.keySet().iterator();

        StringBuffer buf = new StringBuffer();
        Object key = null;
        Object val = null;

        buf.append("The internals of record " + getMetaRecord().getName());
        buf.append("\nkey \t\t\t value");
        while (it.hasNext())
        {
            key = it.next();
            val = mStorage.get(key);
            buf.append("\n" + key + "\t\t\t"
                    + (val == null ? "NULL" : val.toString()));
        }

        return buf.toString();
    }

    public Object getLastValue(String fieldName)
    {
        return mHistoryValues.get(fieldName);
    }

    /**
     * On a field's first update the stored last value is null, because nothing was held before.
     */
    private void updateFieldValue(String name, Object value)
    {
        // preserve older value
        mHistoryValues.put(name, getAttributeByName(name));
        mStorage.put(name, value);

    }

}

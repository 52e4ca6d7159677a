/*
 * Stores attribute values by name in a map, alongside a list of field names fixed at construction.
 * reproduce returns a copy that shares those names but starts with no values.
 */
package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the IShowData interface
 * 
 */
public class DefaultShowData implements IShowData
{
    private Map mTable = new HashMap();

    private String[] mFieldNames;

    private DefaultShowData()
    {
    }

    public DefaultShowData(String[] fields)
    {
        this();
        mFieldNames = fields;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IShowData#getAllAttributeNames()
     */
    public String[] getAllAttributeNames()
    {
        return mFieldNames;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IShowData#reproduce()
     */
    public IShowData reproduce()
    {
        DefaultShowData data = null;

        try
        {
            // If clone throws CloneNotSupportedException, the exception is swallowed and null is
            // returned.
            data = (DefaultShowData) this.clone();
            // A shallow clone would share this map with the original, so a fresh one is set; the
            // field-name array stays shared.
            data.mTable = new HashMap();
        }
        catch (CloneNotSupportedException e)
        {
        }

        return data;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IShowData#getAttributeByName(java.lang.String)
     */
    public Object getAttributeByName(String name)
    {
        return mTable.get(name);
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IShowData#setAttributeByName(java.lang.String,
     *      java.lang.Object)
     */
    public void setAttributeByName(String name, Object value)
    {
        mTable.put(name, value);
    }
}

/*
 * Carries a NamedPropertyRange as a mutable CORBA Streamable for out and inout parameters,
 * delegating reading, writing and the TypeCode to NamedPropertyRangeHelper; _read replaces value
 * with a newly read struct.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NamedPropertyRangeHolder implements Streamable
{
    public NamedPropertyRange value = null;
    public NamedPropertyRangeHolder()
    {
    }
    
    public NamedPropertyRangeHolder(NamedPropertyRange initial)
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        value = NamedPropertyRangeHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        NamedPropertyRangeHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return NamedPropertyRangeHelper.type();
    }
    
}

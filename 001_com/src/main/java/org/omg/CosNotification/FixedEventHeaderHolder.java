/*
 * Carries a FixedEventHeader as a mutable Streamable for CORBA out and inout parameters, handing
 * reading, writing and the TypeCode to FixedEventHeaderHelper; _read replaces value rather than
 * filling the existing object.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FixedEventHeaderHolder implements Streamable
{
    public FixedEventHeader value = null;
    public FixedEventHeaderHolder()
    {
    }
    
    public FixedEventHeaderHolder(FixedEventHeader initial)
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        value = FixedEventHeaderHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        FixedEventHeaderHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return FixedEventHeaderHelper.type();
    }
    
}

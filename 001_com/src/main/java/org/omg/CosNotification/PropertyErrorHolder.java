/*
 * Carries a PropertyError as a mutable Streamable for CORBA out and inout parameters, with
 * reading, writing and the TypeCode delegated to PropertyErrorHelper; _read replaces value.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PropertyErrorHolder implements Streamable
{
    public PropertyError value = null;
    public PropertyErrorHolder()
    {
    }
    
    public PropertyErrorHolder(PropertyError initial)
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        value = PropertyErrorHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        PropertyErrorHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return PropertyErrorHelper.type();
    }
    
}

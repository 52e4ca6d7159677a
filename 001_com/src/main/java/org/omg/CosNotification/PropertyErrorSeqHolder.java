/*
 * Holds a PropertyError array for CORBA out and inout parameters, handing marshalling and the
 * TypeCode to PropertyErrorSeqHelper.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//    A sequence type of PropertyError structures.
//    This is a strongly typed sequence.
public final class PropertyErrorSeqHolder implements Streamable
{
    public PropertyError value[] = null;
    public PropertyErrorSeqHolder()
    {
    }
    
    public PropertyErrorSeqHolder(PropertyError initial[])
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        // Assigns a newly read array instead of filling the existing one, so an array held earlier
        // is left unchanged.
        value = PropertyErrorSeqHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        PropertyErrorSeqHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return PropertyErrorSeqHelper.type();
    }
    
}

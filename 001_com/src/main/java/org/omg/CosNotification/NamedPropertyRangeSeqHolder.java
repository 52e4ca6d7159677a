/*
 * Holds a NamedPropertyRange array for CORBA out and inout parameters, handing marshalling and the
 * TypeCode to NamedPropertyRangeSeqHelper.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//    A sequence type of NamedPropertyRange.
//    This is a strongly typed sequence.
public final class NamedPropertyRangeSeqHolder implements Streamable
{
    public NamedPropertyRange value[] = null;
    public NamedPropertyRangeSeqHolder()
    {
    }
    
    public NamedPropertyRangeSeqHolder(NamedPropertyRange initial[])
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        // Replaces the whole array with the one read from the stream; any array previously held
        // here is left untouched.
        value = NamedPropertyRangeSeqHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        NamedPropertyRangeSeqHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return NamedPropertyRangeSeqHelper.type();
    }
    
}

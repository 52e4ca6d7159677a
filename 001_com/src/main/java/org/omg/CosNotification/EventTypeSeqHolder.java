/*
 * Wraps an EventType array in a mutable CORBA holder for out and inout parameters; its Streamable
 * methods hand reading, writing and the TypeCode to EventTypeSeqHelper, and _read replaces value
 * with a newly read array.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//    Strongly typed sequence of <tt>EventType</tt>s.
public final class EventTypeSeqHolder implements Streamable
{
    public EventType value[] = null;
    public EventTypeSeqHolder()
    {
    }
    
    public EventTypeSeqHolder(EventType initial[])
    {
        value = initial;
    }
    
    public void _read(InputStream in)
    {
        value = EventTypeSeqHelper.read(in);
    }
    
    public void _write(OutputStream out)
    {
        EventTypeSeqHelper.write(out, value);
    }
    
    public TypeCode _type()
    {
        return EventTypeSeqHelper.type();
    }
    
}

/*
 * Marshals arrays of EventType as a CORBA sequence: write sends the element count as a long and
 * then each element through EventTypeHelper, and read rebuilds the array in that same order.
 * insert and extract move such an array into and out of an Any using these stream methods, and tag
 * the Any with the cached TypeCode from type().
 */
package org.omg.CosNotification;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//    Strongly typed sequence of <tt>EventType</tt>s.
public abstract class EventTypeSeqHelper
{
    private static String _id = "IDL:omg.org/CosNotification/EventTypeSeq:1.0";
    public static void insert(Any any, EventType[] that)
    {
        OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        // Reading the written bytes back loads the Any's value, typed as EventTypeSeq.
        any.read_value(out.create_input_stream(), type());
    }
    
    public static EventType[] extract(Any any)
    {
        return read(any.create_input_stream());
    }
    
    private static TypeCode __typeCode = null;
    /**
     * Built on the first call and cached in the shared field; synchronized so concurrent first
     * calls do not race. Bound 0 gives an unbounded sequence, which is then aliased under the
     * repository id.
     */
    public synchronized static TypeCode type()
    {
        if(__typeCode == null)
        {
            __typeCode = org.omg.CosNotification.EventTypeHelper.type();
            __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(id(), "EventTypeSeq", __typeCode);
        }
        return __typeCode;
    }
    
    public static String id()
    {
        return _id;
    }
    
    public static EventType[] read(InputStream in)
    {
        EventType that[] = null;
        // The count comes first on the stream; a count of 0 yields an empty array.
        that = new EventType[in.read_long()];
        for(int i = 0;i < that.length;i++)
            that[i] = org.omg.CosNotification.EventTypeHelper.read(in);
        
        return that;
    }
    
    public static void write(OutputStream out, EventType that[])
    {
        out.write_long(that.length);
        for(int i0 = 0;i0 < that.length;i0++)
            org.omg.CosNotification.EventTypeHelper.write(out, that[i0]);
        
    }
    
}

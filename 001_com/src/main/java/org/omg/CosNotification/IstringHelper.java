/*
 * Marshals the Istring type, which is a plain string on the wire, to and from streams and Any
 * values. read and write call the stream's string methods directly, while insert and extract go
 * through those methods and tag the Any with the alias TypeCode from type().
 */
package org.omg.CosNotification;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class IstringHelper
{
    private static String _id = "IDL:omg.org/CosNotification/Istring:1.0";
    public static void insert(Any any, String that)
    {
        OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }
    
    public static String extract(Any any)
    {
        return read(any.create_input_stream());
    }
    
    private static TypeCode __typeCode = null;
    /**
     * Created on the first call and cached; bound 0 makes the underlying string TypeCode unbounded
     * before it is aliased to the Istring repository id.
     */
    public synchronized static TypeCode type()
    {
        if(__typeCode == null)
        {
            __typeCode = org.omg.CORBA.ORB.init().create_string_tc(0);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(id(), "Istring", __typeCode);
        }
        return __typeCode;
    }
    
    public static String id()
    {
        return _id;
    }
    
    public static String read(InputStream in)
    {
        String that = null;
        that = in.read_string();
        return that;
    }
    
    public static void write(OutputStream out, String that)
    {
        out.write_string(that);
    }
    
}

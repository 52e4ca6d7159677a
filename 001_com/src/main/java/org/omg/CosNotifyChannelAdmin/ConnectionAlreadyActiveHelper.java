/*
 * Marshals ConnectionAlreadyActive, which carries no data fields, to and from CORBA streams and
 * Any values, and builds its exception type code once on demand. insert and extract both go
 * through write and read, so the whole encoding is the repository id string.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ConnectionAlreadyActiveHelper
{

    private static String _id = "IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyActive:1.0";

    public ConnectionAlreadyActiveHelper()
    {
    }

    public static void insert(Any any, ConnectionAlreadyActive s)
    {
        OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, s);
        // The type is set before the written bytes are loaded back, so the Any ends up holding the
        // encoded exception under this type code.
        any.read_value(out.create_input_stream(), type());
    }

    public static ConnectionAlreadyActive extract(Any any)
    {
        return read(any.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    private static boolean __active = false;

    public static synchronized TypeCode type()
    {
        if(__typeCode == null)
            synchronized(TypeCode.class)
            {
                if(__typeCode == null)
                {
                    // Re-entry while the code is still being built returns a recursive placeholder
                    // instead of recursing forever.
                    if(__active)
                        return ORB.init().create_recursive_tc(_id);
                    __active = true;
                    StructMember _members[] = null;
                    _members = new StructMember[0];
                    __typeCode = ORB.init().create_exception_tc(ConnectionAlreadyActiveHelper.id(), "ConnectionAlreadyActive", _members);
                    __active = false;
                }
            }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ConnectionAlreadyActive read(InputStream istream)
    {
        ConnectionAlreadyActive value = new ConnectionAlreadyActive();
        // The id string is read only to move past it; its content is not compared with _id.
        istream.read_string();
        return value;
    }

    public static void write(OutputStream ostream, ConnectionAlreadyActive value)
    {
        // Only the id is written, matching read, because the exception type code has zero members.
        ostream.write_string(id());
    }

}

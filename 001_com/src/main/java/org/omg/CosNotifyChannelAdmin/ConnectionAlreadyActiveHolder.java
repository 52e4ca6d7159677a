/*
 * Boxes a ConnectionAlreadyActive for use as an out or inout argument, with all marshalling and
 * type lookup passed to ConnectionAlreadyActiveHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConnectionAlreadyActiveHolder
    implements Streamable
{
    public ConnectionAlreadyActive value;

    public ConnectionAlreadyActiveHolder()
    {
        value = null;
    }

    public ConnectionAlreadyActiveHolder(ConnectionAlreadyActive s)
    {
        value = null;
        value = s;
    }

    /**
     * Decoding yields a new exception object, so any instance held before is replaced rather than
     * filled in.
     */
    public void _read(InputStream _in)
    {
        value = ConnectionAlreadyActiveHelper.read(_in);
    }

    public void _write(OutputStream _out)
    {
        ConnectionAlreadyActiveHelper.write(_out, value);
    }

    public TypeCode _type()
    {
        return ConnectionAlreadyActiveHelper.type();
    }
}

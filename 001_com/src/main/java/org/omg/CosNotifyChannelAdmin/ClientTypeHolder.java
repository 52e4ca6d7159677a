/*
 * Wraps a ClientType in a mutable box so it can serve as a CORBA out or inout argument, with
 * marshalling and type lookup passed to ClientTypeHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ClientTypeHolder
    implements Streamable
{
    public ClientType value;

    public ClientTypeHolder()
    {
        value = null;
    }

    public ClientTypeHolder(ClientType s)
    {
        value = null;
        value = s;
    }

    /**
     * Replaces value with whatever ClientTypeHelper decodes next from the stream.
     */
    public void _read(InputStream _in)
    {
        value = ClientTypeHelper.read(_in);
    }

    public void _write(OutputStream _out)
    {
        ClientTypeHelper.write(_out, value);
    }

    public TypeCode _type()
    {
        return ClientTypeHelper.type();
    }
}

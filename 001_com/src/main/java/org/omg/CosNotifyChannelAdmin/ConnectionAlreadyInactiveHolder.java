/*
 * Boxes a ConnectionAlreadyInactive so it can be passed as an out or inout argument, leaving
 * marshalling and the type code to ConnectionAlreadyInactiveHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConnectionAlreadyInactiveHolder
    implements Streamable
{
    public ConnectionAlreadyInactive value;

    public ConnectionAlreadyInactiveHolder()
    {
        value = null;
    }

    public ConnectionAlreadyInactiveHolder(ConnectionAlreadyInactive s)
    {
        value = null;
        value = s;
    }

    /**
     * A fresh exception object is decoded and assigned, so any earlier value is replaced, not
     * updated.
     */
    public void _read(InputStream _in)
    {
        value = ConnectionAlreadyInactiveHelper.read(_in);
    }

    public void _write(OutputStream _out)
    {
        ConnectionAlreadyInactiveHelper.write(_out, value);
    }

    public TypeCode _type()
    {
        return ConnectionAlreadyInactiveHelper.type();
    }
}

/*
 * Boxes a ConsumerAdmin reference for use as an out or inout argument; reading, writing and the
 * type code all come from ConsumerAdminHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConsumerAdminHolder
    implements Streamable
{
    public ConsumerAdmin value;

    public ConsumerAdminHolder()
    {
        value = null;
    }

    public ConsumerAdminHolder(ConsumerAdmin s)
    {
        value = null;
        value = s;
    }

    /**
     * Replaces value with the reference that ConsumerAdminHelper decodes next from the stream.
     */
    public void _read(InputStream _in)
    {
        value = ConsumerAdminHelper.read(_in);
    }

    public void _write(OutputStream _out)
    {
        ConsumerAdminHelper.write(_out, value);
    }

    public TypeCode _type()
    {
        return ConsumerAdminHelper.type();
    }
}

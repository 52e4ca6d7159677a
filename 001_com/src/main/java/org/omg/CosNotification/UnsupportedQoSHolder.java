/*
 * Holds an UnsupportedQoS for CORBA out and inout parameters; _read, _write and _type delegate to
 * UnsupportedQoSHelper, so the stream carries the repository id followed by the PropertyErrorSeq.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class UnsupportedQoSHolder
        implements Streamable
{
        /**
         * Must be non-null before _write, since the helper reads its qos_err field.
         */
        public UnsupportedQoS value = null;

        public UnsupportedQoSHolder ()
        {
        }

        public UnsupportedQoSHolder (final UnsupportedQoS initial)
        {
                value = initial;
        }

        public void _read (final org.omg.CORBA.portable.InputStream i)
        {
                value = UnsupportedQoSHelper.read (i);
        }

        public void _write (final org.omg.CORBA.portable.OutputStream o)
        {
                UnsupportedQoSHelper.write (o,value);
        }

        public TypeCode _type ()
        {
                return UnsupportedQoSHelper.type ();
        }

}

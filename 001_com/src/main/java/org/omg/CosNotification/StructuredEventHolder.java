/*
 * Wraps a StructuredEvent so it can be passed as a CORBA out or inout parameter, with marshalling,
 * unmarshalling and the type code all delegated to StructuredEventHelper.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class StructuredEventHolder
        implements Streamable
{
        /**
         * Null until it is set by a constructor, by _read or directly by the caller.
         */
        public StructuredEvent value = null;

        public StructuredEventHolder ()
        {
        }

        public StructuredEventHolder (final StructuredEvent initial)
        {
                value = initial;
        }

        public void _read (final org.omg.CORBA.portable.InputStream i)
        {
                value = StructuredEventHelper.read (i);
        }

        public void _write (final org.omg.CORBA.portable.OutputStream o)
        {
                StructuredEventHelper.write (o,value);
        }

        public TypeCode _type ()
        {
                return StructuredEventHelper.type ();
        }

}

/*
 * Holds an UnsupportedAdmin for CORBA out and inout parameters; _read replaces value with what
 * UnsupportedAdminHelper unmarshals, while _write and _type delegate to the same helper.
 */
package org.omg.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class UnsupportedAdminHolder
        implements Streamable
{
        /**
         * Stays null after the no-argument constructor, so _write would pass null to the helper
         * unless value is set first.
         */
        public UnsupportedAdmin value = null;

        public UnsupportedAdminHolder ()
        {
        }

        public UnsupportedAdminHolder (final UnsupportedAdmin initial)
        {
                value = initial;
        }

        public void _read (final org.omg.CORBA.portable.InputStream i)
        {
                value = UnsupportedAdminHelper.read (i);
        }

        public void _write (final org.omg.CORBA.portable.OutputStream o)
        {
                UnsupportedAdminHelper.write (o,value);
        }

        public TypeCode _type ()
        {
                return UnsupportedAdminHelper.type ();
        }

}

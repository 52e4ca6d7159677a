/*
 * Converts UnsupportedQoS to and from CORBA streams and Any values and builds its type code. write
 * emits the repository id and then the PropertyErrorSeq, read consumes them in the same order,
 * insert and extract go through those two methods, and type builds the exception type code once
 * and caches it.
 */
package org.omg.CosNotification;

abstract public class UnsupportedQoSHelper
{
        private static String  _id = "IDL:omg.org/CosNotification/UnsupportedQoS:1.0";

        /**
         * Encodes s into a stream made by the Any, then has the Any read it back under this type
         * code, so the Any holds both type and value.
         */
        public static void insert (final org.omg.CORBA.Any any, final org.omg.CosNotification.UnsupportedQoS s)
        {
                final org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
                any.type (type ());
                write (out,s);
                any.read_value (out.create_input_stream (),type ());
        }

        /**
         * Reads straight from the Any's stream, so the Any must already hold an UnsupportedQoS in
         * the layout write produces.
         */
        public static org.omg.CosNotification.UnsupportedQoS extract (final org.omg.CORBA.Any any)
        {
                return read (any.create_input_stream ());
        }

        private static org.omg.CORBA.TypeCode __typeCode = null;
        /**
         * True while the type code is being built, so a nested call to type during that build gets
         * a recursive type code for this id instead.
         */
        private static boolean __active = false;
        synchronized public static org.omg.CORBA.TypeCode type ()
        {
                if (__typeCode == null)
                {
                        synchronized (org.omg.CORBA.TypeCode.class)
                        {
                                // Checked again inside the lock so only the first caller builds
                                // the type code.
                                if (__typeCode == null)
                                {
                                        if (__active)
                                        {
                                                return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                                        }
                                        __active = true;
                                        final org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
                                        org.omg.CORBA.TypeCode _tcOf__members0 = null;
                                        _tcOf__members0 = org.omg.CosNotification.PropertyErrorHelper.type ();
                                        // A bound of 0 makes the sequence unbounded; it is then
                                        // wrapped in the PropertyErrorSeq alias to match the named
                                        // typedef.
                                        _tcOf__members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0,_tcOf__members0);
                                        _tcOf__members0 = org.omg.CORBA.ORB.init ().create_alias_tc (org.omg.CosNotification.PropertyErrorSeqHelper.id (),"PropertyErrorSeq",_tcOf__members0);
                                        _members0[0] = new org.omg.CORBA.StructMember (
                                                "qos_err",
                                                _tcOf__members0,
                                                null);
                                        __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (UnsupportedQoSHelper.id (),"UnsupportedQoS",_members0);
                                        __active = false;
                                }
                        }
                }
                return __typeCode;
        }

        public static String id ()
        {
                return _id;
        }

        public static org.omg.CosNotification.UnsupportedQoS read (final org.omg.CORBA.portable.InputStream istream)
        {
                org.omg.CosNotification.UnsupportedQoS new_one = new org.omg.CosNotification.UnsupportedQoS ();

                // The repository id that write puts first is read and discarded without being
                // compared.
                istream.read_string ();
                new_one.qos_err = org.omg.CosNotification.PropertyErrorSeqHelper.read (istream);
                return new_one;
        }

        public static void write (final org.omg.CORBA.portable.OutputStream _out, final org.omg.CosNotification.UnsupportedQoS s)
        {
                _out.write_string (id ());
                org.omg.CosNotification.PropertyErrorSeqHelper.write (_out,s.qos_err);
        }

}

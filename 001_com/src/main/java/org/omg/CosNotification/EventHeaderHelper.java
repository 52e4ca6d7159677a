/*
 * Marshals the EventHeader struct by writing fixed_header and then the variable_header property
 * sequence, and reads them back in the same order. The struct TypeCode is built once, lazily, from
 * the FixedEventHeader TypeCode and a PropertySeq aliased as OptionalHeaderFields. insert and
 * extract route values through an Any using that TypeCode.
 */
package org.omg.CosNotification;

public abstract class EventHeaderHelper {

    private static String _id = "IDL:omg.org/CosNotification/EventHeader:1.0";

    public static void insert (org.omg.CORBA.Any any, org.omg.CosNotification.EventHeader s) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, s);
        any.read_value(out.create_input_stream(), type());
    }

    public static org.omg.CosNotification.EventHeader extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;

    /**
     * The null check is repeated under the TypeCode class lock. __active marks a build in
     * progress, so a nested call made while the members are being built gets a recursive TypeCode
     * for this id instead of recursing forever.
     */
    synchronized public static org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CosNotification.FixedEventHeaderHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember("fixed_header", _tcOf_members0, null);
                    // The variable_header member's TypeCode is built here rather than taken from a
                    // helper: a Property sequence, aliased as PropertySeq, then as
                    // OptionalHeaderFields.
                    org.omg.CORBA.TypeCode __typeCode2 = org.omg.CosNotification.PropertyHelper.type();
                    __typeCode2 = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode2);
                    __typeCode2 = org.omg.CORBA.ORB.init().create_alias_tc(org.omg.CosNotification.PropertySeqHelper.id(), "PropertySeq", __typeCode2);
                    __typeCode2 = org.omg.CORBA.ORB.init().create_alias_tc(org.omg.CosNotification.OptionalHeaderFieldsHelper.id(), "OptionalHeaderFields", __typeCode2);
                    _members0[1] = new org.omg.CORBA.StructMember("variable_header", __typeCode2, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(org.omg.CosNotification.EventHeaderHelper.id(), "EventHeader", _members0);
                    // The flag is cleared only after __typeCode is set, so later calls take the
                    // cached path.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static org.omg.CosNotification.EventHeader read (org.omg.CORBA.portable.InputStream istream) {
        org.omg.CosNotification.EventHeader value = new org.omg.CosNotification.EventHeader();
        value.fixed_header = org.omg.CosNotification.FixedEventHeaderHelper.read(istream);
        value.variable_header = org.omg.CosNotification.PropertySeqHelper.read(istream);
        return value;
    }

    /**
     * A null value throws NullPointerException at the first field access.
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.omg.CosNotification.EventHeader value) {
        org.omg.CosNotification.FixedEventHeaderHelper.write(ostream, value.fixed_header);
        org.omg.CosNotification.PropertySeqHelper.write(ostream, value.variable_header);
    }

}

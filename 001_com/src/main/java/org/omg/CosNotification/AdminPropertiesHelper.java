/*
 * Marshals AdminProperties, an alias for a PropertySeq of Property. Reads and writes are delegated
 * to PropertySeqHelper, and the nested alias TypeCode is built once, on demand.
 */
package org.omg.CosNotification;

public abstract class AdminPropertiesHelper {

    private static String _id = "IDL:omg.org/CosNotification/AdminProperties:1.0";

    public static void insert (org.omg.CORBA.Any any, org.omg.CosNotification.Property[] s) {
        // insert writes the value to a scratch stream taken from the Any, then loads the Any's
        // value back from that stream under this TypeCode.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, s);
        any.read_value(out.create_input_stream(), type());
    }

    public static org.omg.CosNotification.Property[] extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;

    synchronized public static org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            __typeCode = org.omg.CosNotification.PropertyHelper.type();
            // Wraps the Property TypeCode as an unbounded sequence (bound 0), then aliases it
            // first as PropertySeq and then as AdminProperties, so the result names both aliases.
            __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(org.omg.CosNotification.PropertySeqHelper.id(), "PropertySeq", __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(org.omg.CosNotification.AdminPropertiesHelper.id(), "AdminProperties", __typeCode);
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static org.omg.CosNotification.Property[] read (org.omg.CORBA.portable.InputStream istream) {
        org.omg.CosNotification.Property[] value = null;
        value = org.omg.CosNotification.PropertySeqHelper.read(istream);
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.omg.CosNotification.Property[] value) {
        org.omg.CosNotification.PropertySeqHelper.write(ostream, value);
    }

}

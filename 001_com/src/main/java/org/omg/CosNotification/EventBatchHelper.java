/*
 * Marshals EventBatch, an alias for a sequence of StructuredEvent. It writes a length followed by
 * each element and builds its TypeCode once under the class lock.
 */
package org.omg.CosNotification;

public abstract class EventBatchHelper {

    private static String _id = "IDL:omg.org/CosNotification/EventBatch:1.0";

    public static void insert (org.omg.CORBA.Any any, org.omg.CosNotification.StructuredEvent[] s) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, s);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * extract reads straight from the Any's stream without checking its TypeCode.
     */
    public static org.omg.CosNotification.StructuredEvent[] extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;

    synchronized public static org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            __typeCode = org.omg.CosNotification.StructuredEventHelper.type();
            // A bound of 0 makes the sequence unbounded.
            __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(org.omg.CosNotification.EventBatchHelper.id(), "EventBatch", __typeCode);
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static org.omg.CosNotification.StructuredEvent[] read (org.omg.CORBA.portable.InputStream istream) {
        org.omg.CosNotification.StructuredEvent[] value = null;
        // The length is read as a CORBA long, a 32-bit int. A negative value makes the array
        // allocation throw NegativeArraySizeException, and zero yields an empty array.
        int _len0 = istream.read_long();
        value = new org.omg.CosNotification.StructuredEvent[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = org.omg.CosNotification.StructuredEventHelper.read(istream);
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.omg.CosNotification.StructuredEvent[] value) {
        // A null array throws NullPointerException here. The length is written before the elements
        // so that read can size its array.
        ostream.write_long(value.length);
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            org.omg.CosNotification.StructuredEventHelper.write(ostream, value[_i0]);
    }

}

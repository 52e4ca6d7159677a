/*
 * Holder for an EventBatch array used by out and inout parameters; its marshalling and TypeCode
 * come from EventBatchHelper.
 */
package org.omg.CosNotification;

public final class EventBatchHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Null until assigned, and _write with a null value fails when EventBatchHelper reads the
     * array length.
     */
    public org.omg.CosNotification.StructuredEvent[] value = null;

    public EventBatchHolder () {}

    public EventBatchHolder (org.omg.CosNotification.StructuredEvent[] initial) {
        value = initial;
    }

    @Override
    public void _read (org.omg.CORBA.portable.InputStream input) {
        value = org.omg.CosNotification.EventBatchHelper.read(input);
    }

    @Override
    public void _write (org.omg.CORBA.portable.OutputStream output) {
        org.omg.CosNotification.EventBatchHelper.write(output, value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type () {
        return org.omg.CosNotification.EventBatchHelper.type();
    }

} // EventBatchHolder

/*
 * Holder for one EventHeader in out and inout parameters, delegating its marshalling and TypeCode
 * to EventHeaderHelper.
 */
package org.omg.CosNotification;

public final class EventHeaderHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Null until a constructor or _read assigns it, and _write with null fails inside
     * EventHeaderHelper.write.
     */
    public org.omg.CosNotification.EventHeader value = null;

    public EventHeaderHolder () {}

    public EventHeaderHolder (org.omg.CosNotification.EventHeader initial) {
        value = initial;
    }

    @Override
    public void _read (org.omg.CORBA.portable.InputStream input) {
        value = org.omg.CosNotification.EventHeaderHelper.read(input);
    }

    @Override
    public void _write (org.omg.CORBA.portable.OutputStream output) {
        org.omg.CosNotification.EventHeaderHelper.write(output, value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type () {
        return org.omg.CosNotification.EventHeaderHelper.type();
    }

} // EventHeaderHolder

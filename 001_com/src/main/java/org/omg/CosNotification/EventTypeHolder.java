/*
 * Holder for one EventType in out and inout parameters; reading, writing and its TypeCode all go
 * through EventTypeHelper.
 */
package org.omg.CosNotification;

public final class EventTypeHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Null until a constructor or _read assigns it.
     */
    public org.omg.CosNotification.EventType value = null;

    public EventTypeHolder () {}

    public EventTypeHolder (org.omg.CosNotification.EventType initial) {
        value = initial;
    }

    @Override
    public void _read (org.omg.CORBA.portable.InputStream input) {
        value = org.omg.CosNotification.EventTypeHelper.read(input);
    }

    @Override
    public void _write (org.omg.CORBA.portable.OutputStream output) {
        org.omg.CosNotification.EventTypeHelper.write(output, value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type () {
        return org.omg.CosNotification.EventTypeHelper.type();
    }

} // EventTypeHolder

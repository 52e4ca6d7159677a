/*
 * Plain struct naming an event by its domain and type names; both fields are public and start as
 * null.
 */
package org.omg.CosNotification;

public final class EventType implements org.omg.CORBA.portable.IDLEntity {

    public String domain_name = null;

    public String type_name = null;

    public EventType () {}

    public EventType (String _domain_name, String _type_name) {
        domain_name = _domain_name;
    type_name = _type_name;

    } // ctor

} // class EventType

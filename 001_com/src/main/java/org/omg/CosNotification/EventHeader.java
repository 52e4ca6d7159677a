/*
 * Plain struct pairing the fixed event header with a variable list of Property entries; both
 * fields are public and default to null.
 */
package org.omg.CosNotification;

public final class EventHeader implements org.omg.CORBA.portable.IDLEntity {

    public org.omg.CosNotification.FixedEventHeader fixed_header = null;

    public org.omg.CosNotification.Property[] variable_header = null;

    public EventHeader () {}

    public EventHeader (org.omg.CosNotification.FixedEventHeader _fixed_header, org.omg.CosNotification.Property[] _variable_header) {
        fixed_header = _fixed_header;
    variable_header = _variable_header;

    } // ctor

} // class EventHeader

/*
 * Holder that carries one AdminPropertiesAdmin reference through out and inout parameters,
 * reading, writing and describing it by delegating to AdminPropertiesAdminHelper.
 */
package org.omg.CosNotification;

public final class AdminPropertiesAdminHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Stays null until a constructor or _read sets it.
     */
    public org.omg.CosNotification.AdminPropertiesAdmin value = null;

    public AdminPropertiesAdminHolder () {}

    public AdminPropertiesAdminHolder (org.omg.CosNotification.AdminPropertiesAdmin initial) {
        value = initial;
    }

    @Override
    public void _read (org.omg.CORBA.portable.InputStream input) {
        // Replaces any earlier value.
        value = org.omg.CosNotification.AdminPropertiesAdminHelper.read(input);
    }

    @Override
    public void _write (org.omg.CORBA.portable.OutputStream output) {
        org.omg.CosNotification.AdminPropertiesAdminHelper.write(output, value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type () {
        return org.omg.CosNotification.AdminPropertiesAdminHelper.type();
    }

} // AdminPropertiesAdminHolder

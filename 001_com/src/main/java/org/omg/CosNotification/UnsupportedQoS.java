/*
 * CORBA user exception whose single field qos_err is a PropertyError array; UnsupportedQoSHelper
 * marshals it as the repository id followed by that sequence.
 */
package org.omg.CosNotification;

public final class UnsupportedQoS
        extends org.omg.CORBA.UserException
{
        public PropertyError[] qos_err = null;

        public UnsupportedQoS ()
        {
            super(UnsupportedQoSHelper.id());
        } // ctor

        public UnsupportedQoS (PropertyError[] _qos_err)
        {
            super(UnsupportedQoSHelper.id());
            qos_err = _qos_err;
        } // ctor

        public UnsupportedQoS (String $reason, PropertyError[] _qos_err)
        {
            // With reason "x" the message becomes "IDL:omg.org/CosNotification/UnsupportedQoS:1.0
            // x".
            super(UnsupportedQoSHelper.id() + "  " + $reason);
            qos_err = _qos_err;
        } // ctor


}

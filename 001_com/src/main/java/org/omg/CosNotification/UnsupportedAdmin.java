/*
 * CORBA user exception whose only payload is a PropertyError array; every constructor passes the
 * repository id from UnsupportedAdminHelper as the exception message.
 */
package org.omg.CosNotification;

public final class UnsupportedAdmin
        extends org.omg.CORBA.UserException
{
        public PropertyError[] admin_err = null;

        public UnsupportedAdmin ()
        {
            super(UnsupportedAdminHelper.id());
        } // ctor

        public UnsupportedAdmin (PropertyError[] _admin_err)
        {
            super(UnsupportedAdminHelper.id());
            admin_err = _admin_err;
        } // ctor

        /**
         * The reason is appended to the id after two spaces to form the message.
         */
        public UnsupportedAdmin (String $reason, PropertyError[] _admin_err)
        {
            super(UnsupportedAdminHelper.id() + "  " + $reason);
            admin_err = _admin_err;
        } // ctor


}

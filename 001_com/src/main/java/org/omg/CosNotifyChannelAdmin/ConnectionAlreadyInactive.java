/*
 * CORBA user exception whose message is its repository id, optionally followed by two spaces and
 * caller-supplied detail.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

public final class ConnectionAlreadyInactive extends UserException
{

    public ConnectionAlreadyInactive()
    {
        super(ConnectionAlreadyInactiveHelper.id());
    }

    public ConnectionAlreadyInactive(String s)
    {
        super(ConnectionAlreadyInactiveHelper.id() + "  " + s);
    }
}

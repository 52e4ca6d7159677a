/*
 * CORBA user exception whose message is its repository id, optionally followed by two spaces and
 * extra detail text.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

public final class ConnectionAlreadyActive extends UserException
{

    public ConnectionAlreadyActive()
    {
        super(ConnectionAlreadyActiveHelper.id());
    }

    public ConnectionAlreadyActive(String s)
    {
        super(ConnectionAlreadyActiveHelper.id() + "  " + s);
    }
}

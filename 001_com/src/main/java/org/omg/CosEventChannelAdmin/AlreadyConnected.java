/*
 * CORBA user exception whose message is its repository ID, plus two spaces and detail text when
 * given.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.UserException;

public final class AlreadyConnected extends UserException
{
	public AlreadyConnected ()
	{
		super(AlreadyConnectedHelper.id());
	}

	public AlreadyConnected (String s)
	{
		super(AlreadyConnectedHelper.id() + "  " + s);
	}
}

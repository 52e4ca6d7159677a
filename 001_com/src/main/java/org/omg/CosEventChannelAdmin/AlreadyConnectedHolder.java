/*
 * Holder that lets an AlreadyConnected pass as an out or inout argument, with reading, writing and
 * TypeCode lookup delegated to AlreadyConnectedHelper.
 */
package org.omg.CosEventChannelAdmin;

public final class AlreadyConnectedHolder implements org.omg.CORBA.portable.Streamable
{
	public AlreadyConnected value = null;

	public AlreadyConnectedHolder ()
	{
	}

	public AlreadyConnectedHolder (AlreadyConnected initial)
	{
		value = initial;
	}

	/**
	 * _read replaces value with a newly created instance.
	 */
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = AlreadyConnectedHelper.read (in);
	}

	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		AlreadyConnectedHelper.write (out, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return AlreadyConnectedHelper.type ();
	}
}

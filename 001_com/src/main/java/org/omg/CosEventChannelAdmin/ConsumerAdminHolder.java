/*
 * Streamable holder that lets a ConsumerAdmin reference pass as an out or inout argument, with
 * marshalling and TypeCode taken from ConsumerAdminHelper; value stays null until set or read.
 */
package org.omg.CosEventChannelAdmin;

public final class ConsumerAdminHolder implements org.omg.CORBA.portable.Streamable
{
	public ConsumerAdmin value = null;

	public ConsumerAdminHolder ()
	{}

	public ConsumerAdminHolder (ConsumerAdmin initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = ConsumerAdminHelper.read (in);
	}

	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		ConsumerAdminHelper.write (out, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return ConsumerAdminHelper.type ();
	}
}
